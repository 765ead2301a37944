/*
 * Layout that reports touches to optional listeners while still passing every event on to normal
 * dispatch. Each dispatched event goes first to the single-touch or multi-touch listener, chosen
 * by pointer count. The gesture and scale detectors are built lazily from listeners set before the
 * first touch, and both the interceptor and onTouchEvent feed them. When a second pointer goes
 * down, or two pointers move, the interceptor takes the stream from the children. onTouchEvent
 * then tracks both pointers with a VelocityTracker and reports each two-finger move as a pinch.
 */
package com.valtero.customer.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

public class GestureFilterLayout extends RelativeLayout {

    //
    // Variable
    //

    private final Context mContext;

    //
    // Single-Touch (default)
    //

    private OnSingleTouchListener singleTouchListener;     // interface method call

    //
    // Multi-Touch
    //

    private OnMultiTouchListener multiTouchListener;       // interface method call

    //
    // SimpleOnGesture, ScaleGesture
    //

    private GestureDetector.SimpleOnGestureListener simpleGestureListener;
    /**
     * Stays null until setScaleGestureListener is called; setupGestureIfNeed reads it on the next
     * touch.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;
    /**
     * Built once; replacing a listener after the detector exists does not rebuild it, because
     * setupGestureIfNeed only fills null detectors.
     */
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    //
    // PinchZooming
    //

    private OnPinchZoomingListener pinchZoomingListener;

    /**
     * Distance between the two pointers at the previous two-finger move. It is set when a second
     * pointer goes down, so the first comparison of a new pinch uses that pinch's start distance.
     */
    private float lastScala;

    //
    // VelocityTracker
    //

    private int velocityUnit = 1;
    /**
     * Obtained on each down and recycled and set to null on up or cancel, so velocities cover only
     * the current gesture.
     */
    private VelocityTracker veloTracker;

    //
    // Constructor
    //

    public GestureFilterLayout(Context context) {
        this(context, null);
    }

    public GestureFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public GestureFilterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    //
    // Initializer
    //

    private void setupGestureIfNeed() {
        // Each detector is created only while it is still null and its listener is set, so this
        // call is cheap on every event after the first.
        if (scaleDetector == null && scaleGestureListener != null) {
            scaleDetector = new ScaleGestureDetector(mContext, scaleGestureListener);
        }
        if (gestureDetector == null && simpleGestureListener != null) {
            gestureDetector = new GestureDetector(mContext, simpleGestureListener);
        }
    }

