/*
 * Exposes the tips attach-slip layout as public final fields: a toolbar, a content LinearLayout,
 * an ImageView and two buttons, confirm and re-attach slip. A subclass supplies all five through
 * the protected constructor. The static inflate and bind overloads all end in ViewDataBinding with
 * R.layout.activity_tips_attach_slip, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

/**
 * Abstract, so a subclass finds the views and passes them to the constructor.
 */
public abstract class ActivityTipsAttachSlipBinding extends ViewDataBinding {
  /**
   * Both buttons share the Button type, so a subclass that passes them in the wrong order is not
   * caught at compile time.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReAttachSlip;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The order is alphabetical by field name: btnConfirm, btnReAttachSlip, ivImage, layoutContent,
   * toolbar.
   */
  protected ActivityTipsAttachSlipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, Button btnReAttachSlip, ImageView ivImage,
      LinearLayout layoutContent, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnReAttachSlip = btnReAttachSlip;
    this.ivImage = ivImage;
    this.layoutContent = layoutContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTipsAttachSlipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with an optional parent and the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsAttachSlipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The typed inflateInternal call returns this binding type directly.
    return ViewDataBinding.<ActivityTipsAttachSlipBinding>inflateInternal(inflater, R.layout.activity_tips_attach_slip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTipsAttachSlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTipsAttachSlipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached tree with no parent layout parameters.
    return ViewDataBinding.<ActivityTipsAttachSlipBinding>inflateInternal(inflater, R.layout.activity_tips_attach_slip, null, false, component);
  }

  public static ActivityTipsAttachSlipBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTipsAttachSlipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general result of the base bind to this type.
    return (ActivityTipsAttachSlipBinding)bind(component, view, R.layout.activity_tips_attach_slip);
  }
}
