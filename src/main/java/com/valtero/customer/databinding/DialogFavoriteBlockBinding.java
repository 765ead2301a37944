/*
 * Holds the favorite-block dialog's two MaterialButtons, icon and text view, set once by a
 * subclass constructor. The static bind attaches a binding to an already inflated view by passing
 * the default component and this layout id to the base class.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

public abstract class DialogFavoriteBlockBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;
  @NonNull
  public final MaterialButton btnOk;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView txtContent;

  protected DialogFavoriteBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCancel, MaterialButton btnOk, ImageView ivIcon, TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivIcon = ivIcon;
    this.txtContent = txtContent;
  }

  public static DialogFavoriteBlockBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view must come from dialog_favorite_block.
    return (DialogFavoriteBlockBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_favorite_block);
  }
}
