/*
 * Lets the user choose a day plus a start and end time, and hands them to an OnActionListener when
 * Submit is pressed. One SlideTimePicker is shared by the start and end buttons. Each button
 * reconfigures it with its own range, minimum and change listener. The start time defaults to now
 * plus 45 minutes passed through ceilTime. Every time the start changes, the end is reset to start
 * plus two hours. Picking a new date resets the start to the earliest allowed time on that day.
 * setSelectDate and setSelectTime are read only in init, so they must be called before the view is
 * set up.
 */
package com.valtero.customer.dialog;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.valtero.customer.R;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.widget.compound.SlideTimePicker;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimePickerDlg extends BeginDlgFragment
{
    private static final String TAG = TimePickerDlg.class.getSimpleName();

    /**
     * lastSelect* fields hold what will be submitted. startTime is the earliest start allowed
     * today, and endTime is the current start plus two hours, which is also the end picker's
     * minimum.
     */
    private Calendar lastSelectDate;
    private Calendar lastSelectStartTime, startTime;
    private Calendar lastSelectEndTime, endTime;

    /**
     * Locale.US keeps the day and month names in English whatever the device language is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMM yyyy", Locale.US);

    private SlideTimePicker mTimePicker;
    private TextView mTxtSelectedDate, mTxtStartTime, mTxtEndTime;
    private View mBtnStartTime, mBtnEndTime;
    private View mBtnSelectDate, mBtnSubmit, mBtnCancel;

    public interface OnActionListener
    {
        void onSubmit(View view, Date selectDate, Calendar startTime, Calendar endTime);
        void onCancel(View view);
    }

    private OnActionListener onActionListener;

    /**
     * Only the start time can be preset. The end time is always derived in init as this value plus
     * two hours.
     */
    public void setSelectTime(Calendar selectTime) {
        this.lastSelectStartTime = selectTime;
    }

    public void setSelectDate(Calendar selectDate) {
        this.lastSelectDate = selectDate;
    }

    public SlideTimePicker getTimePicker()
    {
        return mTimePicker;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.time_picker_dlg;
    }

    @Override
    protected void initToolbar(View root) {

    }

    @Override
    protected void init(View root)
    {
        // Pads the main layout by the system-bar insets on the left, right and bottom but not the
        // top. Returning CONSUMED stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root.findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
            {
                Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(inset.left, 0, inset.right, inset.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });

        // Example: at 10:20, startTime becomes 11:05. The default start is that time after
        // ceilTime, and the default end is two hours after that start.
        startTime = Calendar.getInstance();
        startTime.add(Calendar.MINUTE, 45);
        if(lastSelectStartTime==null) lastSelectStartTime = SlideTimePicker.ceilTime((Calendar) startTime.clone());
        // endTime is built from lastSelectStartTime, not startTime, so a preset start from
        // setSelectTime moves the end with it.
        endTime = (Calendar) lastSelectStartTime.clone();
        endTime.add(Calendar.HOUR_OF_DAY, 2);
        if(lastSelectEndTime==null) lastSelectEndTime = (Calendar) endTime.clone();

        mTxtSelectedDate = root.findViewById(R.id.selected_date);
        mTxtStartTime = root.findViewById(R.id.selected_start_time);
        mTxtEndTime = root.findViewById(R.id.selected_end_time);
        mBtnSelectDate = root.findViewById(R.id.btn_select_date);
        mBtnStartTime = root.findViewById(R.id.btn_start_time);
        mBtnEndTime = root.findViewById(R.id.btn_end_time);

        mTimePicker = root.findViewById(R.id.tpick_dlg_timepicker);

        // A null date means today. Calendar.getInstance here is a moment just before the checks
        // below, so it counts as the same day but not as after now.
        if(lastSelectDate==null) lastSelectDate = Calendar.getInstance();
        // The "today" label is appended only when lastSelectDate falls on the current day.
        String selectedDateText = dateFormat.format(lastSelectDate.getTime());
        if(isSameDay(lastSelectDate, Calendar.getInstance()))
            selectedDateText = MessageFormat.format("{0} {1}", selectedDateText, getString(R.string.today));
        mTxtSelectedDate.setText(selectedDateText);

        mBtnSelectDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                // DateValidatorPointForward.now disables past days in the calendar. The check
                // below still rejects a past day.
                builder.setValidator(DateValidatorPointForward.now());

                MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select a time")
                        .setCalendarConstraints(builder.build())
                        .build();
                // l is the picked day's UTC midnight in epoch millis; its date is copied into a
                // local Calendar.
                datePicker.addOnPositiveButtonClickListener(l ->
                {
                    Calendar now = Calendar.getInstance();

                    // Reading the fields through a UTC calendar keeps the picked day intact. In a
                    // UTC-5 zone, a local calendar would show that instant as 19:00 on the
                    // previous day.
                    Calendar utcPicked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    utcPicked.setTimeInMillis(l);
                    Calendar picked = Calendar.getInstance();
                    // clear zeroes the time fields, so picked is local midnight of the chosen day.
                    picked.clear();
                    picked.set(utcPicked.get(Calendar.YEAR), utcPicked.get(Calendar.MONTH), utcPicked.get(Calendar.DAY_OF_MONTH));
                    // -- check you can select time -- //
                    if(picked.before(now) && !isSameDay(picked, now)) return;
                    lastSelectDate = picked;

                    if(isSameDay(lastSelectDate, now)) {
                        // For today, the start goes back to the earliest allowed start, and the
                        // picker's minimum stops earlier times being chosen.
                        lastSelectStartTime = (Calendar) startTime.clone();
                        lastSelectStartTime = SlideTimePicker.ceilTime(lastSelectStartTime);

                        // -- update new time picker -- //
                        mTimePicker.setMinimumTime(startTime);
                        mTimePicker.setTime(lastSelectStartTime);

                        // The date text is built from startTime, which is 45 minutes after init
                        // ran. Near midnight, that can be the following day's date.
                        mTxtSelectedDate.setText(MessageFormat.format("{0} {1}", dateFormat.format(startTime.getTime()), getString(R.string.today)));
                    }
                    else{
                        // Any other day has no minimum. Its start is set to midnight (00:00) of
                        // that day, taken from the cleared picked calendar.
                        mTimePicker.setMinimumTime(null);

                        lastSelectStartTime = (Calendar) lastSelectDate.clone();
                        lastSelectStartTime = SlideTimePicker.ceilTime(lastSelectStartTime);
                        lastSelectStartTime.set(Calendar.HOUR_OF_DAY, 0);
                        lastSelectStartTime.set(Calendar.MINUTE, 0);
                        mTimePicker.setTime(lastSelectStartTime);

                        mTxtSelectedDate.setText(dateFormat.format(lastSelectDate.getTime()));
                    }
                    // Passing the new start refreshes both labels and resets the end to start plus
                    // two hours.
                    updateLastSelectedTime(lastSelectStartTime);
                });

                datePicker.show(getChildFragmentManager(), "TIME_PICKER");
            }
        });

        // post runs this after init returns, once the picker has been given its starting time by
        // initStartTimePicker. The labels therefore show the picker's time and that time plus two
        // hours.
        mTimePicker.post(new Runnable()
        {
            @Override
            public void run()
            {
                mTimePicker.setPickerColor(getResources().getColor(R.color.tc_mint));
                int startHour, startMinute;
                int endHour, endMinute;

                // -- start time -- //
                Calendar firstTime = mTimePicker.getTime();
                startHour = firstTime.get(Calendar.HOUR_OF_DAY);
                startMinute = firstTime.get(Calendar.MINUTE);
                String time = toFormatTime(startHour, startMinute);
                mTxtStartTime.setText(time);

                // -- end time -- //
                firstTime.add(Calendar.HOUR_OF_DAY, 2);
                endHour = firstTime.get(Calendar.HOUR_OF_DAY);
                endMinute = firstTime.get(Calendar.MINUTE);
                time = toFormatTime(endHour, endMinute);
                mTxtEndTime.setText(time);

                // Start is the selected tab at first, so its icons and text are drawn white.
                changeChildesColor(((ViewGroup) mBtnStartTime), getResources().getColor(R.color.white));
            }
        });

        // -- initialize start time picker -- //
        initStartTimePicker();

        // Switching to start makes the start button white and the end button the theme colour,
        // then sets the shared picker up for start selection.
        mBtnStartTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setSelected(true);
                mBtnEndTime.setSelected(false);

                changeChildesColor(((ViewGroup) mBtnStartTime), getResources().getColor(R.color.white));
                changeChildesColor(((ViewGroup) mBtnEndTime), getResources().getColor(R.color.appThemeColor));

                initStartTimePicker();
            }
        });

        // Switching to end swaps the colours and sets the picker up for end selection, with a
        // minimum of start plus two hours.
        mBtnEndTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setSelected(true);
                mBtnStartTime.setSelected(false);

                changeChildesColor(((ViewGroup) mBtnStartTime), getResources().getColor(R.color.appThemeColor));
                changeChildesColor(((ViewGroup) mBtnEndTime), getResources().getColor(R.color.white));

                initEndTimePicker();
            }
        });
        mBtnStartTime.setSelected(true);

        mBtnSubmit = root.findViewById(R.id.btn_submit);
        mBtnCancel = root.findViewById(R.id.btn_cancel);

        // Submit only notifies the listener and does not dismiss. The calendars passed in are the
        // dialog's own field objects.
        mBtnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(onActionListener!=null)
                    onActionListener.onSubmit(v, lastSelectDate.getTime(), lastSelectStartTime, lastSelectEndTime);
            }
        });

        // Cancel notifies first and then always dismisses, even when no listener is set.
        mBtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(onActionListener!=null) onActionListener.onCancel(v);
                dismiss();
            }
        });
    }

    /** สำหรับกรณี Start Time Picker **/
    private void initStartTimePicker()
    {
        // getMinimum and getMaximum of HOUR_OF_DAY are 0 and 23, so the whole day is offered in
        // 15-minute steps.
        Calendar cal = Calendar.getInstance();
        int minHour = cal.getMinimum(Calendar.HOUR_OF_DAY);
        int maxHour = cal.getMaximum(Calendar.HOUR_OF_DAY);
        mTimePicker.setMinHourRange(minHour);
        mTimePicker.setMaxHourRange(maxHour);
        mTimePicker.setMinuteStep(15);
        mTimePicker.setTime(lastSelectStartTime);

        // lastSelectDate is after now only for a future day picked in the calendar, at its
        // midnight. In that case there is no minimum. Today, whether picked or the default, uses
        // startTime as the minimum.
        boolean isValidTime = lastSelectDate.after(Calendar.getInstance()) ? true : false;
        if(isValidTime) {
            mTimePicker.setMinimumTime(null);
        }
        else{
            mTimePicker.setMinimumTime(startTime);
        }

        mTimePicker.setPickerColor(getResources().getColor(R.color.tc_mint));
        // Each change reads the picker's time as the new start, which also resets the end.
        mTimePicker.setOnPickChangeListener(t->{
            updateLastSelectedTime(null);
        });
    }

    /**
     * Example: a start of 22:30 shows "22:30" and sets the end to 00:30, which is the next day in
     * the Calendar. Any end chosen earlier is overwritten.
     */
    private void updateLastSelectedTime(Calendar currentLastSelectTime)
    {
        // A null argument means the change came from the picker, so its current time is used as
        // the start.
        if(currentLastSelectTime==null) lastSelectStartTime = mTimePicker.getTime();
        else lastSelectStartTime = currentLastSelectTime;

        int hour = lastSelectStartTime.get(Calendar.HOUR_OF_DAY);
        int minute = lastSelectStartTime.get(Calendar.MINUTE);
        String time = toFormatTime(hour, minute);
        mTxtStartTime.setText(time);

        endTime = (Calendar) lastSelectStartTime.clone();
        endTime.add(Calendar.HOUR_OF_DAY, 2);
        lastSelectEndTime = (Calendar) endTime.clone();

        hour = endTime.get(Calendar.HOUR_OF_DAY);
        minute = endTime.get(Calendar.MINUTE);
        time = toFormatTime(hour, minute);
        mTxtEndTime.setText(time);
    }

    private static boolean isSameDay(Calendar a, Calendar b)
    {
        // Comparing the year and the day of the year is enough, because together they identify one
        // calendar day in the default calendar.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private String toFormatTime(int hourOfDay, int minute)
    {
        // Example: 9 and 5 become "09:05". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
    }

    /** สำหรับกรณี End Time Picker **/
    private void initEndTimePicker()
    {
        Calendar cal = Calendar.getInstance();
        int minHour = cal.getMinimum(Calendar.HOUR_OF_DAY);
        int maxHour = cal.getMaximum(Calendar.HOUR_OF_DAY);
        mTimePicker.setMinHourRange(minHour);
        mTimePicker.setMaxHourRange(maxHour);
        mTimePicker.setMinuteStep(15);
        // The end picker starts at the last end value, and its minimum is endTime, so the end
        // cannot be set earlier than start plus two hours.
        mTimePicker.setTime(lastSelectEndTime);
        mTimePicker.setMinimumTime(endTime);

        mTimePicker.setPickerColor(getResources().getColor(R.color.tc_mint));
        mTimePicker.setOnPickChangeListener(new SlideTimePicker.OnPickChangeListener()
        {
            @Override
            public void onChanged(Calendar time)
            {
                // The label is taken from the picker's own time, while the stored end is the
                // Calendar passed to onChanged.
                int hour = mTimePicker.getTime().get(Calendar.HOUR_OF_DAY);
                int minute = mTimePicker.getTime().get(Calendar.MINUTE);
                String endTime = toFormatTime(hour, minute);
                mTxtEndTime.setText(endTime);

                lastSelectEndTime = time;
            }
        });
    }

    /**
     * Walks the button's children: it tints drawables of views whose exact class is
     * AppCompatImageView and recolours text of views whose direct superclass is AppCompatTextView.
     * It recurses only into views whose direct superclass is ViewGroup. Any other view is left
     * unchanged.
     */
    private void changeChildesColor(ViewGroup parent, int newColor)
    {
        int childCount = parent.getChildCount();
        for(int i=0; i<childCount; i++)
        {
            View child = parent.getChildAt(i);
            if(AppCompatImageView.class.equals(child.getClass()))
            {
                ImageView imgChild = ((ImageView) child);
                // SRC_IN replaces the icon's colours with newColor and keeps its shape.
                imgChild.getDrawable().setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            }
            else if(AppCompatTextView.class.equals(child.getClass().getSuperclass()))
            {
                AppCompatTextView txtChild = ((AppCompatTextView) child);
                txtChild.setTextColor(newColor);
            }
            else if(ViewGroup.class.equals(child.getClass().getSuperclass()))
            {
                changeChildesColor((ViewGroup) child, newColor);
            }
        }
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {

    }
}