    //
    // Dispacher
    //

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Running on every dispatch lets listeners set after construction take effect on the next
        // touch.
        setupGestureIfNeed();       // Lazy init
        // The listeners only observe; their results are ignored and the event continues to super
        // either way.
        if (ev.getPointerCount() == 1) {
            if (singleTouchListener != null) {
                singleTouchListener.onTouch(ev);
            }
        } else {
            if (multiTouchListener != null) {
                multiTouchListener.onTouch(ev, ev.getPointerCount());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    //
    // Touch Interceptor
    //

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:        // multiple touch start
            case MotionEvent.ACTION_DOWN:
                //
                // SimpleOnGestureListener, ScaleGestureListener
                //
                if (gestureDetector != null) {
                    // The detectors are fed the down here because a child may consume it, and then
                    // onTouchEvent would never see it.
                    gestureDetector.onTouchEvent(ev);       // 영향을 미치지 않음
                }
                if (scaleDetector != null) {
                    scaleDetector.onTouchEvent(ev);         // 영향을 미치지 않음
                }
                //
                // PinchZooming
                //
                if (veloTracker != null) {
                    // The previous tracker is recycled before a new one is obtained, so each down
                    // restarts the velocity history.
                    veloTracker.recycle();
                }
                veloTracker = VelocityTracker.obtain();
                veloTracker.addMovement(ev);

                // ACTION_DOWN always has one pointer, so this holds only when a second finger
                // lands. Returning true then makes the children receive ACTION_CANCEL and routes
                // later events to onTouchEvent.
                if (ev.getPointerCount() == 2) {
                    lastScala = pointerDistance(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A two-pointer move is also taken from the children, in case they kept the stream
                // past the pointer-down.
                if (ev.getPointerCount() == 2) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //
        // SimpleOnGestureListener, ScaleGestureListener
        //
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);       // 영향을 미치지 않음
        }
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);         // 영향을 미치지 않음
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                if (veloTracker == null) {
                    veloTracker = VelocityTracker.obtain();
                } else {
                    // Clearing reuses the tracker already obtained, rather than obtaining another.
                    veloTracker.clear();
                }
                veloTracker.addMovement(ev);
                if (ev.getPointerCount() == 2) {
                    lastScala = pointerDistance(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                veloTracker.addMovement(ev);
                // With the default unit of 1, velocities are pixels per millisecond; a unit of
                // 1000 gives pixels per second.
                veloTracker.computeCurrentVelocity(velocityUnit);
                if (ev.getPointerCount() != 2 || pinchZoomingListener == null) {
                    // Nothing to do: normal case
                } else {
                    // VelocityTracker is keyed by pointer id, while getX and getY take an index,
                    // so both are read for indices 0 and 1.
                    int ptrId1 = ev.getPointerId(0);
                    int ptrId2 = ev.getPointerId(1);
                    float x1 = ev.getX(0), y1 = ev.getY(0);
                    float x2 = ev.getX(1), y2 = ev.getY(1);
                    float v0x = veloTracker.getXVelocity(ptrId1);
                    float v0y = veloTracker.getYVelocity(ptrId1);
                    float v1x = veloTracker.getXVelocity(ptrId2);
                    float v1y = veloTracker.getYVelocity(ptrId2);
                    // Speed is the magnitude of the velocity vector, e.g. vx 3 and vy 4 give 5.
                    float v0 = (float) Math.sqrt(Math.pow(v0x, 2) + Math.pow(v0y, 2));
                    float v1 = (float) Math.sqrt(Math.pow(v1x, 2) + Math.pow(v1y, 2));
                    float v = v1 > v0 ? v1 : v0;     // 높은 속도를 전달
                    float scale = (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
                    // For example, a previous distance of 200 and a current one of 180 give true;
                    // an unchanged distance also counts as pinch-in.
                    boolean pinchIn = scale <= lastScala;   // 줄어들때 true
                    lastScala = scale;
                    pinchZoomingListener.onPinch(x1, y1, x2, y2, v, pinchIn);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Setting the field to null after recycling lets the next down obtain a fresh
                // tracker, instead of one that has been returned to the pool.
                veloTracker.recycle();
                veloTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                veloTracker.recycle();
                veloTracker = null;
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Straight-line distance between pointer indices 0 and 1; the event must hold at least two
     * pointers.
     */
    private float pointerDistance(MotionEvent ev) {
        return (float) Math.sqrt(Math.pow(ev.getX(1) - ev.getX(0), 2) + Math.pow(ev.getY(1) - ev.getY(0), 2));
    }

    //
    // SetMethod
    //


    public void setMultiTouchListener(OnMultiTouchListener multiTouchListener) {
        this.multiTouchListener = multiTouchListener;
    }

    public void setPinchZoomingListener(OnPinchZoomingListener pinchZoomingListener) {
        this.pinchZoomingListener = pinchZoomingListener;
    }

    public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener scaleGestureListener) {
        this.scaleGestureListener = scaleGestureListener;
    }

    public void setSimpleGestureListener(GestureDetector.SimpleOnGestureListener simpleGestureListener) {
        this.simpleGestureListener = simpleGestureListener;
    }

    public void setSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }


    /**
     * The value is passed to computeCurrentVelocity and sets the units of the speed given to
     * onPinch.
     */
    public void setVelocityUnit(int velocityUnit) {
        this.velocityUnit = velocityUnit;
    }


    //
    // Interface
    //

    public interface OnSingleTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMultiTouchListener {
        void onTouch(MotionEvent event, int touchCount);
    }

    public interface OnPinchZoomingListener {

        /**
         * v is the larger of the two pointer speeds, in velocityUnit units; pinchIn compares the
         * distance with the previous two-finger move.
         */
        void onPinch(
                float x1, float y1,     //  first point
                float x2, float y2,     //  second point
                float v,                //  velocity point
                boolean pinchIn         //  pinch-in or pinch-out
        );
    }

}
