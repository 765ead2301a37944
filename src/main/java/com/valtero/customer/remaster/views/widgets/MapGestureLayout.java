/*
 * Watches touches passing through a coordinator layout and turns them into map gesture events for
 * an IMapGesture listener, while still passing touches on to child views. dispatchTouchEvent sees
 * every event first: it feeds the gesture detector, records DOWN, and on UP reports whether the
 * finger moved. onInterceptTouchEvent marks one-finger moves and fires onStartMove once per
 * gesture, but takes over the gesture when two or more pointers move, after which onTouchEvent
 * feeds the scale detector that reports pinch span changes. setMapGesture must be called before
 * the first touch, since the listener is called with no null check.
 */
package com.valtero.customer.remaster.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;

import com.valtero.customer.utils.ValteroLog;

import java.util.HashSet;
import java.util.Set;

public class MapGestureLayout extends CoordinatorLayout
        implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    private final String TAG = getClass().getSimpleName();

    public interface IMapGesture {

        void onStartMove();

        void onUp(boolean isMove);

        void onScaling(float distance);

        void onScaleBegin();

    }

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    private IMapGesture mapGesture;

    private boolean move = false;
    private boolean down = false;
    /**
     * Action codes seen in the current gesture, from DOWN to UP, cleared at each DOWN.
     * getGestureEvents returns this live set, not a copy.
     */
    private Set<Integer> gestureEvents;

    public MapGestureLayout(Context context) {
        super(context);
        init(context);
    }

    public Set<Integer> getGestureEvents() {
        return gestureEvents;
    }

    private void init(Context context) {
        gestureEvents = new HashSet<>();

        this.scaleGestureDetector = new ScaleGestureDetector(context, this);
        this.gestureDetectorCompat = new GestureDetectorCompat(context, this);
    }

    public MapGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMapGesture(IMapGesture mapGesture) {
        this.mapGesture = mapGesture;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //dispatchTouchEvent will be called first time
        gestureDetectorCompat.onTouchEvent(ev);

        // The gesture detector runs before this switch, so onDown has already set down before the
        // first MOVE reaches onInterceptTouchEvent; the detector's result is not used.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                gestureEvents.add(ev.getAction());
                ValteroLog.d(TAG, "dispatchTouchEvent() -> Up, move: " + move);
                // The listener hears the UP before child views do, because
                // super.dispatchTouchEvent runs afterwards; move is then reset for the next
                // gesture.
                mapGesture.onUp(move);
                move = false;
                break;
            case MotionEvent.ACTION_DOWN:
                ValteroLog.d(TAG, "dispatchTouchEvent() -> Down, move: " + move);
                gestureEvents.clear();
                gestureEvents.add(ev.getAction());
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            gestureEvents.add(ev.getAction());
            // With two or more pointers the layout intercepts, so the children get a cancel and
            // later events of this gesture go to onTouchEvent for scaling.
            int point = ev.getPointerCount();

            if (point >= 2) {
                ValteroLog.d(TAG, "onInterceptTouchEvent() -> Move " + ev.getPointerCount() + " point. Intercepted.");
                return true;
            }

            move = true;
            // down is consumed here, so onStartMove fires only on the first one-finger move after
            // each DOWN.
            if (down) {
                this.mapGesture.onStartMove();
                down = false;
            }

            ValteroLog.d(TAG, "onInterceptTouchEvent() -> Move " + ev.getPointerCount() + " point.");
        }

        // let the child views handle the touch event
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only events after interception reach this method, so pinches are measured once the
        // layout has taken over the gesture.
        scaleGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Span change since the previous scale event: fingers spreading from 280 to 300 pixels
        // give 20, and pinching in gives a negative value. Returning true makes the detector take
        // the current span as the next previous span, so each value is a step rather than a
        // running total.
        float distance = detector.getCurrentSpan() - detector.getPreviousSpan();
        ValteroLog.d(TAG, "onScale() -> distance span : " + distance);

        this.mapGesture.onScaling(distance);

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.mapGesture.onScaleBegin();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Sets the flag that lets the next one-finger move report onStartMove.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        ValteroLog.d(TAG, "onDown");
        down = true;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
