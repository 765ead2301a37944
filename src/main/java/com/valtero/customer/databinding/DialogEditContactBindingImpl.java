/*
 * Binds the edit-contact dialog, whose root holds nineteen id'd views and an included two-button
 * layout with its own binding. The constructor maps 21 slots: slot 0 is the root, slots 1–19 are
 * from the id table and slot 20 is the include. Two dirty bits are kept: 0x2 means invalidate
 * everything, and 0x1 is set when the include reports a whole-object change. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on incButtons, so the
 * outer and nested bindings stay in step.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class DialogEditContactBindingImpl extends DialogEditContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the total slot count; setIncludes(0, ...) says the include sits under the view
        // in slot 0, is tagged include_button_two, fills slot 20 and uses layout
        // R.layout.include_button_two.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"include_button_two"},
            new int[] {20},
            new int[] {R.layout.include_button_two});
        // Covers slots 1–19 only, since slot 20 is filled from the include table above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etv_address_name, 1);
        sViewsWithIds.put(R.id.txv_btn_clear_addr, 2);
        sViewsWithIds.put(R.id.txv_validate_msg_address_name, 3);
        sViewsWithIds.put(R.id.etv_name, 4);
        sViewsWithIds.put(R.id.txv_btn_clear_name, 5);
        sViewsWithIds.put(R.id.txv_validate_msg_contact_name, 6);
        sViewsWithIds.put(R.id.etv_phone, 7);
        sViewsWithIds.put(R.id.txv_btn_clear_phone, 8);
        sViewsWithIds.put(R.id.txv_validate_msg_contact_phone, 9);
        sViewsWithIds.put(R.id.txv_btn_contact, 10);
        sViewsWithIds.put(R.id.chk_me, 11);
        sViewsWithIds.put(R.id.toggle_meet_option, 12);
        sViewsWithIds.put(R.id.txv_driver_message, 13);
        sViewsWithIds.put(R.id.layout_floor_room, 14);
        sViewsWithIds.put(R.id.edt_floor, 15);
        sViewsWithIds.put(R.id.txv_validate_msg_floor, 16);
        sViewsWithIds.put(R.id.edt_room, 17);
        sViewsWithIds.put(R.id.edt_remark, 18);
        sViewsWithIds.put(R.id.cb_save_location, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogEditContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogEditContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is for incButtons at local field id 0; each argument is cast from
        // the slot matching its superclass parameter, for example cbSaveLocation from slot 19 and
        // chkMe from 11.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (com.valtero.customer.databinding.IncludeButtonTwoBinding) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            );
        // Makes incButtons report to this binding, so a rebind it requests is handled through this
        // binding's rebind pass.
        setContainedBinding(this.incButtons);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-invalidate bit is 0x2, kept apart from 0x1, which onChangeIncButtons
                // sets.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so its views are rebound in the same pass.
        incButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The dialog counts as pending while either its own flags are set or the include still has
        // work.
        if (incButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes with the same lifecycle as this binding.
        incButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registered field, incButtons; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncButtons((com.valtero.customer.databinding.IncludeButtonTwoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncButtons(com.valtero.customer.databinding.IncludeButtonTwoBinding IncButtons, int fieldId) {
        // BR._all signals that the whole include changed; bit 0x1 is set and true asks for a
        // rebind, while any narrower field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so a change arriving during its pass sets
            // fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings inside this binding's pass rather than on its own
        // schedule.
        executeBindingsOn(incButtons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
