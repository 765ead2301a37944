/*
 * Finds the tier sub-header's views in an inflated tree and hands them to TierSubHeaderBinding,
 * with no variables or expressions to bind. mapBindings fills a 13-slot array from the id-to-slot
 * table, with the root ConstraintLayout in slot 0, and the private constructor casts each slot
 * into its superclass field. A dirty flag under the instance lock tracks pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class TierSubHeaderBindingImpl extends TierSubHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 come from these ids, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.tv_current_tier, 1);
        sViewsWithIds.put(R.id.tv_current_tier_expire, 2);
        sViewsWithIds.put(R.id.iv_tier, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.layout_next_tier, 5);
        sViewsWithIds.put(R.id.tv_title_next_spending, 6);
        sViewsWithIds.put(R.id.tv_current_score, 7);
        sViewsWithIds.put(R.id.tv_max_score, 8);
        sViewsWithIds.put(R.id.tv_next_tier, 9);
        sViewsWithIds.put(R.id.pg_score, 10);
        sViewsWithIds.put(R.id.tv_next_date, 11);
        sViewsWithIds.put(R.id.tv_next_current_tier, 12);
    }

    public TierSubHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the twelve id slots plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TierSubHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow TierSubHeaderBinding's parameter order, so bindings[3], the iv_tier
        // view, goes first and bindings[0] lands in layoutTier.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.layoutTier.setTag(null);
        setRootTag(root);
        // Schedules a first pass, although no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset, since there is nothing to write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
