/*
 * Wraps the adapter_title_tier_benefit layout and exposes its single title text view. Static
 * inflate overloads create the tree from that layout id, and bind overloads attach to a tree
 * already inflated. The public overloads pass DataBindingUtil.getDefaultComponent() to their
 * @Deprecated siblings, which make the actual inflateInternal or bind call with
 * R.layout.adapter_title_tier_benefit.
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

public abstract class AdapterTitleTierBenefitBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitleBenefit;

  /**
   * tvTitleBenefit is looked up by the subclass and stored after ViewDataBinding has received the
   * field count.
   */
  protected AdapterTitleTierBenefitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitleBenefit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitleBenefit = tvTitleBenefit;
  }

  @NonNull
  public static AdapterTitleTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the layout params for the new tree, and attachToRoot says whether the tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTitleTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the call return this binding type directly.
    return ViewDataBinding.<AdapterTitleTierBenefitBinding>inflateInternal(inflater, R.layout.adapter_title_tier_benefit, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTitleTierBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // This reaches the call with null and false, so the new tree is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTitleTierBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterTitleTierBenefitBinding>inflateInternal(inflater, R.layout.adapter_title_tier_benefit, null, false, component);
  }

  public static AdapterTitleTierBenefitBinding bind(@NonNull View view) {
    // This binds a tree inflated elsewhere and fills in the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTitleTierBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view was inflated from adapter_title_tier_benefit, the id used for
    // the lookup.
    return (AdapterTitleTierBenefitBinding)bind(component, view, R.layout.adapter_title_tier_benefit);
  }
}
