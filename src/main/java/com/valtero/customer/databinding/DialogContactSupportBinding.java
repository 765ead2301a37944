/*
 * Gives typed access to the call, cancel and chat buttons of the dialog_contact_support layout. It
 * offers bind only, using the default component.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogContactSupportBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCall;
  @NonNull
  public final Button btnCancel;
  @NonNull
  public final Button btnChat;

  protected DialogContactSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCall, Button btnCancel, Button btnChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
    this.btnChat = btnChat;
  }

  public static DialogContactSupportBinding bind(@NonNull View view) {
    // The cast fails unless view was inflated from dialog_contact_support.
    return (DialogContactSupportBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_contact_support);
  }
}
