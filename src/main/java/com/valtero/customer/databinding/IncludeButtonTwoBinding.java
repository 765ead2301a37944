/*
 * Holds the negative and positive text views of a two-button include. The constructor stores them
 * after passing the field count to ViewDataBinding.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeButtonTwoBinding extends ViewDataBinding {
  @NonNull
  public final TextView txvBtnNeg;
  @NonNull
  public final TextView txvBtnPos;

  protected IncludeButtonTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txvBtnNeg, TextView txvBtnPos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txvBtnNeg = txvBtnNeg;
    this.txvBtnPos = txvBtnPos;
  }
}
