/*
 * Holds typed references to the home layout's views, including bottomLayout, a nested binding for
 * an included layout. It offers two ways to get a binding: inflate builds the layout fresh without
 * a parent, and bind wraps a view that is already inflated. Both go through the default binding
 * component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;

public abstract class HomeBinding extends ViewDataBinding {
  /**
   * A binding object rather than a view; its own fields reach the included layout's widgets.
   */
  @NonNull
  public final HomePriceControlIncBinding bottomLayout;
  @NonNull
  public final Button btnOptimize;
  @NonNull
  public final LinearLayout layoutDeliveryType;
  @NonNull
  public final RecyclerView rcvDeliveryType;
  @NonNull
  public final RecyclerView rcvListLocation;
  @NonNull
  public final RecyclerView rcvPriceOptionV2;
  @NonNull
  public final RecyclerView rcvVehicle;

  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomePriceControlIncBinding bottomLayout, Button btnOptimize, LinearLayout layoutDeliveryType,
      RecyclerView rcvDeliveryType, RecyclerView rcvListLocation, RecyclerView rcvPriceOptionV2,
      RecyclerView rcvVehicle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnOptimize = btnOptimize;
    this.layoutDeliveryType = layoutDeliveryType;
    this.rcvDeliveryType = rcvDeliveryType;
    this.rcvListLocation = rcvListLocation;
    this.rcvPriceOptionV2 = rcvPriceOptionV2;
    this.rcvVehicle = rcvVehicle;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HomeBinding>inflateInternal(inflater, R.layout.home, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding already attached to the view if there is one, and otherwise creates it;
   * the cast holds only when the view is the root of the home layout.
   */
  public static HomeBinding bind(@NonNull View view) {
    return (HomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home);
  }
}
