/*
 * Gives typed access to six identified views of the dialog_remark layout: a title, a remark
 * EditText, a done button, a recent-remarks label with its list, and linearLayout5. Callers either
 * inflate a new tree from that layout or bind to one that already exists. Each path passes the
 * dialog_remark layout id to ViewDataBinding and returns the concrete subclass, whose constructor
 * sets these final fields.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

public abstract class DialogRemarkBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnRemarkDone;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView rcvRecentRemark;

  @NonNull
  public final TextView textTitleRemark;

  @NonNull
  public final TextView tvRecentRemark;

  /**
   * Each view parameter is stored as given; the subclass supplies them.
   */
  protected DialogRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnRemarkDone, EditText etRemark, LinearLayout linearLayout5,
      RecyclerView rcvRecentRemark, TextView textTitleRemark, TextView tvRecentRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemarkDone = btnRemarkDone;
    this.etRemark = etRemark;
    this.linearLayout5 = linearLayout5;
    this.rcvRecentRemark = rcvRecentRemark;
    this.textTitleRemark = textTitleRemark;
    this.tvRecentRemark = tvRecentRemark;
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null if none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, root only lends layout
    // params.
    return ViewDataBinding.<DialogRemarkBinding>inflateInternal(inflater, R.layout.dialog_remark, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params.
    return ViewDataBinding.<DialogRemarkBinding>inflateInternal(inflater, R.layout.dialog_remark, null, false, component);
  }

  public static DialogRemarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRemarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of a dialog_remark tree; the cast to DialogRemarkBinding depends
    // on that.
    return (DialogRemarkBinding)bind(component, view, R.layout.dialog_remark);
  }
}
