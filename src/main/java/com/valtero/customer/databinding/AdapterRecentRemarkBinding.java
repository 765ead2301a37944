/*
 * Exposes the single text view of the adapter_recent_remark layout and provides inflate and bind
 * factories for it. Each public overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and calls its @Deprecated counterpart. That counterpart
 * makes the actual inflateInternal or bind call with R.layout.adapter_recent_remark.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterRecentRemarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRemark;

  /**
   * The subclass supplies tvRemark already looked up, together with its observable-field count,
   * which goes to ViewDataBinding first.
   */
  protected AdapterRecentRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRemark = tvRemark;
  }

  @NonNull
  public static AdapterRecentRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the new tree, and attachToRoot decides whether the tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRecentRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return an AdapterRecentRemarkBinding directly.
    return ViewDataBinding.<AdapterRecentRemarkBinding>inflateInternal(inflater, R.layout.adapter_recent_remark, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterRecentRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: it leads to the call with a null parent and false, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterRecentRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterRecentRemarkBinding>inflateInternal(inflater, R.layout.adapter_recent_remark, null, false, component);
  }

  public static AdapterRecentRemarkBinding bind(@NonNull View view) {
    // Wraps a view tree that was inflated earlier without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterRecentRemarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from adapter_recent_remark, since that is the layout
    // id used for the lookup.
    return (AdapterRecentRemarkBinding)bind(component, view, R.layout.adapter_recent_remark);
  }
}
