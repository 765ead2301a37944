/*
 * Builds the rating screen's binding by walking the view tree once. mapBindings uses the static
 * table to put each identified view into a numbered slot, and the private constructor hands those
 * slots to the parent in the parent's parameter order. There are no variables or observed fields,
 * so all binding work comes down to the dirty flag. It starts as all ones, becomes 1 after
 * invalidateAll and becomes 0 after executeBindings. It is read and written only while holding the
 * instance lock.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ActivityDriverRatingBindingImpl extends ActivityDriverRatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 26 index the array that mapBindings returns, and the root uses slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_driver_id, 2);
        sViewsWithIds.put(R.id.tv_job_desc, 3);
        sViewsWithIds.put(R.id.tv_title_rate, 4);
        sViewsWithIds.put(R.id.rtb_rating, 5);
        sViewsWithIds.put(R.id.tv_rate_feel, 6);
        sViewsWithIds.put(R.id.layout_comment, 7);
        sViewsWithIds.put(R.id.tv_title_reason, 8);
        sViewsWithIds.put(R.id.chipGroup, 9);
        sViewsWithIds.put(R.id.chip_comment_1, 10);
        sViewsWithIds.put(R.id.chip_comment_2, 11);
        sViewsWithIds.put(R.id.chip_comment_3, 12);
        sViewsWithIds.put(R.id.chip_comment_4, 13);
        sViewsWithIds.put(R.id.chip_comment_5, 14);
        sViewsWithIds.put(R.id.chip_comment_6, 15);
        sViewsWithIds.put(R.id.layout_comment_box, 16);
        sViewsWithIds.put(R.id.edt_comment, 17);
        sViewsWithIds.put(R.id.layout_tips, 18);
        sViewsWithIds.put(R.id.chip_tips_1, 19);
        sViewsWithIds.put(R.id.chip_tips_2, 20);
        sViewsWithIds.put(R.id.chip_tips_3, 21);
        sViewsWithIds.put(R.id.chip_tips_4, 22);
        sViewsWithIds.put(R.id.layout_edt_tips, 23);
        sViewsWithIds.put(R.id.edt_tips, 24);
        sViewsWithIds.put(R.id.btn_tips, 25);
        sViewsWithIds.put(R.id.btn_confirm, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDriverRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 27 slots: 26 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityDriverRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here differs from the table's order. btnConfirm, the first parameter,
        // comes from slot 26, and btnTips from slot 25, matching the parent's name-sorted
        // parameters.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[13]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[15]
            , (com.google.android.material.chip.ChipGroup) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[19]
            , (com.google.android.material.chip.Chip) bindings[20]
            , (com.google.android.material.chip.Chip) bindings[21]
            , (com.google.android.material.chip.Chip) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // The LinearLayout root comes from slot 0, and the cast fails if the layout's root changes
        // type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by marking the binding dirty, so a rebind is scheduled and
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the one bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first executeBindings, and again after each
        // invalidateAll until the next pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
