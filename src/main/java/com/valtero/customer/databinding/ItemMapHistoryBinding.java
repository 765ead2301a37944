/*
 * Holds the five views of a saved map address row as public final fields, set once by a subclass
 * constructor that passes the ViewDataBinding arguments on to the base class. The static bind
 * attaches such a binding to a view that has already been inflated from the item_map_history
 * layout.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.customeview.InstructionBoxView;

public abstract class ItemMapHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivDelete;
  @NonNull
  public final ImageView ivFavorite;
  @NonNull
  public final InstructionBoxView layoutInstruction;
  @NonNull
  public final TextView txtMaphistoryAddress;
  @NonNull
  public final TextView txtMaphistoryAddressName;

  protected ItemMapHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivDelete, ImageView ivFavorite, InstructionBoxView layoutInstruction,
      TextView txtMaphistoryAddress, TextView txtMaphistoryAddressName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivFavorite = ivFavorite;
    this.layoutInstruction = layoutInstruction;
    this.txtMaphistoryAddress = txtMaphistoryAddress;
    this.txtMaphistoryAddressName = txtMaphistoryAddressName;
  }

  /**
   * Goes through DataBindingUtil's default component. The cast holds only if the view was inflated
   * from item_map_history.
   */
  public static ItemMapHistoryBinding bind(@NonNull View view) {
    return (ItemMapHistoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_map_history);
  }
}
