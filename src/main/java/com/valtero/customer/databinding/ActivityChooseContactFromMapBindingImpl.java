/*
 * Collects the twenty identified views of the map contact picker layout, plus its FrameLayout
 * root, and passes them to the parent binding in the parent's parameter order. The lookup runs
 * once, at construction, through mapBindings and the static id-to-slot table. The layout declares
 * no variables, so the dirty flag only records that a first pass is pending. invalidateAll sets
 * it, executeBindings resets it to zero, and hasPendingBindings reports whether it is non-zero.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ActivityChooseContactFromMapBindingImpl extends ActivityChooseContactFromMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 through 20 of the array that mapBindings returns. The parent
        // receives the views by slot, so the slot numbers and the casts below must agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g_map_wrapper, 1);
        sViewsWithIds.put(R.id.viw_center_line, 2);
        sViewsWithIds.put(R.id.imv_pin, 3);
        sViewsWithIds.put(R.id.viw_dimmer, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.imv_btn_back, 6);
        sViewsWithIds.put(R.id.etv_search_box, 7);
        sViewsWithIds.put(R.id.pgb_search_loading, 8);
        sViewsWithIds.put(R.id.iv_clear, 9);
        sViewsWithIds.put(R.id.viw_search_box_divider, 10);
        sViewsWithIds.put(R.id.txv_search_box_address, 11);
        sViewsWithIds.put(R.id.g_search_result, 12);
        sViewsWithIds.put(R.id.rcv_search_result, 13);
        sViewsWithIds.put(R.id.iv_map_type, 14);
        sViewsWithIds.put(R.id.imv_my_location, 15);
        sViewsWithIds.put(R.id.frameLayout, 16);
        sViewsWithIds.put(R.id.layout_pick_point, 17);
        sViewsWithIds.put(R.id.txv_btn_pick_point, 18);
        sViewsWithIds.put(R.id.tv_btn_pick_point_detail, 19);
        sViewsWithIds.put(R.id.btn_confirm, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityChooseContactFromMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 21 slots: the FrameLayout root at 0, plus the twenty ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityChooseContactFromMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is cast to the app's MapGestureLayout. Each cast throws ClassCastException
        // if the layout puts a different view type at that id.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.FrameLayout) bindings[16]
            , (com.valtero.customer.remaster.views.widgets.MapGestureLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root tag is cleared first because, where setRootTag keeps the binding in the plain
        // tag, clearing it later would erase the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the single pending-bind bit, and executeBindings returns it to 0.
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
        // The layout has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // _localFieldCount is 0, so no observed field exists to change and no rebind is ever
        // requested from here.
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
