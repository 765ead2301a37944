/*
 * Base binding for a layout with no id-mapped views; it only forwards the component, root and
 * field count upward.
 */
package com.valtero.customer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPromoAndPriceBinding extends ViewDataBinding {
  protected FragmentPromoAndPriceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
