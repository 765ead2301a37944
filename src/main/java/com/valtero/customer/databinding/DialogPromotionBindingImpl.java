/*
 * Concrete binding for dialog_promotion that reads its four identified views into array slots at
 * construction and passes them to the parent in field order. There are no variables or
 * expressions, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * one dirty bit under the instance lock.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class DialogPromotionBindingImpl extends DialogPromotionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 go to the identified views; slot 0 is the root.
        sViewsWithIds.put(R.id.txt_dpromotion_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.txt_dpromotion_detail, 3);
        sViewsWithIds.put(R.id.button_ok, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogPromotionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order, not slot order: buttonOk comes from slot 4 and txtDpromotionTitle from slot
        // 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Requires a LinearLayout root, or the cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty, then asks for executeBindings to run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones value set at field
            // initialization.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and reports success for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on expressions, so the rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones so the binding reads dirty at once; the constructor resets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
