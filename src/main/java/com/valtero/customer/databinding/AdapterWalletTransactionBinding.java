/*
 * Gives typed access to the four text views of the adapter_wallet_transaction layout: date-time,
 * price, reference number and status. The inflate overloads create that layout's tree, and bind
 * wraps a tree the caller inflated. In both cases the subclass looks up the views and passes them
 * through the protected constructor. Short overloads supply DataBindingUtil's default component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterWalletTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRefNo;

  @NonNull
  public final TextView tvStatus;

  /**
   * Assigns each view to its final field; _localFieldCount goes to ViewDataBinding as is.
   */
  protected AdapterWalletTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDateTime, TextView tvPrice, TextView tvRefNo,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDateTime = tvDateTime;
    this.tvPrice = tvPrice;
    this.tvRefNo = tvRefNo;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static AdapterWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, matching the four-argument result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. With false, root may be null and only supplies
    // layout parameters.
    return ViewDataBinding.<AdapterWalletTransactionBinding>inflateInternal(inflater, R.layout.adapter_wallet_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWalletTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<AdapterWalletTransactionBinding>inflateInternal(inflater, R.layout.adapter_wallet_transaction, null, false, component);
  }

  public static AdapterWalletTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWalletTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from adapter_wallet_transaction.
    return (AdapterWalletTransactionBinding)bind(component, view, R.layout.adapter_wallet_transaction);
  }
}
