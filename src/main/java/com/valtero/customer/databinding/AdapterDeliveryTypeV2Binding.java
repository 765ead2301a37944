/*
 * Exposes the four views of the adapter_delivery_type_v2 layout: a main row layout holding an
 * icon, a text and a check mark. Static factories inflate the layout or bind an existing view
 * through ViewDataBinding, and the concrete subclass fills the fields. No variables are declared,
 * so any state shown in the row is set on these views directly.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterDeliveryTypeV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvText;

  /**
   * Views are stored in parameter order. _localFieldCount sizes the observed-field table in
   * ViewDataBinding.
   */
  protected AdapterDeliveryTypeV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, ImageView ivIcon, LinearLayout layoutMain, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.layoutMain = layoutMain;
    this.tvText = tvText;
  }

  @NonNull
  public static AdapterDeliveryTypeV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDeliveryTypeV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result is attached to root only when attachToRoot is true. Adapters usually pass their
    // parent here with false.
    return ViewDataBinding.<AdapterDeliveryTypeV2Binding>inflateInternal(inflater, R.layout.adapter_delivery_type_v2, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterDeliveryTypeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDeliveryTypeV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so layout parameters from a container are not applied.
    return ViewDataBinding.<AdapterDeliveryTypeV2Binding>inflateInternal(inflater, R.layout.adapter_delivery_type_v2, null, false, component);
  }

  public static AdapterDeliveryTypeV2Binding bind(@NonNull View view) {
    // Default-component path for binding an item view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDeliveryTypeV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed result of ViewDataBinding.bind for this layout id.
    return (AdapterDeliveryTypeV2Binding)bind(component, view, R.layout.adapter_delivery_type_v2);
  }
}
