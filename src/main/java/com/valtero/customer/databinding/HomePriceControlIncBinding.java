/*
 * Declares the five views of the price control include: two buttons, two text views and a progress
 * bar. The constructor assigns each one once from the views a subclass collects.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class HomePriceControlIncBinding extends ViewDataBinding {
  @NonNull
  public final Button homeAdvancedOrder;
  @NonNull
  public final Button homeOrderNow;
  @NonNull
  public final TextView netPrice;
  @NonNull
  public final ProgressBar pbLoader;
  @NonNull
  public final TextView tvDistance;

  /**
   * The arguments arrive already cast by a subclass, and their order must match this parameter
   * list.
   */
  protected HomePriceControlIncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button homeAdvancedOrder, Button homeOrderNow, TextView netPrice, ProgressBar pbLoader,
      TextView tvDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeAdvancedOrder = homeAdvancedOrder;
    this.homeOrderNow = homeOrderNow;
    this.netPrice = netPrice;
    this.pbLoader = pbLoader;
    this.tvDistance = tvDistance;
  }

  /**
   * Uses the default binding component and the layout id home_price_control_inc, then casts the
   * result to this type.
   */
  public static HomePriceControlIncBinding bind(@NonNull View view) {
    return (HomePriceControlIncBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_price_control_inc);
  }
}
