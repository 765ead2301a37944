/*
 * Implements the save-contact item binding, in which the contact variable is passed on to an
 * included layout's binding. mDirtyFlags holds three bits. 0x1 means the included binding reported
 * a change, 0x2 means setContact was called, and 0x4 means invalidateAll was called.
 * executeBindings takes and clears the flags, sends contact to incContact when 0x2 or 0x4 is set,
 * and then runs the included binding's own pending work. Invalidation, pending checks and
 * lifecycle owner are each passed on to incContact, so the two bindings stay in step.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class AdaptItemSaveContactBindingImpl extends AdaptItemSaveContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, imv_icon_search_type 1, the include 2 and iv_bookmark 3.
        // setIncludes(0, …) says the include sits directly under the root view, and that its
        // binding for include_location_contact_saved goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_location_contact_saved"},
            new int[] {2},
            new int[] {R.layout.include_location_contact_saved});
        // Only slots 1 and 3 come from ids. Slot 2 is filled by the include entry above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_icon_search_type, 1);
        sViewsWithIds.put(R.id.iv_bookmark, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdaptItemSaveContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 matches the slot count declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdaptItemSaveContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which onFieldChange handles as the included binding (case 0).
        // bindings[2] is already a binding object, not a view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.valtero.customer.databinding.IncludeLocationContactSavedBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Links incContact to this binding, so a rebind it requests goes through this one.
        setContainedBinding(this.incContact);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. That bit is within the 0x6 mask in executeBindings, so a full
                // invalidate re-sends contact.
                mDirtyFlags = 0x4L;
        }
        // The included binding has its own flags, so it must be invalidated too, or its views
        // would keep stale values.
        incContact.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags. Either binding having work makes the pair
        // pending.
        if (incContact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.contact is accepted. Any other id leaves state unchanged and returns false.
        if (BR.contact == variableId) {
            setContact((com.valtero.customer.remaster.models.ContactPoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable com.valtero.customer.remaster.models.ContactPoint Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // OR keeps any bits that are already set, for example 0x4 from a pending
            // invalidateAll.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers first, then schedules executeBindings to apply the new
        // value.
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so LiveData expressions in the included layout follow this
        // item's lifecycle.
        incContact.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding. Any other id is not observed and falls
                // through to false.
                return onChangeIncContact((com.valtero.customer.databinding.IncludeLocationContactSavedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncContact(com.valtero.customer.databinding.IncludeLocationContactSavedBinding IncContact, int fieldId) {
        // Only a change to all of the included binding's properties marks bit 0x1. A change to any
        // single field id is ignored.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them under the lock, so that a change made while binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtero.customer.remaster.models.ContactPoint contact = mContact;
        // Mask 0x6 covers the setContact bit and the invalidate bit. After only setContact, 0x2 &
        // 0x6 = 2 and contact is sent on. After only an included change, 0x1 & 0x6 = 0, so it is
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.incContact.setContact(contact);
        }
        // Runs the included binding's pending bindings immediately, even when contact was not
        // re-sent.
        executeBindingsOn(incContact);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
