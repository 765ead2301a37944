/*
 * Gives typed access to the four identified views of the dialog_promotion layout: a title and a
 * detail text, a close icon and an OK control. inflate builds the tree from that layout, and bind
 * attaches to a tree that already exists. Both hand the dialog_promotion layout id to
 * ViewDataBinding and return the concrete subclass, whose constructor sets these final fields.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogPromotionBinding extends ViewDataBinding {
  /**
   * Typed as a TextView, not a Button, so only View and TextView methods are available on it.
   */
  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView txtDpromotionDetail;

  @NonNull
  public final TextView txtDpromotionTitle;

  /**
   * The view parameters come in the fields' order; the subclass matches each one to its slot.
   */
  protected DialogPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonOk, ImageView ivClose, TextView txtDpromotionDetail,
      TextView txtDpromotionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.ivClose = ivClose;
    this.txtDpromotionDetail = txtDpromotionDetail;
    this.txtDpromotionTitle = txtDpromotionTitle;
  }

  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root or only takes root's layout params.
    return ViewDataBinding.<DialogPromotionBinding>inflateInternal(inflater, R.layout.dialog_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<DialogPromotionBinding>inflateInternal(inflater, R.layout.dialog_promotion, null, false, component);
  }

  public static DialogPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_promotion tree for the cast to hold.
    return (DialogPromotionBinding)bind(component, view, R.layout.dialog_promotion);
  }
}
