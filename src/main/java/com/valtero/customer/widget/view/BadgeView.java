/*
 * Adds a red, rounded count badge over a view. It puts a FrameLayout in the target's place and
 * stacks the target and the badge inside it. The constructor does this rewiring once, so the
 * target must already have a ViewGroup parent. setBadgePosition sets the corner, while show and
 * hide switch the visibility and the flag that isShown reports.
 */
package com.valtero.customer.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A count badge drawn over a corner of a target view. The target is moved into a FrameLayout
 * that also holds the badge, at the target's place in its parent.
 */
public class BadgeView extends AppCompatTextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private boolean isShown;

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are in dp: at density 2 the padding is 10 px and the corner radius 16 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        // Starts hidden until show is called.
        setVisibility(View.GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(context);
        // The index and layout params are read before the target is removed, so the container
        // takes the target's exact slot and size among its siblings.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the target, so the badge is drawn on top.
        container.addView(this);
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    public void setBadgePosition(int position) {
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            // Unknown values fall back to top right, the same as POSITION_TOP_RIGHT.
            default:
                gravity = Gravity.END | Gravity.TOP;
        }
        // Each call replaces the badge's layout params. The params are FrameLayout ones, which
        // suits the container the constructor places the badge in.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void show() {
        setVisibility(View.VISIBLE);
        isShown = true;
    }

    public void hide(boolean animate) {
        setVisibility(View.GONE);
        isShown = false;
    }

    /**
     * Overrides View.isShown so it reports only this badge's own flag, not the visibility of its
     * ancestors.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }
}
