/*
 * Gives typed access to the seven views of the dialog_confirm_optimize layout: new-route and
 * no-thanks buttons and five text views for the route description, distance and net price. It
 * offers bind only, so the dialog's tree must be inflated elsewhere.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogConfirmOptimizeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNewRoute;
  @NonNull
  public final Button btnNoThanks;
  @NonNull
  public final TextView tvDistance;
  @NonNull
  public final TextView tvNetPrice;
  @NonNull
  public final TextView tvNewDistance;
  @NonNull
  public final TextView tvNewNetPrice;
  @NonNull
  public final TextView tvRouteDesc;

  /**
   * Stores each view as given and forwards _localFieldCount to ViewDataBinding.
   */
  protected DialogConfirmOptimizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNewRoute, Button btnNoThanks, TextView tvDistance, TextView tvNetPrice,
      TextView tvNewDistance, TextView tvNewNetPrice, TextView tvRouteDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNewRoute = btnNewRoute;
    this.btnNoThanks = btnNoThanks;
    this.tvDistance = tvDistance;
    this.tvNetPrice = tvNetPrice;
    this.tvNewDistance = tvNewDistance;
    this.tvNewNetPrice = tvNewNetPrice;
    this.tvRouteDesc = tvRouteDesc;
  }

  public static DialogConfirmOptimizeBinding bind(@NonNull View view) {
    // Always uses the default component. The cast fails unless view came from
    // dialog_confirm_optimize.
    return (DialogConfirmOptimizeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_confirm_optimize);
  }
}
