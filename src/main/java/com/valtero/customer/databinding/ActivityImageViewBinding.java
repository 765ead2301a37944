/*
 * Exposes the views of the activity_image_view layout: an ImageView and the included toolbar_nav
 * layout. The toolbar is held as a nested ToolbarNavBinding rather than a raw view. Instances come
 * from inflating the layout or from binding an existing view. Overloads without a component fill
 * in DataBindingUtil's default component and forward to the ones that take it.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class ActivityImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNavBinding incToolbar;

  @NonNull
  public final ImageView ivImage;

  protected ActivityImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNavBinding incToolbar, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incToolbar = incToolbar;
    this.ivImage = ivImage;
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete subclass. root and attachToRoot behave as they do in
    // LayoutInflater.
    return ViewDataBinding.<ActivityImageViewBinding>inflateInternal(inflater, R.layout.activity_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated view comes back detached and
    // without parent layout parameters.
    return ViewDataBinding.<ActivityImageViewBinding>inflateInternal(inflater, R.layout.activity_image_view, null, false, component);
  }

  public static ActivityImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImageViewBinding)bind(component, view, R.layout.activity_image_view);
  }
}
