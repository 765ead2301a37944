/*
 * Exposes the slip image manager layout, a toolbar, a content LinearLayout, a RecyclerView and an
 * add-photo button, as public final fields filled through the protected constructor. The static
 * inflate and bind overloads all end in ViewDataBinding with R.layout.activity_slip_image_manager.
 * The overloads without a component use DataBindingUtil.getDefaultComponent(), and the
 * component-taking ones are marked @Deprecated.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

/**
 * Left abstract so that a subclass maps the inflated views and calls the constructor with them.
 */
public abstract class ActivitySlipImageManagerBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * rcvSlip is only a reference; its adapter and layout manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView rcvSlip;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are in alphabetical order of field name, and a subclass must pass its mapped views
   * in that same order.
   */
  protected ActivitySlipImageManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAddPhoto, LinearLayout layoutContent, RecyclerView rcvSlip,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPhoto = btnAddPhoto;
    this.layoutContent = layoutContent;
    this.rcvSlip = rcvSlip;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySlipImageManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySlipImageManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives inflateInternal a typed result without a cast here.
    return ViewDataBinding.<ActivitySlipImageManagerBinding>inflateInternal(inflater, R.layout.activity_slip_image_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySlipImageManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySlipImageManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false returns a detached tree with no parent layout parameters applied.
    return ViewDataBinding.<ActivitySlipImageManagerBinding>inflateInternal(inflater, R.layout.activity_slip_image_manager, null, false, component);
  }

  /**
   * For a view that is already inflated; the default component is used.
   */
  public static ActivitySlipImageManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySlipImageManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works with a general binding type, so the result is cast to this type.
    return (ActivitySlipImageManagerBinding)bind(component, view, R.layout.activity_slip_image_manager);
  }
}
