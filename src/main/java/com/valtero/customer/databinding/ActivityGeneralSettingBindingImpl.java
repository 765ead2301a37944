/*
 * Concrete binding for activity_general_setting. A static id table gives each of the ten
 * id-bearing views a slot, mapBindings fills an 11-entry array in one pass over the root, and the
 * private constructor casts those slots into the parent's fields. No variables or observed fields
 * are kept, so its only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ActivityGeneralSettingBindingImpl extends ActivityGeneralSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static{
        sIncludes = null;
        // Slots run from 1 to 10, and slot 0 belongs to the root. For example,
        // R.id.switch_sms_notification maps to 7, which the constructor casts into
        // switchSmsNotification.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.row_email_notification, 2);
        sViewsWithIds.put(R.id.tv_email_notification, 3);
        sViewsWithIds.put(R.id.switch_email_notification, 4);
        sViewsWithIds.put(R.id.row_sms_notification, 5);
        sViewsWithIds.put(R.id.tv_sms_notification, 6);
        sViewsWithIds.put(R.id.switch_sms_notification, 7);
        sViewsWithIds.put(R.id.row_email_auto_waiting_fee, 8);
        sViewsWithIds.put(R.id.tv_email_auto_waiting_fee, 9);
        sViewsWithIds.put(R.id.switch_email_auto_waiting_fee, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGeneralSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: the ten ids from the table plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGeneralSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field order, not slot order, so slot 8
        // (row_email_auto_waiting_fee) is passed first. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The root must be a ConstraintLayout, or this cast throws when the binding is built.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, replacing the all-ones initial value rather than adding to it.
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
        // Always false, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
