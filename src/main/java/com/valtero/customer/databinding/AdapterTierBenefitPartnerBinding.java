/*
 * Exposes two views of the adapter_tier_benefit_partner layout, an icon ImageView and a
 * FrameLayout called layoutBlock. It offers inflate factories that build the tree from the layout
 * id and bind factories that wrap an existing tree. Every overload without a component argument
 * fills in DataBindingUtil.getDefaultComponent() and calls the matching @Deprecated overload,
 * which alone names R.layout.adapter_tier_benefit_partner.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterTierBenefitPartnerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout layoutBlock;

  /**
   * The subclass passes both views after mapping them; the field count goes to ViewDataBinding
   * first.
   */
  protected AdapterTierBenefitPartnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, FrameLayout layoutBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.layoutBlock = layoutBlock;
  }

  @NonNull
  public static AdapterTierBenefitPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root lends its layout params to the new tree, and attachToRoot decides whether the tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTierBenefitPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument gives back an AdapterTierBenefitPartnerBinding with no cast.
    return ViewDataBinding.<AdapterTierBenefitPartnerBinding>inflateInternal(inflater, R.layout.adapter_tier_benefit_partner, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTierBenefitPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // This takes the path with a null parent and false, so the tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTierBenefitPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterTierBenefitPartnerBinding>inflateInternal(inflater, R.layout.adapter_tier_benefit_partner, null, false, component);
  }

  public static AdapterTierBenefitPartnerBinding bind(@NonNull View view) {
    // This wraps an already inflated tree and supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTierBenefitPartnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from adapter_tier_benefit_partner, because the lookup uses that
    // layout id.
    return (AdapterTierBenefitPartnerBinding)bind(component, view, R.layout.adapter_tier_benefit_partner);
  }
}
