/*
 * Holds the icon, name, description and alert views of an internet banking list item, each
 * assigned once in the constructor. inflate creates one from item_internet_banking with the
 * default component, attached to root only when attachToRoot is true.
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

public abstract class ItemInternetBankingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView tvAlert;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final TextView tvName;

  protected ItemInternetBankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvAlert, TextView tvDesc, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvAlert = tvAlert;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemInternetBankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to inflateInternal with the default component. A null root leaves the view
    // detached.
    return ViewDataBinding.<ItemInternetBankingBinding>inflateInternal(inflater, R.layout.item_internet_banking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
