/*
 * Exposes typed references to the four LinearLayouts and five TextViews of the
 * payment_not_pay_detail layout. It has the same fields as PaymentDetailBinding but is a separate
 * type, so the two cannot be used in place of each other. Overloads without a component get
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads pass
 * R.layout.payment_not_pay_detail to ViewDataBinding and cast the result.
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

public abstract class PaymentNotPayDetailBinding extends ViewDataBinding {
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
   * Stores each view unchecked. Every parameter is a LinearLayout or TextView, so a subclass
   * swapping tvDueDate and tvDueDateTitle would compile and bind the wrong text.
   */
  protected PaymentNotPayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static PaymentNotPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Inflates under root and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static PaymentNotPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on getting back the binding class registered for this layout id.
    return (PaymentNotPayDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_not_pay_detail,
        root, attachToRoot, component);
  }

  @NonNull
  public static PaymentNotPayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static PaymentNotPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached root, which the caller must place in a
    // hierarchy.
    return (PaymentNotPayDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_not_pay_detail,
        null, false, component);
  }

  @NonNull
  public static PaymentNotPayDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static PaymentNotPayDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated payment_not_pay_detail layout.
    return (PaymentNotPayDetailBinding) bind(component, view, R.layout.payment_not_pay_detail);
  }
}
