/*
 * Gives typed access to the activity_pay_invoice_other_channel layout: a RecyclerView and the
 * included toolbar_nav layout. The toolbar is held as a ToolbarNavBinding, so its own views stay
 * behind that object. Instances come from inflating the layout, attached to a parent or detached,
 * or from binding a view already inflated from it. Overloads without a component use
 * DataBindingUtil's default one and forward to the overloads that take a component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;

public abstract class ActivityPayInvoiceOtherChannelBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNavBinding incToolbar;

  @NonNull
  public final RecyclerView rcvOtherChannel;

  protected ActivityPayInvoiceOtherChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarNavBinding incToolbar, RecyclerView rcvOtherChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incToolbar = incToolbar;
    this.rcvOtherChannel = rcvOtherChannel;
  }

  @NonNull
  public static ActivityPayInvoiceOtherChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayInvoiceOtherChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete subclass is built. root and attachToRoot behave as they
    // do in LayoutInflater.
    return ViewDataBinding.<ActivityPayInvoiceOtherChannelBinding>inflateInternal(inflater, R.layout.activity_pay_invoice_other_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPayInvoiceOtherChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayInvoiceOtherChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached view tree, since no parent is given.
    return ViewDataBinding.<ActivityPayInvoiceOtherChannelBinding>inflateInternal(inflater, R.layout.activity_pay_invoice_other_channel, null, false, component);
  }

  public static ActivityPayInvoiceOtherChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayInvoiceOtherChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from activity_pay_invoice_other_channel.
    return (ActivityPayInvoiceOtherChannelBinding)bind(component, view, R.layout.activity_pay_invoice_other_channel);
  }
}
