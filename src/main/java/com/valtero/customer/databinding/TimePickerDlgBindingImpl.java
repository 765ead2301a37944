/*
 * Locates the time picker dialog's views in an inflated tree and passes them to
 * TimePickerDlgBinding, binding no variables or expressions. mapBindings fills an 11-slot array
 * from the id table below, with the root RelativeLayout in slot 0, and the private constructor
 * casts each slot to its superclass field. A dirty flag guarded by the instance lock records
 * pending work between invalidateAll and executeBindings.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class TimePickerDlgBindingImpl extends TimePickerDlgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 10, and slot 0 stays free for the root.
        sViewsWithIds.put(R.id.btn_container, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
        sViewsWithIds.put(R.id.btn_select_date, 4);
        sViewsWithIds.put(R.id.selected_date, 5);
        sViewsWithIds.put(R.id.btn_start_time, 6);
        sViewsWithIds.put(R.id.selected_start_time, 7);
        sViewsWithIds.put(R.id.btn_end_time, 8);
        sViewsWithIds.put(R.id.selected_end_time, 9);
        sViewsWithIds.put(R.id.tpick_dlg_timepicker, 10);
    }

    public TimePickerDlgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the ten id slots plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimePickerDlgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows TimePickerDlgBinding's parameters, so bindings[2], the btn_cancel
        // view, comes first and bindings[0] becomes layoutMain.
        super(bindingComponent, root, 0
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[5]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[9]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[7]
            , (com.valtero.customer.widget.compound.SlideTimePicker) bindings[10]
            );
        // Clears the root's tag before setRootTag stores this binding there.
        this.layoutMain.setTag(null);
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
        // No observable fields are registered, so no change reaches this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views, so resetting the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
