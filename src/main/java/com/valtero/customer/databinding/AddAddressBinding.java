/*
 * Gives typed access to the eleven views of the add_address layout. These include remove and swap
 * controls, two dot markers, a divider, pin and swap images, an InstructionBoxView, and text views
 * for the point, address name and user address. inflate builds that tree, and bind wraps one that
 * exists already. The subclass finds each view by id and passes it to the protected constructor.
 * Overloads without a component use DataBindingUtil's default one.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.customeview.InstructionBoxView;

public abstract class AddAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final FrameLayout btnSwap;

  @NonNull
  public final View divider;

  @NonNull
  public final View dotViewEnd;

  @NonNull
  public final View dotViewStart;

  @NonNull
  public final ImageView imgHomePin3;

  @NonNull
  public final ImageView ivSwap;

  @NonNull
  public final InstructionBoxView layoutInstruction;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvUserAddress;

  /**
   * Takes the eleven views in alphabetical field order and stores them unchecked. _localFieldCount
   * is forwarded to ViewDataBinding.
   */
  protected AddAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnRemove, FrameLayout btnSwap, View divider, View dotViewEnd, View dotViewStart,
      ImageView imgHomePin3, ImageView ivSwap, InstructionBoxView layoutInstruction,
      TextView tvAddressName, TextView tvPoint, TextView tvUserAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.btnSwap = btnSwap;
    this.divider = divider;
    this.dotViewEnd = dotViewEnd;
    this.dotViewStart = dotViewStart;
    this.imgHomePin3 = imgHomePin3;
    this.ivSwap = ivSwap;
    this.layoutInstruction = layoutInstruction;
    this.tvAddressName = tvAddressName;
    this.tvPoint = tvPoint;
    this.tvUserAddress = tvUserAddress;
  }

  @NonNull
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root. With false, root may be null and only
    // provides layout parameters.
    return ViewDataBinding.<AddAddressBinding>inflateInternal(inflater, R.layout.add_address, root, attachToRoot, component);
  }

  @NonNull
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return ViewDataBinding.<AddAddressBinding>inflateInternal(inflater, R.layout.add_address, null, false, component);
  }

  public static AddAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from add_address.
    return (AddAddressBinding)bind(component, view, R.layout.add_address);
  }
}
