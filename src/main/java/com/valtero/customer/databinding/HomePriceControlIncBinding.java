package com.valtero.customer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HomePriceControlIncBinding extends ViewDataBinding {
  protected HomePriceControlIncBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
