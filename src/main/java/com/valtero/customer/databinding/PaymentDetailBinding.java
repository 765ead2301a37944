/*
 * Exposes typed references to the four LinearLayouts and five TextViews of the payment_detail
 * layout, plus static factories that inflate that layout or bind an existing view of it. Overloads
 * without a component get DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads pass R.layout.payment_detail to ViewDataBinding and cast the result.
 * The views are fixed once, through the protected constructor.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class PaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final LinearLayout layoutBillCycle;

  @NonNull
  public final LinearLayout layoutDueDate;

  @NonNull
  public final LinearLayout layoutInvoiceId;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBillCycle;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDueDateTitle;

  @NonNull
  public final TextView tvInvoiceId;

  /**
   * Stores each view as given, without null checks. All nine parameters are LinearLayout or
   * TextView, so a subclass passing them out of order would still compile and fill the wrong
   * fields.
   */
  protected PaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutAmount, LinearLayout layoutBillCycle, LinearLayout layoutDueDate,
      LinearLayout layoutInvoiceId, TextView tvAmount, TextView tvBillCycle, TextView tvDueDate,
      TextView tvDueDateTitle, TextView tvInvoiceId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAmount = layoutAmount;
    this.layoutBillCycle = layoutBillCycle;
    this.layoutDueDate = layoutDueDate;
    this.layoutInvoiceId = layoutInvoiceId;
    this.tvAmount = tvAmount;
    this.tvBillCycle = tvBillCycle;
    this.tvDueDate = tvDueDate;
    this.tvDueDateTitle = tvDueDateTitle;
    this.tvInvoiceId = tvInvoiceId;
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on getting back the binding class registered for R.layout.payment_detail.
    return (PaymentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, and the caller must add it
    // to a hierarchy.
    return (PaymentDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_detail, null, false, component);
  }

  @NonNull
  public static PaymentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static PaymentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated payment_detail layout.
    return (PaymentDetailBinding) bind(component, view, R.layout.payment_detail);
  }
}
