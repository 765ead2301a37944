/*
 * Keeps the brand logo image, the select radio button and the last-four-digits text view of a card
 * choice item, each set once by the constructor. bind attaches this type to a view inflated from
 * item_creditcard_choice, using the default component.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class ItemCreditcardChoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCcBrandLogo;
  @NonNull
  public final RadioButton rbtnSelect;
  @NonNull
  public final TextView tvLast4Digits;

  /**
   * Parameters are ordered logo, radio button, text, and the subclass must pass its slots in that
   * order.
   */
  protected ItemCreditcardChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCcBrandLogo, RadioButton rbtnSelect, TextView tvLast4Digits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCcBrandLogo = ivCcBrandLogo;
    this.rbtnSelect = rbtnSelect;
    this.tvLast4Digits = tvLast4Digits;
  }

  public static ItemCreditcardChoiceBinding bind(@NonNull View view) {
    return (ItemCreditcardChoiceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_creditcard_choice);
  }
}
