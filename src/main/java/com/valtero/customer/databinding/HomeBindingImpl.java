/*
 * Connects the home screen layout to its views. A static table tells mapBindings which views to
 * collect, and the constructor hands them to HomeBinding. The included price control layout is
 * held as the child binding bottomLayout. No data variables are bound here. The only tracked state
 * is mDirtyFlags, which invalidateAll and changes in the child set, and executeBindings clears.
 * Invalidation, pending checks, the lifecycle owner and rebinds are each passed through to
 * bottomLayout, so the child refreshes with this binding.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class HomeBindingImpl extends HomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) includes home_price_control_inc, and that layout's binding is stored
        // in slot 1 of the eight-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"home_price_control_inc"},
            new int[] {1},
            new int[] {R.layout.home_price_control_inc});
        // Views found by these ids land in slots 2 to 7. The casts in the private constructor rely
        // on these exact indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_list_location, 2);
        sViewsWithIds.put(R.id.btn_optimize, 3);
        sViewsWithIds.put(R.id.layout_delivery_type, 4);
        sViewsWithIds.put(R.id.rcv_vehicle, 5);
        sViewsWithIds.put(R.id.rcv_delivery_type, 6);
        sViewsWithIds.put(R.id.rcv_price_option_v2, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: local id 0 is bottomLayout, which onFieldChange routes to
        // onChangeBottomLayout.
        super(bindingComponent, root, 1
            , (com.valtero.customer.databinding.HomePriceControlIncBinding) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        setContainedBinding(this.bottomLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only bit 0x2 is left set. bottomLayout is
                // invalidated on its own just below.
                mDirtyFlags = 0x2L;
        }
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending for this binding.
        if (bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomLayout((com.valtero.customer.databinding.HomePriceControlIncBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.valtero.customer.databinding.HomePriceControlIncBinding BottomLayout, int fieldId) {
        // Only a whole-object change marks bit 0x1. Any other field id returns false and schedules
        // nothing.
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
        // No expressions are bound here, so clearing the flags and rebinding the child is the
        // whole pass.
        executeBindingsOn(bottomLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomLayout
        flag 1 (0x2L): null
        flag mapping end*/
}
