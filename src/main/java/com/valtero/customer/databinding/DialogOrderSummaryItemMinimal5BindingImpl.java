/*
 * Concrete binding for dialog_order_summary_item_minimal_5 that resolves its eight identified
 * views into array slots at construction and passes them to the parent. There are no bound
 * variables or expressions. The single dirty bit is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings, each under the instance lock.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;
import com.valtero.customer.view.CustomAutoCompleteTextView;

public class DialogOrderSummaryItemMinimal5BindingImpl extends DialogOrderSummaryItemMinimal5Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.layout_remark, 1);
        sViewsWithIds.put(R.id.tv_remark, 2);
        sViewsWithIds.put(R.id.layoutImage, 3);
        sViewsWithIds.put(R.id.btn_add_photo, 4);
        sViewsWithIds.put(R.id.rcv_list_images, 5);
        sViewsWithIds.put(R.id.layout_confirm_phone, 6);
        sViewsWithIds.put(R.id.layout_text_input, 7);
        sViewsWithIds.put(R.id.edt_contact_phone, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogOrderSummaryItemMinimal5BindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogOrderSummaryItemMinimal5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so btnAddPhoto is read from slot 4 and
        // edtContactPhone from slot 8. Each cast must match the view type that the layout declares
        // under that id.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[4]
            , (CustomAutoCompleteTextView) bindings[8]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextInputLayout) bindings[7]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind of the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the lone flag, then asks the base class to schedule executeBindings.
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
        // Accepts any variable id and keeps nothing; no variables exist to receive the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so this never reports a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set before construction finishes; the constructor's invalidateAll replaces this
     * with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
