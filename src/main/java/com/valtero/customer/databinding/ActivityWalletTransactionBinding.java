/*
 * Gives typed access to the six views of the activity_wallet_transaction layout: a toolbar, a
 * filter spinner, a swipe-to-refresh container with a list, an empty-state text and a progress
 * bar. Static factories inflate the layout or bind an existing view through ViewDataBinding. The
 * concrete subclass fills the fields. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

public abstract class ActivityWalletTransactionBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pgLoadindMore;

  @NonNull
  public final RecyclerView rcvWalletTransaction;

  @NonNull
  public final Spinner spnFilter;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNoData;

  /**
   * Views arrive in parameter order, which is the same as field order, and are stored unchanged.
   * _localFieldCount is forwarded for the observed-field table in ViewDataBinding.
   */
  protected ActivityWalletTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pgLoadindMore, RecyclerView rcvWalletTransaction,
      Spinner spnFilter, SwipeRefreshLayout swipeRefreshLayout, MaterialToolbar toolbar,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pgLoadindMore = pgLoadindMore;
    this.rcvWalletTransaction = rcvWalletTransaction;
    this.spnFilter = spnFilter;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static ActivityWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates, so both inflate paths use the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true. With a null root, no parent layout
    // parameters apply.
    return ViewDataBinding.<ActivityWalletTransactionBinding>inflateInternal(inflater, R.layout.activity_wallet_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalletTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place binding.getRoot()
    // itself.
    return ViewDataBinding.<ActivityWalletTransactionBinding>inflateInternal(inflater, R.layout.activity_wallet_transaction, null, false, component);
  }

  public static ActivityWalletTransactionBinding bind(@NonNull View view) {
    // Default-component path for a view that is already inflated, for example one that
    // setContentView has already placed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the static ViewDataBinding.bind returns the base type.
    return (ActivityWalletTransactionBinding)bind(component, view, R.layout.activity_wallet_transaction);
  }
}
