/*
 * Gives typed access to the five views of the adapter_wallet_package layout: a top-up button, a
 * content container and three text views. The inflate overloads build a new tree from that layout,
 * while bind wraps a tree the caller already has. The subclass finds the views and passes them in
 * through the protected constructor. Overloads without a component argument fill in
 * DataBindingUtil's default component and call the deprecated ones.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterWalletPackageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTopUp;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvFreeCredit;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPackageDetail;

  /**
   * Copies each view into its final field; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected AdapterWalletPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTopUp, LinearLayout layoutContent, TextView tvFreeCredit, TextView tvPackage,
      TextView tvPackageDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTopUp = btnTopUp;
    this.layoutContent = layoutContent;
    this.tvFreeCredit = tvFreeCredit;
    this.tvPackage = tvPackage;
    this.tvPackageDetail = tvPackageDetail;
  }

  @NonNull
  public static AdapterWalletPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so calls without a component all behave alike.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree joins root. When it is false, root may be null
    // and only shapes the layout parameters.
    return ViewDataBinding.<AdapterWalletPackageBinding>inflateInternal(inflater, R.layout.adapter_wallet_package, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWalletPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<AdapterWalletPackageBinding>inflateInternal(inflater, R.layout.adapter_wallet_package, null, false, component);
  }

  public static AdapterWalletPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWalletPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a cast error unless view came from adapter_wallet_package.
    return (AdapterWalletPackageBinding)bind(component, view, R.layout.adapter_wallet_package);
  }
}
