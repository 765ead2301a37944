/*
 * Gives typed access to the eleven identified views of the dialog_order_summary_item_minimal_2
 * layout: job and vehicle type icons with their descriptions, a job-option list, a distance label,
 * charge, discount and net price labels, and two containers. The static inflate methods build a
 * new view tree from that layout, and the bind methods attach to a tree that already exists. Both
 * paths go through ViewDataBinding with the same layout id and return an instance of the concrete
 * subclass, which fills the final fields through the protected constructor.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.widget.view.TextViewPlus;

public abstract class DialogOrderSummaryItemMinimal2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivJobType;

  @NonNull
  public final ImageView ivVehicleType;

  @NonNull
  public final TextViewPlus orSumDistance;

  @NonNull
  public final LinearLayout orSumJobTypeDoc;

  @NonNull
  public final RelativeLayout orSumNoExtra;

  @NonNull
  public final TextViewPlus orSumPriceCharge;

  @NonNull
  public final TextViewPlus orSumPriceDiscount;

  @NonNull
  public final TextViewPlus orSumPriceNet;

  @NonNull
  public final RecyclerView rcvJobOption;

  @NonNull
  public final TextViewPlus tvJobTypeDesc;

  @NonNull
  public final TextViewPlus tvVehicleTypeDesc;

  /**
   * _localFieldCount is how many observable fields the binding watches; the subclass passes 0
   * because nothing in this layout is observed.
   */
  protected DialogOrderSummaryItemMinimal2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivJobType, ImageView ivVehicleType,
      TextViewPlus orSumDistance, LinearLayout orSumJobTypeDoc, RelativeLayout orSumNoExtra,
      TextViewPlus orSumPriceCharge, TextViewPlus orSumPriceDiscount, TextViewPlus orSumPriceNet,
      RecyclerView rcvJobOption, TextViewPlus tvJobTypeDesc, TextViewPlus tvVehicleTypeDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivJobType = ivJobType;
    this.ivVehicleType = ivVehicleType;
    this.orSumDistance = orSumDistance;
    this.orSumJobTypeDoc = orSumJobTypeDoc;
    this.orSumNoExtra = orSumNoExtra;
    this.orSumPriceCharge = orSumPriceCharge;
    this.orSumPriceDiscount = orSumPriceDiscount;
    this.orSumPriceNet = orSumPriceNet;
    this.rcvJobOption = rcvJobOption;
    this.tvJobTypeDesc = tvJobTypeDesc;
    this.tvVehicleTypeDesc = tvVehicleTypeDesc;
  }

  @NonNull
  public static DialogOrderSummaryItemMinimal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was installed with DataBindingUtil.setDefaultComponent, which may be
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderSummaryItemMinimal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params. A null root with true has nothing to attach to.
    return ViewDataBinding.<DialogOrderSummaryItemMinimal2Binding>inflateInternal(inflater, R.layout.dialog_order_summary_item_minimal_2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderSummaryItemMinimal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderSummaryItemMinimal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the tree comes back detached and without layout params from
    // a parent.
    return ViewDataBinding.<DialogOrderSummaryItemMinimal2Binding>inflateInternal(inflater, R.layout.dialog_order_summary_item_minimal_2, null, false, component);
  }

  public static DialogOrderSummaryItemMinimal2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderSummaryItemMinimal2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_order_summary_item_minimal_2 tree; the cast assumes
    // the lookup by that layout id returns this binding type.
    return (DialogOrderSummaryItemMinimal2Binding)bind(component, view, R.layout.dialog_order_summary_item_minimal_2);
  }
}
