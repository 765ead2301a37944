/*
 * Gives typed access to the views of the adapter_tier_benefit layout: a divider, an icon, a lock
 * icon, a title and a description. inflate builds a new tree for that layout, and bind wraps one
 * that already exists. The public overloads supply DataBindingUtil.getDefaultComponent() and
 * forward to their @Deprecated siblings, which pass R.layout.adapter_tier_benefit to the library.
 * The divider is typed as a plain View, so only View methods are available on it without a cast.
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

import com.valtero.customer.R;

public abstract class AdapterTierBenefitBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconLock;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters are in name order. The subclass fills each one from its own slot, not in the
   * order the views appear in the layout.
   */
  protected AdapterTierBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivIcon, ImageView ivIconLock, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.ivIconLock = ivIconLock;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdapterTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is the parent whose layout params apply, and attachToRoot selects whether the new tree
    // joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return an AdapterTierBenefitBinding directly.
    return ViewDataBinding.<AdapterTierBenefitBinding>inflateInternal(inflater, R.layout.adapter_tier_benefit, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTierBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // This leads to the call with a null parent and false, so the returned tree is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterTierBenefitBinding>inflateInternal(inflater, R.layout.adapter_tier_benefit, null, false, component);
  }

  public static AdapterTierBenefitBinding bind(@NonNull View view) {
    // This binds an existing tree and fills in the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTierBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if view was inflated from adapter_tier_benefit, the layout id used
    // for the lookup.
    return (AdapterTierBenefitBinding)bind(component, view, R.layout.adapter_tier_benefit);
  }
}
