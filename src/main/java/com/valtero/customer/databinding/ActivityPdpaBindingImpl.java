/*
 * Maps the sixteen views of the activity_pdpa layout into the fields of ActivityPdpaBinding. A
 * static id table assigns each view a slot in a seventeen-entry array, with the LinearLayout root
 * at slot 0, and mapBindings fills that array from the inflated tree. The constructor passes the
 * slots up in the superclass parameter order, then marks itself dirty. The layout has no includes
 * and no observed fields, so the dirty long, guarded by synchronized(this), only records that one
 * pass is pending until executeBindings clears it.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ActivityPdpaBindingImpl extends ActivityPdpaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots 1 to 16 go to views with ids in layout order, and slot 0 is kept for the root
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.question1, 2);
        sViewsWithIds.put(R.id.tv_q1_title, 3);
        sViewsWithIds.put(R.id.tv_q1_secondary, 4);
        sViewsWithIds.put(R.id.radio_group_q1, 5);
        sViewsWithIds.put(R.id.q1_answer1, 6);
        sViewsWithIds.put(R.id.q1_answer2, 7);
        sViewsWithIds.put(R.id.tv_q1_error, 8);
        sViewsWithIds.put(R.id.question2, 9);
        sViewsWithIds.put(R.id.tv_q2_title, 10);
        sViewsWithIds.put(R.id.tv_q2_secondary, 11);
        sViewsWithIds.put(R.id.radio_group_q2, 12);
        sViewsWithIds.put(R.id.q2_answer1, 13);
        sViewsWithIds.put(R.id.q2_answer2, 14);
        sViewsWithIds.put(R.id.tv_q2_error, 15);
        sViewsWithIds.put(R.id.btn_confirm, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPdpaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 covers slots 0 through 16. It must stay larger than the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPdpaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Arguments follow the superclass order, so
        // btn_confirm from slot 16 comes first, followed by q1_answer1 from slot 6.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[12]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is tracked only through mboundView0, and its tag is cleared once it has been
        // placed in the array.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables or included bindings to
                // track separately.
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
        // Every id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no view here takes a value from an
            // expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
