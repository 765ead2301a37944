/*
 * Wraps the adapter_slip_image layout, exposing an image view and a remove icon view as typed
 * fields. Callers get an instance from inflate, which builds the tree from the layout id, or from
 * bind, which attaches to an existing tree. The overloads without a component route through their
 * @Deprecated siblings using DataBindingUtil.getDefaultComponent(), so one place per method kind
 * names R.layout.adapter_slip_image.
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

public abstract class AdapterSlipImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivRemove;

  /**
   * Both image views arrive already looked up from the subclass; the field count is passed to
   * ViewDataBinding before they are stored.
   */
  protected AdapterSlipImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, ImageView ivRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivRemove = ivRemove;
  }

  @NonNull
  public static AdapterSlipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root provides the parent for layout params, and attachToRoot picks whether the inflated tree
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSlipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the result an AdapterSlipImageBinding, with no cast needed.
    return ViewDataBinding.<AdapterSlipImageBinding>inflateInternal(inflater, R.layout.adapter_slip_image, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSlipImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: it ends in the call with null and false, so the tree is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSlipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterSlipImageBinding>inflateInternal(inflater, R.layout.adapter_slip_image, null, false, component);
  }

  public static AdapterSlipImageBinding bind(@NonNull View view) {
    // Use this for a tree inflated without data binding; the default component is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSlipImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from adapter_slip_image, because that layout id
    // keys the lookup.
    return (AdapterSlipImageBinding)bind(component, view, R.layout.adapter_slip_image);
  }
}
