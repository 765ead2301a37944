/*
 * Holds the five views of a job option row as public final fields, set once by a subclass
 * constructor: a checkbox, an icon and three texts. The static bind wraps a view already inflated
 * from job_option_item, using DataBindingUtil's default component.
 */
package com.valtero.customer.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class JobOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;
  @NonNull
  public final ImageView ivJobOption;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvRemark;

  protected JobOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, ImageView ivJobOption, TextView tvDesc, TextView tvPrice,
      TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.ivJobOption = ivJobOption;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
  }

  /**
   * The cast holds only for a view inflated from job_option_item.
   */
  public static JobOptionItemBinding bind(@NonNull View view) {
    return (JobOptionItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.job_option_item);
  }
}
