/*
 * Exposes the views of the activity_payment_qrcode layout: a Button, an ImageView, a LinearLayout,
 * five TextViews, and the included toolbar_nav layout as a nested ToolbarNavBinding. The
 * constructor assigns all nine once, and as final fields they keep those values. Instances come
 * from inflating the layout or binding an existing view. Overloads without a component pass
 * DataBindingUtil's default component to those that take one, which call ViewDataBinding with this
 * layout's id.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class ActivityPaymentQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  /**
   * The included toolbar is reached as a binding, not a view, so its own views are accessed
   * through it.
   */
  @NonNull
  public final ToolbarNavBinding incToolbar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvQrDesc;

  @NonNull
  public final TextView tvQrId;

  @NonNull
  public final TextView tvRefNo;

  /**
   * Parameters run alphabetically by field name, so any subclass must pass its views in that
   * order.
   */
  protected ActivityPaymentQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ToolbarNavBinding incToolbar, ImageView ivQrCode, LinearLayout layoutContent,
      TextView tvAmount, TextView tvCountdown, TextView tvQrDesc, TextView tvQrId,
      TextView tvRefNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.incToolbar = incToolbar;
    this.ivQrCode = ivQrCode;
    this.layoutContent = layoutContent;
    this.tvAmount = tvAmount;
    this.tvCountdown = tvCountdown;
    this.tvQrDesc = tvQrDesc;
    this.tvQrId = tvQrId;
    this.tvRefNo = tvRefNo;
  }

  @NonNull
  public static ActivityPaymentQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false, the new tree is returned unattached.
    return ViewDataBinding.<ActivityPaymentQrcodeBinding>inflateInternal(inflater, R.layout.activity_payment_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityPaymentQrcodeBinding>inflateInternal(inflater, R.layout.activity_payment_qrcode, null, false, component);
  }

  public static ActivityPaymentQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from activity_payment_qrcode, since the library picks the
    // class by layout id.
    return (ActivityPaymentQrcodeBinding)bind(component, view, R.layout.activity_payment_qrcode);
  }
}
