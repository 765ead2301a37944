/*
 * Finds the add_address layout's eleven views by id, including the InstructionBoxView, and passes
 * them to the parent's typed fields. A dirty flag lets the base class know whether a rebind is
 * pending. The layout binds no variables, so executeBindings only clears the flag. The constructor
 * invalidates at the end, so each new instance starts with one pending rebind.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class AddAddressBindingImpl extends AddAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The ids map to slots 1 to 11 in the order they appear in the map.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dot_view_start, 1);
        sViewsWithIds.put(R.id.img_home_pin3, 2);
        sViewsWithIds.put(R.id.tv_point, 3);
        sViewsWithIds.put(R.id.dot_view_end, 4);
        sViewsWithIds.put(R.id.tv_address_name, 5);
        sViewsWithIds.put(R.id.tv_user_address, 6);
        sViewsWithIds.put(R.id.layoutInstruction, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.btn_remove, 9);
        sViewsWithIds.put(R.id.btn_swap, 10);
        sViewsWithIds.put(R.id.iv_swap, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has twelve slots: the root at 0 plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AddAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not slot order. For example, btnRemove reads
        // slot 9, dotViewStart reads 1 and layoutInstruction reads 7. Adding a view means updating
        // the map, the slot count of twelve and this list together.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (com.valtero.customer.customeview.InstructionBoxView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so bind on that root can find it again.
        setRootTag(root);
        // Leaves one rebind pending after construction.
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
            // Any nonzero flag means pending; the flag stays set until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, which begins with every bit set; no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
