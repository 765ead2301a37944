/*
 * Wraps the single text view of the manage-address header item. bind attaches this type to a view
 * inflated from item_header_manage_address, using the default component.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class ItemHeaderManageAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  /**
   * tvText is final, so it is set once here and never reassigned.
   */
  protected ItemHeaderManageAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }

  public static ItemHeaderManageAddressBinding bind(@NonNull View view) {
    return (ItemHeaderManageAddressBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_header_manage_address);
  }
}
