// Stand-in for daimajia's AndroidSwipeLayout com.daimajia.swipe.SwipeLayout: a FrameLayout whose last
// child (the surface) slides sideways on a horizontal drag or open() to show the bottom views under it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * Only the two sideways edges exist here; the library's DragEdge also has Top and Bottom.
     */
    public enum DragEdge {Left, Right}

    public enum ShowMode {LayDown, PullOut}

    /**
     * Only two callbacks here; the library's SwipeListener also has onStartOpen, onStartClose,
     * onUpdate and onHandRelease.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface OnRevealListener {
        void onReveal(View child, DragEdge edge, float fraction, int distance);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final SparseArray<List<OnRevealListener>> revealListeners = new SparseArray<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean open;
    private boolean dragging;
    private float downX, downY, downOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        layoutBottom(getOffset());
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public void addRevealListener(int childId, OnRevealListener l) {
        List<OnRevealListener> list = revealListeners.get(childId);
        if (list == null) revealListeners.put(childId, list = new ArrayList<>());
        list.add(l);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    /**
     * The edge comes from the horizontal gravity of the second-last child alone, so there is one
     * bottom view; the library can keep a bottom view on each edge.
     */
    private DragEdge getDragEdge() {
        View bottom = getBottomView();
        int gravity = bottom == null ? 0 : Gravity.getAbsoluteGravity(((LayoutParams) bottom.getLayoutParams()).gravity, getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? DragEdge.Left : DragEdge.Right;
    }

    /** Surface offset when fully open: the bottom view's width, negative when it is on the right. */
    private int openOffset() {
        View bottom = getBottomView();
        int w = bottom == null ? 0 : bottom.getWidth();
        return getDragEdge() == DragEdge.Left ? w : -w;
    }

    private float getOffset() {
        View surface = getSurfaceView();
        return surface == null ? 0 : surface.getTranslationX();
    }

    private void setOffset(float offset) {
        View surface = getSurfaceView();
        if (surface == null) return;
        surface.setTranslationX(offset);
        layoutBottom(offset);
        View bottom = getBottomView();
        int width = bottom == null ? 0 : bottom.getWidth();
        int distance = Math.round(Math.abs(offset));
        for (int i = 0; i < revealListeners.size(); i++) {
            View child = findViewById(revealListeners.keyAt(i));
            if (child == null) continue;
            for (OnRevealListener l : revealListeners.valueAt(i)) {
                l.onReveal(child, getDragEdge(), width == 0 ? 0 : Math.min(1f, distance / (float) width), distance);
            }
        }
    }

    private void layoutBottom(float offset) {
        View bottom = getBottomView();
        if (bottom != null) bottom.setTranslationX(showMode == ShowMode.PullOut ? offset - openOffset() : 0);
    }

    public void open(boolean smooth, boolean notify) {
        moveTo(openOffset(), smooth, notify, true);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(0, smooth, notify, false);
    }

    private void moveTo(float target, boolean smooth, boolean notify, boolean opening) {
        View surface = getSurfaceView();
        if (surface == null) return;
        surface.animate().cancel();
        Runnable end = () -> {
            boolean changed = open != opening;
            open = opening;
            if (notify && changed) {
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    if (opening) l.onOpen(this);
                    else l.onClose(this);
                }
            }
        };
        if (!smooth) {
            setOffset(target);
            end.run();
            return;
        }
        surface.animate().translationX(target).setDuration(200)
                .setUpdateListener(a -> setOffset(surface.getTranslationX()))
                .withEndAction(end).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(open ? openOffset() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = getOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = getOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = openOffset();
                float offset = downOffset + ev.getX() - downX;
                setOffset(max < 0 ? Math.max(max, Math.min(0, offset)) : Math.min(max, Math.max(0, offset)));
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Release opens past half the open width, ignoring fling speed, unlike the
                    // library, which also weighs the release velocity.
                    if (Math.abs(getOffset()) > Math.abs(openOffset()) / 2f) open(true, true);
                    else close(true, true);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
