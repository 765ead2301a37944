/*
 * Holds the job-waiting dialog's three buttons, image and three text views, stored by the
 * protected constructor. The static bind attaches to an already inflated view through the default
 * component and this layout id.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class DialogJobWaitingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelJob;
  @NonNull
  public final Button btnMain;
  @NonNull
  public final Button btnOptional;
  @NonNull
  public final ImageView ivImg;
  @NonNull
  public final TextView tv1;
  @NonNull
  public final TextView tvJobDesc;
  @NonNull
  public final TextView tvJobId;

  /**
   * Three Buttons and three TextViews share types, so a subclass must pass them in this exact
   * order or the wrong views are wired.
   */
  protected DialogJobWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelJob, Button btnMain, Button btnOptional, ImageView ivImg, TextView tv1,
      TextView tvJobDesc, TextView tvJobId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelJob = btnCancelJob;
    this.btnMain = btnMain;
    this.btnOptional = btnOptional;
    this.ivImg = ivImg;
    this.tv1 = tv1;
    this.tvJobDesc = tvJobDesc;
    this.tvJobId = tvJobId;
  }

  public static DialogJobWaitingBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from dialog_job_waiting.
    return (DialogJobWaitingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_job_waiting);
  }
}
