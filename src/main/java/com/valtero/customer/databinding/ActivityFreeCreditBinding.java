/*
 * Gives typed access to the views of the activity_free_credit layout, which here is only its
 * toolbar. An instance comes either from inflating that layout or from attaching to a view already
 * inflated from it. Each overload without a component fetches DataBindingUtil's default component
 * and forwards to the overload that takes one. Both paths end in ViewDataBinding calls that use
 * this layout's id to pick the concrete subclass.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

public abstract class ActivityFreeCreditBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  protected ActivityFreeCreditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here, from the view the subclass found for the toolbar id.
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFreeCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreeCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root. When attachToRoot is false, root only supplies layout
    // parameters and the new view stays detached.
    return ViewDataBinding.<ActivityFreeCreditBinding>inflateInternal(inflater, R.layout.activity_free_credit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFreeCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFreeCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned tree is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityFreeCreditBinding>inflateInternal(inflater, R.layout.activity_free_credit, null, false, component);
  }

  public static ActivityFreeCreditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFreeCreditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete class to build. The cast expects the view to
    // come from activity_free_credit.
    return (ActivityFreeCreditBinding)bind(component, view, R.layout.activity_free_credit);
  }
}
