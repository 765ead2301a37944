/*
 * Gives typed access to the benefit list and the tier status text of the tier-benefit layout; the
 * protected constructor only stores them, and inflate builds the layout with no parent.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;

public abstract class FragmentTierBenefitBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvBenefit;
  @NonNull
  public final TextView tvTierStatus;

  protected FragmentTierBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcvBenefit, TextView tvTierStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvBenefit = rcvBenefit;
    this.tvTierStatus = tvTierStatus;
  }

  /**
   * The list gets no adapter here; the root comes back unattached, built through the default
   * component.
   */
  @NonNull
  public static FragmentTierBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentTierBenefitBinding>inflateInternal(inflater, R.layout.fragment_tier_benefit, null, false, DataBindingUtil.getDefaultComponent());
  }
}
