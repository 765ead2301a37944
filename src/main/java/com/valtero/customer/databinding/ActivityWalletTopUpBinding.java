/*
 * Holds typed references to the eleven views of the activity_wallet_top_up layout and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every factory passes R.layout.activity_wallet_top_up to ViewDataBinding. The library then
 * returns the concrete subclass that fills the view fields. Overloads without a component argument
 * delegate to the deprecated ones, supplying DataBindingUtil.getDefaultComponent(). The class
 * declares no bindable variables, so callers use it only to reach the views.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;
import com.valtero.customer.R;

public abstract class ActivityWalletTopUpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaskEditText etWalletCode;

  @NonNull
  public final ImageView ivPackageInfo;

  @NonNull
  public final ProgressBar loadingPackage;

  @NonNull
  public final RecyclerView rcvPackage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitlePackage;

  @NonNull
  public final TextView tvWalletAmount;

  @NonNull
  public final TextView tvWalletDesc;

  /**
   * Subclasses must pass the views in the same order as these parameters. Each one is stored as
   * given in the matching final field. _localFieldCount goes to ViewDataBinding, which uses it to
   * size its table of observed fields.
   */
  protected ActivityWalletTopUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, MaskEditText etWalletCode, ImageView ivPackageInfo,
      ProgressBar loadingPackage, RecyclerView rcvPackage, ScrollView scrollView,
      TextInputLayout textInputLayout, MaterialToolbar toolbar, TextView tvTitlePackage,
      TextView tvWalletAmount, TextView tvWalletDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etWalletCode = etWalletCode;
    this.ivPackageInfo = ivPackageInfo;
    this.loadingPackage = loadingPackage;
    this.rcvPackage = rcvPackage;
    this.scrollView = scrollView;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
    this.tvTitlePackage = tvTitlePackage;
    this.tvWalletAmount = tvWalletAmount;
    this.tvWalletDesc = tvWalletDesc;
  }

  @NonNull
  public static ActivityWalletTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default binding component and reuses the four-argument overload, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root and attaches the result to root only when
    // attachToRoot is true. Root may be null, in which case there is no parent to take layout
    // parameters from.
    return ViewDataBinding.<ActivityWalletTopUpBinding>inflateInternal(inflater, R.layout.activity_wallet_top_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalletTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated tree detached, so the caller has to
    // add binding.getRoot() to a parent or set it as content.
    return ViewDataBinding.<ActivityWalletTopUpBinding>inflateInternal(inflater, R.layout.activity_wallet_top_up, null, false, component);
  }

  public static ActivityWalletTopUpBinding bind(@NonNull View view) {
    // Uses the default component, so binding an existing view behaves the same as inflating
    // through the non-deprecated overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletTopUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind is declared to return ViewDataBinding, so the result is cast
    // to this type for the given layout id.
    return (ActivityWalletTopUpBinding)bind(component, view, R.layout.activity_wallet_top_up);
  }
}
