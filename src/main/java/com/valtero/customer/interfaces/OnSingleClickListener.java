/*
 * Forwards clicks to onSingleClick only when over a second has passed since the previous click.
 */
package com.valtero.customer.interfaces;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;

    private long mLastClickTime;

    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;

        // Set even for ignored clicks, so taps 500 ms apart are all dropped after the first.
        mLastClickTime = currentClickTime;

        if (elapsedTime > MIN_CLICK_INTERVAL) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
