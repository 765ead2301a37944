/*
 * Concrete binding for dialog_order_summary_item_minimal_2 that locates every identified view
 * once, during construction, and stores each one in the abstract parent's fields. The layout binds
 * no expressions, so the dirty flag is the only state. The constructor marks the binding dirty,
 * the rebind request runs executeBindings, and executeBindings only clears the flag.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.widget.view.TextViewPlus;

public class DialogOrderSummaryItemMinimal2BindingImpl extends DialogOrderSummaryItemMinimal2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 through 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.or_sum_job_type_doc, 1);
        sViewsWithIds.put(R.id.iv_vehicle_type, 2);
        sViewsWithIds.put(R.id.tv_vehicle_type_desc, 3);
        sViewsWithIds.put(R.id.iv_job_type, 4);
        sViewsWithIds.put(R.id.tv_job_type_desc, 5);
        sViewsWithIds.put(R.id.or_sum_no_extra, 6);
        sViewsWithIds.put(R.id.rcv_job_option, 7);
        sViewsWithIds.put(R.id.or_sum_distance, 8);
        sViewsWithIds.put(R.id.or_sum_price_charge, 9);
        sViewsWithIds.put(R.id.or_sum_price_discount, 10);
        sViewsWithIds.put(R.id.or_sum_price_net, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogOrderSummaryItemMinimal2BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: the root at slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogOrderSummaryItemMinimal2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order, so
        // ivJobType comes from slot 4 and ivVehicleType from slot 2. Any change to sViewsWithIds
        // has to be matched in these casts.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextViewPlus) bindings[8]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[6]
            , (TextViewPlus) bindings[9]
            , (TextViewPlus) bindings[10]
            , (TextViewPlus) bindings[11]
            , (RecyclerView) bindings[7]
            , (TextViewPlus) bindings[5]
            , (TextViewPlus) bindings[3]
            );
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that binding the same view again can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding uses; it is enough to make hasPendingBindings
            // return true until executeBindings runs.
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
        // Returns true for any variable id and stores nothing, since this binding has no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on expressions, so clearing the flag under the lock is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding reads as pending as soon as the field is
     * initialized; invalidateAll in the constructor then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
