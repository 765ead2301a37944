/*
 * Holds the wallet package pay dialog's pay button and three amount text views, and offers bind to
 * attach to an already inflated view through the default component and this layout id.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogWalletPackagePayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPay;
  @NonNull
  public final TextView tvAmount;
  @NonNull
  public final TextView tvFreeCredit;
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * The three TextViews share a type, so a subclass must pass amount, free credit and total in
   * this order.
   */
  protected DialogWalletPackagePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPay, TextView tvAmount, TextView tvFreeCredit, TextView tvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.tvAmount = tvAmount;
    this.tvFreeCredit = tvFreeCredit;
    this.tvTotalAmount = tvTotalAmount;
  }

  public static DialogWalletPackagePayBinding bind(@NonNull View view) {
    return (DialogWalletPackagePayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_wallet_package_pay);
  }
}
