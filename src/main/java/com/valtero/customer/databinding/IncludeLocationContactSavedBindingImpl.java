/*
 * Writes a ContactPoint into the saved contact include. setContact, or setVariable with
 * BR.contact, stores the contact and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under lock. If either bit is set, it fills the
 * address, the address name and a joined contact line from the stored contact.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class IncludeLocationContactSavedBindingImpl extends IncludeLocationContactSavedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txv_address_name, 1);
        sViewsWithIds.put(R.id.txv_address, 2);
        sViewsWithIds.put(R.id.txv_contact_info, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeLocationContactSavedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeLocationContactSavedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to txvAddress and slot 1 to txvAddressName, following the id table rather
        // than field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit. executeBindings treats 0x1 and 0x2 alike through
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only BR.contact is accepted. Any other id returns false and changes nothing.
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
            mDirtyFlags |= 0x1L;
        }
        // Observers of the contact property are notified, then a rebind is requested to refresh
        // the views.
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setContact during the binding
            // pass therefore sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtero.customer.remaster.models.ContactPoint contact = mContact;
        java.lang.String contactAddress = null;
        java.lang.String contactAddressName = null;
        java.lang.String contactInfo = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null contact, all three strings stay null and the views are set to null text,
            // which clears them.
            if (contact != null) {
                contactAddressName = contact.getAddressName();
                contactAddress = contact.getAddress();
                contactInfo = join(contact.getContactName(), contact.getContactPhone());
            }
            this.txvAddress.setText(contactAddress);
            this.txvAddressName.setText(contactAddressName);
            this.txvContactInfo.setText(contactInfo);
        }
    }

    /**
     * Joins with " - " only when both parts are non-empty. For example, name N and phone P give "N
     * - P", an empty name gives just the phone, and two nulls give null.
     */
    private static String join(String name, String phone) {
        if (name == null || name.isEmpty()) return phone;
        if (phone == null || phone.isEmpty()) return name;
        return name + " - " + phone;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
