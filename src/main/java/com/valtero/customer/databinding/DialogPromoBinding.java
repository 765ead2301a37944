/*
 * Exposes the one identified view of the dialog_promo layout, an EditText for entering a
 * promotion, through inflate methods that build the layout and bind methods that attach to an
 * existing tree. Every path hands the dialog_promo layout id to ViewDataBinding and returns the
 * concrete subclass.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogPromoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPromotion;

  protected DialogPromoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPromotion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPromotion = etPromotion;
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component to whatever DataBindingUtil holds, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params for the new tree.
    return ViewDataBinding.<DialogPromoBinding>inflateInternal(inflater, R.layout.dialog_promo, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent at all: the tree is detached and has no parent layout params.
    return ViewDataBinding.<DialogPromoBinding>inflateInternal(inflater, R.layout.dialog_promo, null, false, component);
  }

  public static DialogPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPromoBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for the root view of a dialog_promo tree; the cast relies on that.
    return (DialogPromoBinding)bind(component, view, R.layout.dialog_promo);
  }
}
