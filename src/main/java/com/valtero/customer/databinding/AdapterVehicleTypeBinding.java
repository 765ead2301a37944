/*
 * Gives typed access to the four views of the adapter_vehicle_type layout. A caller gets an
 * instance either from an inflate overload, which builds a new view tree, or from bind, which
 * wraps a tree that already exists. In both cases the subclass looks the views up and passes them
 * to the protected constructor.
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

public abstract class AdapterVehicleTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivVehicle;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvText;

  /**
   * Stores the views exactly as given, without checking them; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected AdapterVehicleTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, ImageView ivVehicle, LinearLayout layoutMain, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivVehicle = ivVehicle;
    this.layoutMain = layoutMain;
    this.tvText = tvText;
  }

  @NonNull
  public static AdapterVehicleTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload, using the app-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterVehicleTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters, and root may be null.
    return ViewDataBinding.<AdapterVehicleTypeBinding>inflateInternal(inflater, R.layout.adapter_vehicle_type, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterVehicleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterVehicleTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the returned root has no container layout parameters until
    // the caller adds it somewhere.
    return ViewDataBinding.<AdapterVehicleTypeBinding>inflateInternal(inflater, R.layout.adapter_vehicle_type, null, false, component);
  }

  public static AdapterVehicleTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterVehicleTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from adapter_vehicle_type.
    return (AdapterVehicleTypeBinding)bind(component, view, R.layout.adapter_vehicle_type);
  }
}
