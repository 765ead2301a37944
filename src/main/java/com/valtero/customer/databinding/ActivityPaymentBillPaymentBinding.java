/*
 * Holds five views of the activity_payment_bill_payment layout: an ImageView, a MaterialToolbar
 * and three TextViews, each assigned once in the constructor. Instances are made by inflating that
 * layout, under a parent or detached, or by binding a view already inflated from it. Each overload
 * that lacks a component obtains DataBindingUtil's default one and forwards it. Every path
 * therefore ends in ViewDataBinding's inflateInternal or bind with this layout's id, and the
 * library returns the matching concrete class.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

public abstract class ActivityPaymentBillPaymentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvInvoiceId;

    /**
     * Parameters follow alphabetical field order, and the subclass reorders its numbered slots to
     * fit. For example, the toolbar is slot 1 but the second argument.
     */
    protected ActivityPaymentBillPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivIcon,
            MaterialToolbar toolbar,
            TextView tvAmount,
            TextView tvDetail,
            TextView tvInvoiceId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvDetail = tvDetail;
        this.tvInvoiceId = tvInvoiceId;
    }

    @NonNull
    public static ActivityPaymentBillPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPaymentBillPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root. False only borrows root's layout parameters.
        return (ActivityPaymentBillPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment_bill_payment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPaymentBillPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPaymentBillPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back detached.
        return (ActivityPaymentBillPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_payment_bill_payment, null, false, component);
    }

    public static ActivityPaymentBillPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentBillPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_payment_bill_payment for this cast to hold.
        return (ActivityPaymentBillPaymentBinding) bind(component, view, R.layout.activity_payment_bill_payment);
    }
}
