/*
 * Backs PaymentDetailBinding for a layout without binding variables or expressions. It collects
 * the root and nine id'd views into a ten-slot array and passes the views to the parent
 * constructor. It tracks a dirty flag that invalidation sets and executeBindings clears. Its slot
 * table is the same as the one in PaymentNotPayDetailBindingImpl.
 */
package com.valtero.customer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class PaymentDetailBindingImpl extends PaymentDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root LinearLayout, and the registered ids take slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_bill_cycle, 1);
        sViewsWithIds.put(R.id.tv_bill_cycle, 2);
        sViewsWithIds.put(R.id.layout_due_date, 3);
        sViewsWithIds.put(R.id.tv_due_date_title, 4);
        sViewsWithIds.put(R.id.tv_due_date, 5);
        sViewsWithIds.put(R.id.layout_invoice_id, 6);
        sViewsWithIds.put(R.id.tv_invoice_id, 7);
        sViewsWithIds.put(R.id.layout_amount, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects views in its own parameter order, so each cast reads the slot
        // recorded above. For example, layoutAmount comes from slot 8, tvAmount from slot 9, and
        // slot 1 feeds layoutBillCycle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once its views are mapped, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        return false;
    }

    /**
     * There are no expressions, so a rebind only resets the flag. After it, hasPendingBindings
     * returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
