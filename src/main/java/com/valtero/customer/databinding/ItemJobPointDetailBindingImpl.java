/*
 * Looks up the views of the job point detail row once and hands them to ItemJobPointDetailBinding,
 * which keeps them as fields. The constructor has mapBindings fill a slot array from the ids in
 * sViewsWithIds, casts each slot to its widget type and passes it to the parent, then tags the
 * root and schedules a first rebind. No variables or observable fields are bound, so
 * executeBindings only clears mDirtyFlags and a rebind changes no view.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ItemJobPointDetailBindingImpl extends ItemJobPointDetailBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are array slots, not view ids: slot 0 is the root LinearLayout, and each put
        // reserves one slot from 1 to 23 for the view found under that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dot_view_start, 1);
        sViewsWithIds.put(R.id.txtFrom, 2);
        sViewsWithIds.put(R.id.dot_view_end, 3);
        sViewsWithIds.put(R.id.addressName, 4);
        sViewsWithIds.put(R.id.historyAddress1, 5);
        sViewsWithIds.put(R.id.historyUser2, 6);
        sViewsWithIds.put(R.id.historyTel2, 7);
        sViewsWithIds.put(R.id.tvFloorRoom, 8);
        sViewsWithIds.put(R.id.tvPointRemark, 9);
        sViewsWithIds.put(R.id.layoutInstruction, 10);
        sViewsWithIds.put(R.id.layout_image_parcel, 11);
        sViewsWithIds.put(R.id.iv_image_signature, 12);
        sViewsWithIds.put(R.id.iv_image_parcel_1, 13);
        sViewsWithIds.put(R.id.iv_image_parcel_2, 14);
        sViewsWithIds.put(R.id.iv_image_parcel_3, 15);
        sViewsWithIds.put(R.id.iv_image_parcel_4, 16);
        sViewsWithIds.put(R.id.iv_image_parcel_5, 17);
        sViewsWithIds.put(R.id.iv_image_parcel_6, 18);
        sViewsWithIds.put(R.id.iv_image_parcel_7, 19);
        sViewsWithIds.put(R.id.iv_image_parcel_8, 20);
        sViewsWithIds.put(R.id.iv_image_parcel_9, 21);
        sViewsWithIds.put(R.id.iv_image_parcel_10, 22);
        sViewsWithIds.put(R.id.divider, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemJobPointDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 24 is the root's slot 0 plus the 23 slots reserved in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ItemJobPointDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Each cast
        // must match the view type in the layout: bindings[4] is the R.id.addressName view and
        // must be a TextView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.valtero.customer.customeview.InstructionBoxView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Frees the root's tag so setRootTag can keep this binding on the root view, where the
        // view-to-binding lookup reads it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // From here until the scheduled executeBindings runs, hasPendingBindings sees a nonzero
        // flag and returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding stale. requestRebind is called after the
                // lock is released, so scheduling never happens while the lock is held.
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
            // Nothing is bound, so clearing the flags is the only work, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
