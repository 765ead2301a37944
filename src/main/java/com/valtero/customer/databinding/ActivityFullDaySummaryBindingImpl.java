/*
 * Concrete binding for activity_full_day_summary: it finds the 58 id-bearing views and the root in
 * a single pass, hands them to the abstract parent, and implements the rebinding hooks. A static
 * table maps each view id to a slot in an array that mapBindings fills. The private constructor
 * then reads those slots by index and casts each one to the parent's field type. setVariable
 * stores nothing and onFieldChange always returns false, so dirty tracking comes down to one flag
 * word that invalidateAll sets and executeBindings clears, with no view updated in between.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public class ActivityFullDaySummaryBindingImpl extends ActivityFullDaySummaryBinding {

    /**
     * Null, so mapBindings is told there are no included layouts to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each R.id value to its slot in the bindings array. Slot 0 is reserved for the root
     * view, which is why the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static{
        sIncludes = null;
        // Filled once in the static initializer, before any instance exists. Every slot number
        // must be unique and below the array size passed to mapBindings, which is 59. For example,
        // R.id.btn_back maps to 57, so bindings[57] ends up in the btnBack field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.textView5, 4);
        sViewsWithIds.put(R.id.iv_remark, 5);
        sViewsWithIds.put(R.id.tv_remark, 6);
        sViewsWithIds.put(R.id.iv_images, 7);
        sViewsWithIds.put(R.id.btn_add_images, 8);
        sViewsWithIds.put(R.id.rcv_list_images, 9);
        sViewsWithIds.put(R.id.iv_contact_phone, 10);
        sViewsWithIds.put(R.id.layout_confirm_phone, 11);
        sViewsWithIds.put(R.id.edt_contact_phone, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.tv_title_payment, 14);
        sViewsWithIds.put(R.id.iv_payment_type, 15);
        sViewsWithIds.put(R.id.tv_payment_type, 16);
        sViewsWithIds.put(R.id.btn_payment_type, 17);
        sViewsWithIds.put(R.id.layout_credit_limit, 18);
        sViewsWithIds.put(R.id.tv_credit_limit_value, 19);
        sViewsWithIds.put(R.id.tv_remaining_credit_label, 20);
        sViewsWithIds.put(R.id.progress_credit, 21);
        sViewsWithIds.put(R.id.layout_credit_warning, 22);
        sViewsWithIds.put(R.id.loading_credit_limit, 23);
        sViewsWithIds.put(R.id.btn_goto_invoice, 24);
        sViewsWithIds.put(R.id.divider2, 25);
        sViewsWithIds.put(R.id.chk_receipt, 26);
        sViewsWithIds.put(R.id.tv_receipt, 27);
        sViewsWithIds.put(R.id.edt_name, 28);
        sViewsWithIds.put(R.id.edt_invoice_address, 29);
        sViewsWithIds.put(R.id.edt_tax_id, 30);
        sViewsWithIds.put(R.id.divider3, 31);
        sViewsWithIds.put(R.id.layout_date_time, 32);
        sViewsWithIds.put(R.id.tv_date, 33);
        sViewsWithIds.put(R.id.tv_start_time, 34);
        sViewsWithIds.put(R.id.tv_end_time, 35);
        sViewsWithIds.put(R.id.tv_address_name, 36);
        sViewsWithIds.put(R.id.layout_contact, 37);
        sViewsWithIds.put(R.id.tv_contact_name, 38);
        sViewsWithIds.put(R.id.tv_contact_phone, 39);
        sViewsWithIds.put(R.id.layoutInstruction, 40);
        sViewsWithIds.put(R.id.divider4, 41);
        sViewsWithIds.put(R.id.iv_vehicle_type, 42);
        sViewsWithIds.put(R.id.tv_vehicle, 43);
        sViewsWithIds.put(R.id.divider5, 44);
        sViewsWithIds.put(R.id.tv_no_extra, 45);
        sViewsWithIds.put(R.id.rcv_job_option, 46);
        sViewsWithIds.put(R.id.layout_net_price, 47);
        sViewsWithIds.put(R.id.tv_net_price_2, 48);
        sViewsWithIds.put(R.id.layout_detail_below, 49);
        sViewsWithIds.put(R.id.layout_detail, 50);
        sViewsWithIds.put(R.id.tv_package_price, 51);
        sViewsWithIds.put(R.id.tv_other_fee, 52);
        sViewsWithIds.put(R.id.layout_fee_detail, 53);
        sViewsWithIds.put(R.id.tv_net_price, 54);
        sViewsWithIds.put(R.id.tv_fee_detail, 55);
        sViewsWithIds.put(R.id.iv_detail_expand, 56);
        sViewsWithIds.put(R.id.btn_back, 57);
        sViewsWithIds.put(R.id.btn_confirm, 58);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Public entry point: mapBindings walks root once and returns an array of 59 entries, the 58
     * ids from the table plus the root at index 0.
     */
    public ActivityFullDaySummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the parent constructor expects. The arguments follow the
     * parent's field order, not slot order: btnAddImages comes from slot 8 and btnBack from slot
     * 57. A wrong slot or type here throws ClassCastException when the binding is built. The 0
     * passed as the local field count means no observable fields are watched.
     */
    private ActivityFullDaySummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[57]
            , (com.google.android.material.button.MaterialButton) bindings[58]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (com.valtero.customer.widget.view.ButtonPlus) bindings[17]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[26]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[44]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[28]
            , (com.santalu.maskedittext.MaskEditText) bindings[30]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[42]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TableLayout) bindings[32]
            , (android.widget.TableLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[53]
            , (com.valtero.customer.customeview.InstructionBoxView) bindings[40]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[36]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[38]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[39]
            , (android.widget.TextView) bindings[19]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[33]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[35]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[48]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[45]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[16]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[43]
            );
        // Slot 0 always holds the root, so this cast requires the layout's root element to be a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Leaves the root with a null tag; the binding itself is attached to the root separately
        // by setRootTag just below.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Must come last: by this point every field has been set, so a scheduled executeBindings
        // always sees a fully built object.
        invalidateAll();
    }

    /**
     * Marks the flag dirty under the object lock, then asks the base class to schedule
     * executeBindings. The lock orders this write against the clear in executeBindings when the
     * two run on different threads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The value overwrites any earlier flags instead of being
                // OR-ed into them, replacing the all-ones initial value on the first call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from any invalidateAll until the next executeBindings, since after construction
     * those are the only two methods that write mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored: the id and the value are ignored, and true is returned for every call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every field change, so no change notification ever causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag. No view property is written, because nothing in this class
     * derives values for views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock as invalidateAll, so hasPendingBindings reports false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
