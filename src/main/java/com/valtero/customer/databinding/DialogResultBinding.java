/*
 * Holds the result dialog's OK button and message text, and offers bind to attach to an already
 * inflated view through the default component and this layout id.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;
  @NonNull
  public final TextView tvMessage;

  protected DialogResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  public static DialogResultBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from dialog_result.
    return (DialogResultBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_result);
  }
}
