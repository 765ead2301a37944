/*
 * Holds typed references to the views of the activity_full_day_summary layout and offers static
 * factories that either inflate that layout or wrap a view tree already inflated from it. Every
 * factory ends in one of two base-class calls, inflateInternal or bind, and each passes
 * R.layout.activity_full_day_summary, so the returned object matches this layout. The constructor
 * receives each view already located and stores it in a final public field. Callers then read
 * views directly, for example binding.btnConfirm, instead of searching the tree by id.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;
import com.valtero.customer.R;
import com.valtero.customer.customeview.InstructionBoxView;
import com.valtero.customer.widget.view.ButtonPlus;
import com.valtero.customer.widget.view.TextViewPlus;

/**
 * Left abstract because the rebinding methods that ViewDataBinding requires are not implemented
 * here; a subclass provides them along with the located views.
 */
public abstract class ActivityFullDaySummaryBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnAddImages;

    @NonNull
    public final MaterialButton btnBack;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final MaterialButton btnGotoInvoice;

    /**
     * Custom widget types such as ButtonPlus, TextViewPlus and InstructionBoxView are exposed
     * under their own classes, so callers reach their methods without casting.
     */
    @NonNull
    public final ButtonPlus btnPaymentType;

    @NonNull
    public final MaterialCheckBox chkReceipt;

    /**
     * Typed only as View, so through these references callers get the generic View API, such as
     * visibility and layout, but nothing widget-specific.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final AutoCompleteTextView edtContactPhone;

    @NonNull
    public final EditText edtInvoiceAddress;

    @NonNull
    public final EditText edtName;

    /**
     * Typed as MaskEditText rather than EditText, so the masking widget's own API is reachable
     * without a cast.
     */
    @NonNull
    public final MaskEditText edtTaxId;

    @NonNull
    public final ImageView ivContactPhone;

    @NonNull
    public final ImageView ivDetailExpand;

    @NonNull
    public final ImageView ivImages;

    @NonNull
    public final ImageView ivPaymentType;

    @NonNull
    public final ImageView ivRemark;

    @NonNull
    public final ImageView ivVehicleType;

    @NonNull
    public final TextInputLayout layoutConfirmPhone;

    @NonNull
    public final LinearLayout layoutContact;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutCreditLimit;

    @NonNull
    public final LinearLayout layoutCreditWarning;

    @NonNull
    public final TableLayout layoutDateTime;

    @NonNull
    public final TableLayout layoutDetail;

    @NonNull
    public final LinearLayout layoutDetailBelow;

    @NonNull
    public final LinearLayout layoutFeeDetail;

    @NonNull
    public final InstructionBoxView layoutInstruction;

    @NonNull
    public final LinearLayout layoutNetPrice;

    @NonNull
    public final ProgressBar loadingCreditLimit;

    @NonNull
    public final ProgressBar progressCredit;

    /**
     * This class sets no adapter or layout manager on either RecyclerView; that setup is left to
     * whoever holds the binding.
     */
    @NonNull
    public final RecyclerView rcvJobOption;

    @NonNull
    public final RecyclerView rcvListImages;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextViewPlus tvAddressName;

    @NonNull
    public final TextViewPlus tvContactName;

    @NonNull
    public final TextViewPlus tvContactPhone;

    @NonNull
    public final TextView tvCreditLimitValue;

    @NonNull
    public final TextViewPlus tvDate;

    @NonNull
    public final TextViewPlus tvEndTime;

    @NonNull
    public final TextView tvFeeDetail;

    @NonNull
    public final TextView tvNetPrice;

    @NonNull
    public final TextViewPlus tvNetPrice2;

    @NonNull
    public final TextViewPlus tvNoExtra;

    @NonNull
    public final TextView tvOtherFee;

    @NonNull
    public final TextView tvPackagePrice;

    @NonNull
    public final TextViewPlus tvPaymentType;

    @NonNull
    public final TextViewPlus tvReceipt;

    @NonNull
    public final TextView tvRemainingCreditLabel;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextViewPlus tvStartTime;

    @NonNull
    public final TextView tvTitlePayment;

    @NonNull
    public final TextViewPlus tvVehicle;

    /**
     * Receives every view already resolved and casts nothing itself. The parameter order must
     * match the order the subclass passes arguments in. Runs of neighbouring parameters share a
     * type, such as the five View dividers or the six ImageViews, so a swap would still compile
     * but would wire the wrong view to a field. _localFieldCount is the number of observable
     * fields the base class should watch, and it is passed on unchanged.
     */
    protected ActivityFullDaySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnAddImages, MaterialButton btnBack, MaterialButton btnConfirm,
            MaterialButton btnGotoInvoice, ButtonPlus btnPaymentType, MaterialCheckBox chkReceipt, View divider1,
            View divider2, View divider3, View divider4, View divider5, AutoCompleteTextView edtContactPhone,
            EditText edtInvoiceAddress, EditText edtName, MaskEditText edtTaxId, ImageView ivContactPhone,
            ImageView ivDetailExpand, ImageView ivImages, ImageView ivPaymentType, ImageView ivRemark,
            ImageView ivVehicleType, TextInputLayout layoutConfirmPhone, LinearLayout layoutContact,
            LinearLayout layoutContent, LinearLayout layoutCreditLimit, LinearLayout layoutCreditWarning,
            TableLayout layoutDateTime, TableLayout layoutDetail, LinearLayout layoutDetailBelow,
            LinearLayout layoutFeeDetail, InstructionBoxView layoutInstruction, LinearLayout layoutNetPrice,
            ProgressBar loadingCreditLimit, ProgressBar progressCredit, RecyclerView rcvJobOption,
            RecyclerView rcvListImages, ScrollView scrollView, TextView textView5, MaterialToolbar toolbar,
            TextViewPlus tvAddressName, TextViewPlus tvContactName, TextViewPlus tvContactPhone,
            TextView tvCreditLimitValue, TextViewPlus tvDate, TextViewPlus tvEndTime, TextView tvFeeDetail,
            TextView tvNetPrice, TextViewPlus tvNetPrice2, TextViewPlus tvNoExtra, TextView tvOtherFee,
            TextView tvPackagePrice, TextViewPlus tvPaymentType, TextViewPlus tvReceipt,
            TextView tvRemainingCreditLabel, TextView tvRemark, TextViewPlus tvStartTime, TextView tvTitlePayment,
            TextViewPlus tvVehicle) {
        // Java requires the ViewDataBinding constructor to run before any field of this class is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Because the fields are final, these assignments are the only place they can be set. Each
        // one stores the reference it was given.
        this.btnAddImages = btnAddImages;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.btnGotoInvoice = btnGotoInvoice;
        this.btnPaymentType = btnPaymentType;
        this.chkReceipt = chkReceipt;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.edtContactPhone = edtContactPhone;
        this.edtInvoiceAddress = edtInvoiceAddress;
        this.edtName = edtName;
        this.edtTaxId = edtTaxId;
        this.ivContactPhone = ivContactPhone;
        this.ivDetailExpand = ivDetailExpand;
        this.ivImages = ivImages;
        this.ivPaymentType = ivPaymentType;
        this.ivRemark = ivRemark;
        this.ivVehicleType = ivVehicleType;
        this.layoutConfirmPhone = layoutConfirmPhone;
        this.layoutContact = layoutContact;
        this.layoutContent = layoutContent;
        this.layoutCreditLimit = layoutCreditLimit;
        this.layoutCreditWarning = layoutCreditWarning;
        this.layoutDateTime = layoutDateTime;
        this.layoutDetail = layoutDetail;
        this.layoutDetailBelow = layoutDetailBelow;
        this.layoutFeeDetail = layoutFeeDetail;
        this.layoutInstruction = layoutInstruction;
        this.layoutNetPrice = layoutNetPrice;
        this.loadingCreditLimit = loadingCreditLimit;
        this.progressCredit = progressCredit;
        this.rcvJobOption = rcvJobOption;
        this.rcvListImages = rcvListImages;
        this.scrollView = scrollView;
        this.textView5 = textView5;
        this.toolbar = toolbar;
        this.tvAddressName = tvAddressName;
        this.tvContactName = tvContactName;
        this.tvContactPhone = tvContactPhone;
        this.tvCreditLimitValue = tvCreditLimitValue;
        this.tvDate = tvDate;
        this.tvEndTime = tvEndTime;
        this.tvFeeDetail = tvFeeDetail;
        this.tvNetPrice = tvNetPrice;
        this.tvNetPrice2 = tvNetPrice2;
        this.tvNoExtra = tvNoExtra;
        this.tvOtherFee = tvOtherFee;
        this.tvPackagePrice = tvPackagePrice;
        this.tvPaymentType = tvPaymentType;
        this.tvReceipt = tvReceipt;
        this.tvRemainingCreditLabel = tvRemainingCreditLabel;
        this.tvRemark = tvRemark;
        this.tvStartTime = tvStartTime;
        this.tvTitlePayment = tvTitlePayment;
        this.tvVehicle = tvVehicle;
    }

    /**
     * Convenience overload that supplies DataBindingUtil's process-wide default component, so a
     * component installed there applies to bindings made here too.
     */
    @NonNull
    public static ActivityFullDaySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated but still live: both three-argument and one-argument callers funnel through the
     * component-taking variants. When attachToRoot is true, the inflated tree is added to root.
     * When root is null, LayoutInflater does not apply the layout root's layout parameters.
     */
    @NonNull
    @Deprecated
    public static ActivityFullDaySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The explicit cast relies on inflateInternal building the binding for the layout id given
        // here. If a different layout id were passed, the cast would throw ClassCastException at
        // run time.
        return (ActivityFullDaySummaryBinding)ViewDataBinding.<ActivityFullDaySummaryBinding>inflateInternal(inflater, R.layout.activity_full_day_summary, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the resulting view is not attached anywhere and the caller must
     * place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static ActivityFullDaySummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFullDaySummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A fixed null root with attachToRoot set to false makes this the same as the
        // three-argument inflate with no parent.
        return (ActivityFullDaySummaryBinding)ViewDataBinding.<ActivityFullDaySummaryBinding>inflateInternal(inflater, R.layout.activity_full_day_summary, null, false, component);
    }

    public static ActivityFullDaySummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFullDaySummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands this layout id to ViewDataBinding.bind so the view mapping uses this layout's ids.
        // The cast holds only when the view really comes from this layout.
        return (ActivityFullDaySummaryBinding)bind(component, view, R.layout.activity_full_day_summary);
    }
}
