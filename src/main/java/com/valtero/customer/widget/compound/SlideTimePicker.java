/*
 * A RelativeLayout compound view shows two wheel-like ListViews, one for hours and one for
 * minutes, and reports the time picked between them. Each list uses an adapter that claims
 * Integer.MAX_VALUE rows and maps every position onto a short list of values by modulo, so the
 * list seems endless and starts near its MIDDLE position. After inflation, a posted task measures
 * the row height and calls initPicker, which refills both lists, computes snap offsets once, and
 * scrolls both lists so the starting time lines up with the selection frame. When a user scroll
 * settles, the snap listener aligns the nearest row, stores the value in strHour or strMin, moves
 * back to minimumTime if the result is earlier, and notifies the OnPickChangeListener. The range,
 * step and time setters post their work so it runs after layout.
 */
package com.valtero.customer.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.customer.R;
import com.valtero.customer.utils.ValteroLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class SlideTimePicker extends RelativeLayout{

    private static final String TAG=SlideTimePicker.class.getSimpleName();

    private View mFramePick;
    private View mLayoutContainer;
    private ListView mListHour;
    private ListView mListMinute;
    private View mView;
    private TimePickerAdapter mHourAdapter;
    private TimePickerAdapter mMinAdapter;
    private Context mContext;
    /**
     * The currently picked hour and minute as strings; getTime, pickTime and the scroll math parse
     * them with Integer.parseInt, so initPicker must have set them before any of those run.
     */
    private String strHour;
    private String strMin;
    private Calendar minimumTime;
    private Calendar time;
    /**
     * Guards the one-time measurement block in initPicker, which needs the lists already laid out.
     */
    private boolean isInitialized=false;
    private int hourStep =1;
    private int minStep=1;
    /**
     * The defaults come from the calendar's HOUR_OF_DAY bounds, and buildHourList uses the full
     * range when both values still equal those bounds.
     */
    private int minHourRange=Calendar.getInstance().getMinimum(Calendar.HOUR_OF_DAY);
    private int maxHourRange=Calendar.getInstance().getMaximum(Calendar.HOUR_OF_DAY);
    /**
     * Pixel height of one row, taken from the first child of the hour list once it has been laid
     * out.
     */
    private int itemHigh;
    /**
     * Number of whole rows above the selection frame, used to turn the first visible position into
     * the position shown in the frame.
     */
    private int offsetTopPosition;
    /**
     * Pixel top passed to setSelectionFromTop on every snap, so the snapped row lines up with the
     * frame.
     */
    private int offsetSnap;
    private int offset;
    private int displayItems;
    /**
     * Adapter positions, within the huge virtual range, of the rows now in the frame.
     */
    private int currentHourPos;
    private int currentMinutePos;
    /**
     * Set on touch or fling so that only a user-driven scroll is snapped and reported when the
     * list goes idle.
     */
    private boolean mScrolling;
    private final int lastPickerColor = 0;
    private OnPickChangeListener onPickChangeListener;


    /**
     * Change the color of the flying view by ratio. Ratio is between 0 (primary color) and 1 (complementary color);
     * @param aView View to change color
     * @param primary Primary color
     * @param complementary Complementary color
     * @param ratio Ratio
     */
    private void colorFade(final View aView, final int primary,
                                  final int complementary, final float ratio) {
        // A ratio outside 0..1 leaves the view unchanged.
        if (ratio < 0 || ratio > 1) {
            return;
        }
        // Each channel moves linearly from primary toward complementary; for example, red
        // (255,0,0) to blue (0,0,255) at 0.5 gives (128,0,128), since Math.round(-127.5) is -127
        // and Math.round(127.5) is 128.
        int dr = Color.red(complementary) - Color.red(primary);
        int dg = Color.green(complementary) - Color.green(primary);
        int db = Color.blue(complementary) - Color.blue(primary);

        int red = Color.red(primary) + Math.round(dr * ratio);
        int green = Color.green(primary) + Math.round(dg * ratio);
        int blue = Color.blue(primary) + Math.round(db * ratio);

        int newColor = Color.rgb(red, green, blue);
        // SRC_IN tints the existing background drawable, so the view must have a background.
        aView.getBackground().setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }
    public void setOnPickChangeListener(OnPickChangeListener onPickChangeListener) {
        this.onPickChangeListener = onPickChangeListener;
    }

    public interface OnPickChangeListener {
        void onChanged(Calendar time);
    }

    public interface OnBackToMinimumTime{
        void onMoveBack(Calendar minimumTime);
    }

    public void setPickerColor(int color){
        mFramePick.setBackgroundColor(color);
    }

    public void setMinHourRange(final int hourRangeMin){
        minHourRange=hourRangeMin;
        // The rebuild runs later on the UI thread; an invalid range makes buildHourList throw
        // there rather than in this call.
        post(new Runnable() {
            @Override
            public void run() {
                mHourAdapter.clear();
                mHourAdapter.addAll(buildHourList(hourStep));
                mHourAdapter.notifyDataSetChanged();
                initPicker();
            }
        });

    }

    public void setMaxHourRange(final int hourRangeMax){
        maxHourRange=hourRangeMax;
        post(new Runnable() {
            @Override
            public void run() {
                mHourAdapter.clear();
                mHourAdapter.addAll(buildHourList(hourStep));
                mHourAdapter.notifyDataSetChanged();
                initPicker();
            }
        });
    }

    public void setHourStep(int step){
        // A step of zero becomes 1, because the list builders take i % step and the position math
        // divides by the step.
        hourStep =step==0?1:step;
        post(new Runnable() {
            @Override
            public void run() {
                mHourAdapter.clear();
                mHourAdapter.addAll(buildMinuteList(hourStep));
                mHourAdapter.notifyDataSetChanged();
                // initPicker clears and refills both adapters from buildHourList and
                // buildMinuteList again, so the lists it leaves are the ones shown.
                initPicker();
            }
        });
    }

    public void setMinuteStep(int step){
        minStep =step==0?1:step;
        post(()->{
            mMinAdapter.clear();
            mMinAdapter.addAll(buildMinuteList(minStep));
            mMinAdapter.notifyDataSetChanged();
            initPicker();
        });

    }

    /**
     * Builds today's date with the picked hour and minute and zero seconds; milliseconds stay
     * those of the current instant.
     */
    public Calendar getTime(){
        final Calendar current=Calendar.getInstance();
        current.set(Calendar.HOUR_OF_DAY,Integer.parseInt(strHour));
        current.set(Calendar.MINUTE,Integer.parseInt(strMin));
        current.set(Calendar.SECOND,0);
        return current;
    }

    /**
     * The value is only stored; it is checked after each snap, and initPicker fills in a default
     * when it is null.
     */
    public void setMinimumTime(Calendar minimumTime) {
        this.minimumTime = minimumTime;
    }

    /**
     * The posted initPicker rounds this time up to the current steps and scrolls both lists to it.
     */
    public void setTime(Calendar time) {
        this.time = time;
        post(new Runnable() {
            @Override
            public void run() {
                initPicker();
            }
        });
    }

    public SlideTimePicker(Context context) {
        this(context,null);
    }

    public SlideTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before inflation so the lists are first built with the step values
        // from XML.
        initAttrs(attrs, defStyleAttr);
        inflateMainView(context);
    }

    public SlideTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs, defStyleAttr);
        inflateMainView(context);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SlideTimePicker, defStyle, 0);


        // The current field values are the defaults, so a missing attribute keeps a step of 1.
        minStep =a.getInt(R.styleable.SlideTimePicker_minStep,minStep);
        hourStep =a.getInt(R.styleable.SlideTimePicker_hourStep, hourStep);

        a.recycle();
    }

    private void inflateMainView(Context context){
        final LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // mView is the picker itself.
        mView = layoutInflater.inflate(R.layout.tpick_container, this);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //Marco de seleccion
        mFramePick=mView.findViewById(R.id.tpick_target_frame_pick);

        /**
         * Listas
         */

        //Hora
        mListHour =(ListView)mView.findViewById(R.id.tpick_lv_hour);

        //Minuto
        mListMinute=(ListView)mView.findViewById(R.id.tpick_lv_min);

        List<String> listHour= buildHourList(hourStep);
        List<String> listMinute= buildMinuteList(minStep);

        mHourAdapter=new TimePickerAdapter(
                mContext,
                0,
                listHour
        );
        mMinAdapter=new TimePickerAdapter(
                mContext,
                0,
                listMinute
        );

        mListHour.setAdapter(mHourAdapter);
        mListMinute.setAdapter(mMinAdapter);

        // The picked hour is stored first; if the combined time is earlier than minimumTime both
        // lists scroll to it, which also rewrites strHour and strMin, so pickTime then reports the
        // corrected time.
        mListHour.setOnScrollListener(onSnapPickListener( item->{
            ValteroLog.d(TAG,"hour = "+item);
            strHour = (String) item;
            if(this.minimumTime != null){
                if(this.getTime().before(minimumTime)){
                    moveToTime(minimumTime);
                }
            }
            pickTime();
        },listHour));

        // Same flow as the hour listener, applied to the minute value.
        mListMinute.setOnScrollListener(onSnapPickListener( (item)-> {
            ValteroLog.d(TAG,"minute = "+item);
            strMin = (String) item;
            if(this.minimumTime != null){
                if(this.getTime().before(minimumTime)){
                    moveToTime(minimumTime);
                }
            }
            pickTime();
        },listMinute));


        // Posted because getChildAt(0) only returns a row after layout; the frame is then sized to
        // one row before initPicker measures its offsets.
        post(new Runnable() {
            @Override
            public void run() {
                itemHigh = mListHour.getChildAt(0).getHeight();
                mFramePick.getLayoutParams().height = itemHigh;
                invalidate();
                initPicker();
            }
        });
    }

    /**
     * Unlike getTime, seconds and milliseconds keep the values of the current instant.
     */
    private void pickTime(){
        final Calendar current=Calendar.getInstance();
        current.set(Calendar.HOUR_OF_DAY,Integer.parseInt(strHour));
        current.set(Calendar.MINUTE,Integer.parseInt(strMin));
        if(onPickChangeListener != null)onPickChangeListener.onChanged(current);
    }

    /**
     * The minute is passed to the hour scroll as well, so the hour can carry forward when the
     * minute difference fills a whole hour of steps.
     */
    public void moveToTime(Calendar time){
        final int hour=time.get(Calendar.HOUR_OF_DAY);
        final int minute=time.get(Calendar.MINUTE);
        scrollToHour(hour,minute);
        scrollToMinute(minute);
    }

    private void scrollToHour(int setHour, int setMinute){
        // Hour steps from the current value to the target, rounded up; for example, from "10" to
        // 12 with step 1 gives 2.
        final int hourSteps=(int)Math.ceil((setHour-Integer.parseInt(strHour))/(float) hourStep);
        final int hourMinStep =(int)Math.ceil((setMinute-Integer.parseInt(strMin))/(float) minStep);
        // Minute positions per hour: 60 divided by the step, rounded up, which is 4 for a step of
        // 15.
        final int maxStepPosByHour=(int)Math.ceil(((Calendar.getInstance().getMaximum(Calendar.MINUTE)+1)/(float) minStep));
        // With a step of 15, moving from "00" to minute 50 gives ceil(50/15) = 4, which equals the
        // positions per hour, so the hour moves one extra row.
        final int offsetHour= (hourMinStep == maxStepPosByHour)?(hourSteps+1):hourSteps;
        final int totalTopOffset=mListHour.getChildAt(0).getHeight()*offsetHour;
        final int correctOffset=offsetSnap;
        // A zero distance leaves the list and currentHourPos untouched.
        if(totalTopOffset!=0){
            // Puts the row offsetTopPosition above the current one at a shifted top, which scrolls
            // the list by offsetHour rows so the target row lands in the frame.
            mListHour.setSelectionFromTop(
                    currentHourPos-offsetTopPosition,
                    -totalTopOffset + correctOffset
            );
            // The new value is read through the adapter's modulo lookup, so positions past the
            // list end wrap around.
            strHour= (String) mListHour.getAdapter().getItem(currentHourPos+offsetHour);
            currentHourPos+=offsetHour;
        }

    }

    private void scrollToMinute(int setMinute){
        // Minute rows to move, rounded up; for example, a step of 15 from "15" to minute 40 gives
        // ceil(25/15) = 2, landing on "45".
        final int note=(int)Math.ceil((setMinute-Integer.parseInt(strMin))/(float) minStep);
        final int totalTopOffset=mListMinute.getChildAt(0).getHeight()*note;
        final int correctOffset=offsetSnap;
        if(totalTopOffset!=0){
            mListMinute.setSelectionFromTop(
                    currentMinutePos-offsetTopPosition,
                    -totalTopOffset + correctOffset
            );
            strMin= (String) mListMinute.getAdapter().getItem(currentMinutePos+note);
            currentMinutePos+=note;
        }
    }

    /**
     * A custom range needs a minimum within [0,23) and a maximum within (0,23] for HOUR_OF_DAY;
     * any other value throws IllegalArgumentException.
     */
    private List<String> buildHourList(int step){
        final List<String> initHour=new ArrayList<>();
        final int minRange=Calendar.getInstance().getMinimum(Calendar.HOUR_OF_DAY);
        final int maxRange=Calendar.getInstance().getMaximum(Calendar.HOUR_OF_DAY);
        int startRange=minRange, endRange=maxRange;
        if(minHourRange!=minRange||maxHourRange!=maxRange){
            if(minHourRange>=minRange && minHourRange<maxRange){
                if(maxHourRange<=maxRange && maxHourRange>minRange){
                    startRange=minHourRange;
                    endRange=maxHourRange;
                }else{
                    throw new IllegalArgumentException("wrong min and max range");
                }
            }else{
                throw new IllegalArgumentException("wrong min and max range");
            }
        }
        // The start hour is always listed, and the others only when divisible by the step; for
        // example, range 7..20 with step 3 gives 07, 09, 12, 15, 18.
        for(int i=startRange;i<=endRange;i++){
            if(i==startRange){
                initHour.add(String.format("%02d",i));
            }else{
                if(i % step == 0){
                    initHour.add(String.format("%02d",i));
                }
            }
        }
        return initHour;
    }

    private List<String> buildMinuteList(int step){
        final List<String> initMinutes=new ArrayList<>();
        final int minRange=Calendar.getInstance().getMinimum(Calendar.MINUTE);
        final int maxRange=Calendar.getInstance().getMaximum(Calendar.MINUTE);

        // Covers 0..59; a step of 15 gives 00, 15, 30, 45.
        for(int i=minRange;i<=maxRange;i++){
            if(i==0){
                initMinutes.add(String.format("%02d",i));
            }else{
                if(i%step==0){
                    initMinutes.add(String.format("%02d",i));
                }
            }
        }
        return initMinutes;
    }

    private void initPicker(){
        final List<String> initHours=buildHourList(hourStep);
        final List<String> initMinutes=buildMinuteList(minStep);
        mHourAdapter.clear();
        mHourAdapter.addAll(initHours);
        mMinAdapter.clear();
        mMinAdapter.addAll(initMinutes);
        ((BaseAdapter)mListHour.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter)mListMinute.getAdapter()).notifyDataSetChanged();
        // The frame top in pixels is where initPicker places the starting rows.
        final int targetTopOfPick=mFramePick.getTop();
        // One-time measurement that needs laid-out rows and a nonzero itemHigh; for example,
        // itemHigh 100 and frame top 200 give offsetTopPosition 2, and 5 visible rows give MIDDLE
        // = round(1.5) = 2.
        if(!isInitialized){
            offsetTopPosition =Math.round(mFramePick.getTop()/(float)itemHigh);
            displayItems =(mListHour.getLastVisiblePosition()-mListHour.getFirstVisiblePosition()+1);
            offset=(displayItems *itemHigh)-mView.getHeight();
            final int MIDDLE= Math.round((displayItems /2f)-1);
            final View upListener=mListHour.getChildAt(MIDDLE);
            offsetSnap =targetTopOfPick-upListener.getTop();
            isInitialized=true;
        }
        // With no minimum set, the minimum is today at minHourRange:00.
        if(minimumTime == null){
            minimumTime = Calendar.getInstance();
            minimumTime.set(Calendar.HOUR_OF_DAY,minHourRange);
            minimumTime.set(Calendar.MINUTE,minimumTime.getMinimum(Calendar.MINUTE));
        }

        if(time == null){
            time = Calendar.getInstance();
        }

        // Rounds the time up to the step grid; for example, 10:50 with minute step 15 gives
        // ceil(50/15) = 4, which is a full hour of positions, so the hour becomes 11 and the
        // minute 60 falls back to 0, giving 11:00.
        int forwardOffsetMinutes = (int) Math.ceil(time.get(Calendar.MINUTE)/(float)minStep);
        int forwardOffsetHours= (int) Math.ceil(time.get(Calendar.HOUR_OF_DAY)/(float) hourStep);
        int maxStepPosByHour=(int)Math.ceil(((Calendar.getInstance().getMaximum(Calendar.MINUTE)+1)/(float) minStep));

        forwardOffsetHours = (forwardOffsetMinutes == maxStepPosByHour)?(forwardOffsetHours+1):forwardOffsetHours;

        int stepHour=forwardOffsetHours*hourStep;

        // An hour past maxHourRange wraps to minHourRange.
        stepHour = (stepHour<=maxHourRange)?(stepHour):minHourRange;
        int stepMin=forwardOffsetMinutes*minStep;
        stepMin = (stepMin<=Calendar.getInstance().getMaximum(Calendar.MINUTE))?(stepMin):Calendar.getInstance().getMinimum(Calendar.MINUTE);
        // String.valueOf gives no zero padding, which is fine here because these strings are only
        // parsed back into numbers.
        strHour = String.valueOf(stepHour);
        strMin = String.valueOf(stepMin);

        // The adapter's MIDDLE is a multiple of its list size, so position MIDDLE shows the first
        // entry and the offset counts rows from there.
        currentHourPos=mHourAdapter.MIDDLE + (forwardOffsetHours-minHourRange);
        currentMinutePos=mMinAdapter.MIDDLE + forwardOffsetMinutes;

        //Marcar fecha inicial
        mListHour.setSelectionFromTop(currentHourPos,targetTopOfPick);
        mListMinute.setSelectionFromTop(currentMinutePos,targetTopOfPick);

    }

    /**
     * Rounds a copy up to the next quarter hour: 10:07 becomes 10:15, 0 minutes stays, and 23:50
     * becomes 00:00 of the next day because add carries into the date; seconds are left unchanged.
     */
    public static Calendar ceilTime(Calendar time){
        Calendar result = (Calendar)time.clone();
        int minute = time.get(Calendar.MINUTE);
        if(minute == 0){
            result.set(Calendar.MINUTE,0);
        }
        else if(minute<=15){
            result.set(Calendar.MINUTE,15);
        }
        else if(minute<=30){
            result.set(Calendar.MINUTE,30);
        }
        else if(minute<=45){
            result.set(Calendar.MINUTE,45);
        }
        else {
            result.add(Calendar.HOUR_OF_DAY,1);
            result.set(Calendar.MINUTE,0);
        }
        return result;
    }

    private void clearData(){
        currentMinutePos=0;
        currentHourPos=0;
    }

    /**
     * Any view other than the hour list is treated as the minute list.
     */
    private void updateCurrentPosition(View view,int value){
        if(view==mListHour){
            currentHourPos=value;
        }else{
            currentMinutePos=value;
        }
    }

    private void increaseCurrentPosition(View view,int value){
        if(view==mListHour){
            currentHourPos+=value;
        }else{
            currentMinutePos+=value;
        }
    }

    /**
     * One factory serves both lists; dataSet supplies the size used to wrap the first visible
     * position.
     */
    private AbsListView.OnScrollListener onSnapPickListener(final OnPickListener pickListener, final List dataSet){
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ValteroLog.d(TAG,"State = "+scrollState);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        if (mScrolling) {
                            final View firstItem = view.getChildAt(0);
                            // Distances of the first row's top and bottom from the list top; with
                            // a row of 100 and top -60, dUp is 60 and dDown is 40, so at least
                            // half is hidden and the list snaps to the next row.
                            final int dUp = Math.abs(firstItem.getTop());
                            final int dDown = Math.abs(firstItem.getBottom());
                            // Index of the row in the frame; getItem applies modulo again, so an
                            // index at or past the list size wraps.
                            int realCurrentPosition = (view.getFirstVisiblePosition() % dataSet.size()) + offsetTopPosition;
                            updateCurrentPosition(view, view.getFirstVisiblePosition()+offsetTopPosition);
                            if (dUp >= dDown) {
                                realCurrentPosition++;
                                increaseCurrentPosition(view,1);
                                view.setSelectionFromTop(view.getFirstVisiblePosition() + 1, offsetSnap);
                            } else {
                                view.setSelectionFromTop(view.getFirstVisiblePosition(), offsetSnap);
                            }
                            if(pickListener != null) pickListener.onPick(view.getAdapter().getItem(realCurrentPosition));
                        } mScrolling = false;
                    }break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        mScrolling = true; break;

                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public int viewType;
        public TextView timeItem;
    }


    public interface OnPickListener{
        void onPick(Object item);
    }

    /**
     * getCount claims Integer.MAX_VALUE rows and getItem maps positions by modulo, which makes the
     * short value list repeat for scrolling in either direction.
     */
    private static class TimePickerAdapter extends ArrayAdapter{

        private static final int NORMAL_ITEM=0;
        private static final int BLOCK_ITEM=1;

        public int MIDDLE;
        /**
         * MIDDLE is this value rounded down to a multiple of the list size; with 4 items it is
         * 1073741823 - 3 = 1073741820, so getItem(MIDDLE) returns the first item.
         */
        public static final int HALF_MAX_VALUE = Integer.MAX_VALUE/2;

        private final List<Object> mOjects;

        private int blockValueFrom=-1;
        private int blockValueTo=-1;

        public TimePickerAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
            mOjects = objects;
            // An empty list makes this modulo throw ArithmeticException.
            MIDDLE=HALF_MAX_VALUE-(HALF_MAX_VALUE%objects.size());
        }

        public TimePickerAdapter(Context context, int resource, Object[] objects) {
            super(context, resource, objects);
            mOjects = Arrays.asList(objects);
            MIDDLE=HALF_MAX_VALUE-(HALF_MAX_VALUE%(objects.length));
        }

        public int getBlockValueFrom() {
            return blockValueFrom;
        }

        public void setBlockValueFrom(int blockValueFrom) {
            this.blockValueFrom = blockValueFrom;
        }

        public int getBlockValueTo() {
            return blockValueTo;
        }

        public void setBlockValueTo(int blockValueTo) {
            this.blockValueTo = blockValueTo;
        }

        @Override
        public Object getItem(int position) {
            // Wraps any position onto the value list; an empty list throws here.
            return mOjects.get(position%(mOjects.size()));
        }

        @Override
        public void clear() {
            super.clear();
            mOjects.clear();
            // MIDDLE stays 0 until items are added again, which recomputes it.
            MIDDLE=0;
        }

        @Override
        public void add(Object object) {
            super.add(object);
            mOjects.add(object);
            MIDDLE=HALF_MAX_VALUE-(HALF_MAX_VALUE%(mOjects.size()));
        }

        @Override
        public void addAll(Collection collection) {
            super.addAll(collection);
            mOjects.addAll(collection);
            MIDDLE=HALF_MAX_VALUE-(HALF_MAX_VALUE%(mOjects.size()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // A new row is inflated only when there is no recycled view to reuse.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.tpick_list_item, parent, false);
                holder = new ViewHolder();
                holder.timeItem = (TextView) view.findViewById(R.id.tpick_item_value);
                view.setTag(holder);
            }

            holder = (ViewHolder) view.getTag();
            holder.timeItem.setText((String)getItem(position));
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }
}
