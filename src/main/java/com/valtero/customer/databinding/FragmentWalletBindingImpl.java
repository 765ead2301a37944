/*
 * Fills the wallet binding from an inflated tree. mapBindings walks the root once into nine slots:
 * the root NestedScrollView in 0 and eight ids in 1 through 8. The private constructor casts each
 * slot for the base class and keeps the root privately. A single dirty bit, guarded by this
 * object's lock, tracks the one bind pass queued at construction; the layout binds no variables,
 * so that pass only clears the bit.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the table order: wallet amount and text first, then the two wallet buttons, the
     * free-credit pair and invite button, and last the transaction list.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wallet_amount, 1);
        sViewsWithIds.put(R.id.tv_wallet_desc, 2);
        sViewsWithIds.put(R.id.btn_wallet_top_up, 3);
        sViewsWithIds.put(R.id.btn_wallet_history, 4);
        sViewsWithIds.put(R.id.tv_free_credit_amount, 5);
        sViewsWithIds.put(R.id.tv_free_credit_desc, 6);
        sViewsWithIds.put(R.id.btn_free_credit_invite, 7);
        sViewsWithIds.put(R.id.rcv_wallet_transaction, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: btn_free_credit_invite is slot 7 but the first argument, while tv_wallet_amount
        // is slot 1 but the seventh.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Removes the root's tag before setRootTag stores this binding on it, so the view maps
        // back to this object.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
