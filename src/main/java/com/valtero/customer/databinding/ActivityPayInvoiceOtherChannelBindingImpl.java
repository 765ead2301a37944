/*
 * Concrete binding for activity_pay_invoice_other_channel that joins the included toolbar binding
 * to its own refresh cycle. mapBindings fills three slots: the root, the include and the
 * RecyclerView. The constructor then makes this binding the toolbar's container and marks both
 * dirty. Invalidation, the pending check, the lifecycle owner and rebinding are each repeated on
 * the toolbar binding. Bit 0x1 of the dirty flags means the toolbar reported a change, and 0x2
 * means everything was invalidated.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class ActivityPayInvoiceOtherChannelBindingImpl extends ActivityPayInvoiceOtherChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 names the root as the view holding the include, and slot 1 receives the
        // include's binding. The size 3 equals the slot count given to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_nav"},
            new int[] {1},
            new int[] {R.layout.toolbar_nav});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_other_channel, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayInvoiceOtherChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPayInvoiceOtherChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.valtero.customer.databinding.ToolbarNavBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // With this binding set as container, a rebind request raised by the toolbar binding goes
        // through this binding.
        setContainedBinding(this.incToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar as well means a full refresh also covers the included views.
        incToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included toolbar binding has any.
        if (incToolbar.hasPendingBindings()) {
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
        // Passes the owner down, so any LiveData bound in the toolbar binding follows the same
        // lifecycle.
        incToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncToolbar((com.valtero.customer.databinding.ToolbarNavBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncToolbar(com.valtero.customer.databinding.ToolbarNavBinding IncToolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Any other field id leaves the flags
        // unchanged and returns false.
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
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending bindings within this pass.
        executeBindingsOn(incToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
