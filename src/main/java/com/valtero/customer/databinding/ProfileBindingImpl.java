/*
 * Binds the views of the profile layout to typed fields, with no data variables or expressions to
 * evaluate. The static table gives each of 26 view ids a slot from 1 to 26. The public constructor
 * has mapBindings fill a 27-slot array from the inflated tree, and the private constructor casts
 * those slots into the superclass fields, keeping the root ScrollView in slot 0. A single dirty
 * flag, guarded by the instance lock, links the calls: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ProfileBindingImpl extends ProfileBinding {

    /**
     * Null, so mapBindings is given no included layouts and resolves only the ids listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slot 0 is absent here because mapBindings places
        // the root there without an id entry, and the ScrollView cast below reads it from
        // bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView110, 1);
        sViewsWithIds.put(R.id.layout_setting, 2);
        sViewsWithIds.put(R.id.profile_icon1, 3);
        sViewsWithIds.put(R.id.underline_profile_setting, 4);
        sViewsWithIds.put(R.id.layout_general_setting, 5);
        sViewsWithIds.put(R.id.iv_general_setting, 6);
        sViewsWithIds.put(R.id.underline_general_setting, 7);
        sViewsWithIds.put(R.id.relative_language_set, 8);
        sViewsWithIds.put(R.id.language_icon_setting, 9);
        sViewsWithIds.put(R.id.relative_location_history, 10);
        sViewsWithIds.put(R.id.location_icon_setting, 11);
        sViewsWithIds.put(R.id.underline_location_setting, 12);
        sViewsWithIds.put(R.id.relative_payment_set, 13);
        sViewsWithIds.put(R.id.payment_icon_setting, 14);
        sViewsWithIds.put(R.id.underline_pay_method_setting, 15);
        sViewsWithIds.put(R.id.textView109, 16);
        sViewsWithIds.put(R.id.layout_price, 17);
        sViewsWithIds.put(R.id.profile_icon2, 18);
        sViewsWithIds.put(R.id.layout_pay, 19);
        sViewsWithIds.put(R.id.profile_icon3, 20);
        sViewsWithIds.put(R.id.layout_privacy_policy, 21);
        sViewsWithIds.put(R.id.iv_privacy_policy, 22);
        sViewsWithIds.put(R.id.layout_contract, 23);
        sViewsWithIds.put(R.id.profile_icon4, 24);
        sViewsWithIds.put(R.id.layout_question, 25);
        sViewsWithIds.put(R.id.profile_icon5, 26);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the 26 id slots plus the root slot, so this count must stay one above the highest
        // slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // bindings[6], the view under iv_general_setting, comes first. The 0 means no observable
        // fields are tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the root carried into mapBindings before setRootTag stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass runs even though no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, so an invalidation from another
        // thread cannot interleave with the reset in executeBindings.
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
        // No observable fields are registered, so no change notification can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so a pass only resets the flag. After that,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
