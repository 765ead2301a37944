/*
 * A LinearLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException thrown while laying out children, logging it instead of letting it
 * propagate out of the layout pass.
 */
package com.valtero.customer.remaster.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.utils.ValteroLog;

public class WrapperLinearLayoutManager extends LinearLayoutManager {
    public final String TAG = WrapperLinearLayoutManager.class.getSimpleName();

    public WrapperLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapperLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapperLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With false, RecyclerView runs a single layout pass for data changes instead of the extra
     * pre-layout pass used for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is logged with its stack trace and not rethrown, so this layout pass ends
        // early without crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ValteroLog.e(TAG, "Bug of LinearLayoutManager: " + e.getMessage(), e);
        }
    }
}
