/*
 * Gives typed access to eight views of the dialog_order_summary_item_minimal_5 layout. These are a
 * remark section with its text, an image section with an add-photo button and an image list, and a
 * phone-confirmation section whose TextInputLayout holds a CustomAutoCompleteTextView. Inflating
 * goes through ViewDataBinding.inflateInternal with that layout id, and binding to a tree that is
 * already inflated goes through ViewDataBinding.bind. Either way, the concrete subclass fills the
 * final fields through the protected constructor.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;
import com.valtero.customer.view.CustomAutoCompleteTextView;

public abstract class DialogOrderSummaryItemMinimal5Binding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddPhoto;

  /**
   * Typed as the project's CustomAutoCompleteTextView, so the layout must declare that class for
   * this id or the subclass's cast fails.
   */
  @NonNull
  public final CustomAutoCompleteTextView edtContactPhone;

  @NonNull
  public final LinearLayout layoutConfirmPhone;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final LinearLayout layoutRemark;

  @NonNull
  public final TextInputLayout layoutTextInput;

  @NonNull
  public final RecyclerView rcvListImages;

  @NonNull
  public final TextView tvRemark;

  /**
   * Parameters follow the fields' order, not the order of the view slots; the subclass does the
   * matching.
   */
  protected DialogOrderSummaryItemMinimal5Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAddPhoto,
      CustomAutoCompleteTextView edtContactPhone, LinearLayout layoutConfirmPhone,
      LinearLayout layoutImage, LinearLayout layoutRemark, TextInputLayout layoutTextInput,
      RecyclerView rcvListImages, TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPhoto = btnAddPhoto;
    this.edtContactPhone = edtContactPhone;
    this.layoutConfirmPhone = layoutConfirmPhone;
    this.layoutImage = layoutImage;
    this.layoutRemark = layoutRemark;
    this.layoutTextInput = layoutTextInput;
    this.rcvListImages = rcvListImages;
    this.tvRemark = tvRemark;
  }

  @NonNull
  public static DialogOrderSummaryItemMinimal5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderSummaryItemMinimal5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only for layout params.
    return ViewDataBinding.<DialogOrderSummaryItemMinimal5Binding>inflateInternal(inflater, R.layout.dialog_order_summary_item_minimal_5, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderSummaryItemMinimal5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderSummaryItemMinimal5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root carries no parent layout params and is
    // attached nowhere.
    return ViewDataBinding.<DialogOrderSummaryItemMinimal5Binding>inflateInternal(inflater, R.layout.dialog_order_summary_item_minimal_5, null, false, component);
  }

  public static DialogOrderSummaryItemMinimal5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderSummaryItemMinimal5Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_order_summary_item_minimal_5 tree, or the cast to this
    // type can fail.
    return (DialogOrderSummaryItemMinimal5Binding)bind(component, view, R.layout.dialog_order_summary_item_minimal_5);
  }
}
