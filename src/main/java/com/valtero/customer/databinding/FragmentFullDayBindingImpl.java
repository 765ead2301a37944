/*
 * Builds the full-day binding from an inflated tree. The public constructor walks the root once
 * with mapBindings, filling a 36-slot array from the id table, and the private constructor casts
 * each slot to its widget type and passes them to the base class. The root NestedScrollView sits
 * in slot 0 and doubles as the scrollView field, so there is no separate root field. A one-bit
 * dirty flag records that a bind pass is queued; since the layout has no variables or observable
 * fields, that pass only clears the flag.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class FragmentFullDayBindingImpl extends FragmentFullDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots run 1 through 35 in table order, while the base constructor takes the views in a
     * different order, so both must be kept in step whenever an id is added or removed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_vehicle, 1);
        sViewsWithIds.put(R.id.tv_vehicle_desc, 2);
        sViewsWithIds.put(R.id.tv_hour_type, 3);
        sViewsWithIds.put(R.id.rg_type, 4);
        sViewsWithIds.put(R.id.rb_4_hrs, 5);
        sViewsWithIds.put(R.id.rb_9_hrs, 6);
        sViewsWithIds.put(R.id.tv_type_desc, 7);
        sViewsWithIds.put(R.id.tv_title_package, 8);
        sViewsWithIds.put(R.id.rcv_package, 9);
        sViewsWithIds.put(R.id.layout_date_time, 10);
        sViewsWithIds.put(R.id.edt_working_date, 11);
        sViewsWithIds.put(R.id.atv_start_time, 12);
        sViewsWithIds.put(R.id.edt_end, 13);
        sViewsWithIds.put(R.id.layout_address, 14);
        sViewsWithIds.put(R.id.tv_enter_pickup, 15);
        sViewsWithIds.put(R.id.tv_address_name, 16);
        sViewsWithIds.put(R.id.tv_address, 17);
        sViewsWithIds.put(R.id.layoutInstruction, 18);
        sViewsWithIds.put(R.id.layout_contact, 19);
        sViewsWithIds.put(R.id.edt_contact_name, 20);
        sViewsWithIds.put(R.id.layout_phone, 21);
        sViewsWithIds.put(R.id.edt_phone, 22);
        sViewsWithIds.put(R.id.iv_remove_driver, 23);
        sViewsWithIds.put(R.id.tv_driver_number, 24);
        sViewsWithIds.put(R.id.iv_add_driver, 25);
        sViewsWithIds.put(R.id.rcv_options, 26);
        sViewsWithIds.put(R.id.tv_no_extra, 27);
        sViewsWithIds.put(R.id.layout_fee_detail, 28);
        sViewsWithIds.put(R.id.tv_fee_detail, 29);
        sViewsWithIds.put(R.id.iv_detail_expand, 30);
        sViewsWithIds.put(R.id.layout_detail, 31);
        sViewsWithIds.put(R.id.tv_package_price, 32);
        sViewsWithIds.put(R.id.tv_other_fee, 33);
        sViewsWithIds.put(R.id.tv_net_price, 34);
        sViewsWithIds.put(R.id.btn_create_job, 35);
    }

    public FragmentFullDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the table size plus one: 35 ids plus the root in slot 0. Any index at or above
        // this count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentFullDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the index mapping: btn_create_job is slot 35 and is passed second, as the
        // Button, while scrollView is passed slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.Button) bindings[35]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (com.valtero.customer.customeview.InstructionBoxView) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout marker tag from the root; setRootTag then stores this binding on the
        // view, so later lookups from the view return this instance.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first bind pass; hasPendingBindings stays true
        // until that pass runs.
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
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for every call; nothing is stored or rebound.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, no change callback can mark this binding dirty,
        // hence the constant false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views; resetting the flag under the lock is what marks
        // the pass as done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
