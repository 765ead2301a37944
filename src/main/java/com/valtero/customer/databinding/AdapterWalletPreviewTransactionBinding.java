/*
 * Gives typed access to the three text views of the adapter_wallet_preview_transaction layout:
 * action, date-time and price. inflate creates the tree from that layout, and bind wraps an
 * existing tree. Both paths end in the subclass constructor, which supplies the views. The short
 * overloads add DataBindingUtil's default component before delegating.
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

public abstract class AdapterWalletPreviewTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvPrice;

  /**
   * Keeps the three views as given; _localFieldCount is forwarded to ViewDataBinding.
   */
  protected AdapterWalletPreviewTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAction, TextView tvDateTime, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAction = tvAction;
    this.tvDateTime = tvDateTime;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static AdapterWalletPreviewTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletPreviewTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is attached to root. With it false, root only lends layout
    // parameters and may be null.
    return ViewDataBinding.<AdapterWalletPreviewTransactionBinding>inflateInternal(inflater, R.layout.adapter_wallet_preview_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWalletPreviewTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWalletPreviewTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and no attachment, so the result stands alone until the caller places
    // it.
    return ViewDataBinding.<AdapterWalletPreviewTransactionBinding>inflateInternal(inflater, R.layout.adapter_wallet_preview_transaction, null, false, component);
  }

  public static AdapterWalletPreviewTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWalletPreviewTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from adapter_wallet_preview_transaction, or the cast fails.
    return (AdapterWalletPreviewTransactionBinding)bind(component, view, R.layout.adapter_wallet_preview_transaction);
  }
}
