/*
 * Holds typed references to the views of the activity_add_credit_card layout. Its static methods
 * either inflate that layout or attach to a view that is already inflated. The concrete subclass
 * locates each view and fills the fields once through the constructor, after which callers read
 * them directly. Every inflate or bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.valtero.customer.R;

public abstract class ActivityAddCreditCardBinding extends ViewDataBinding {
  @NonNull
  public final Button payFlowBtnSave;

  @NonNull
  public final EditText payFlowEtSecureCode;

  @NonNull
  public final EditText payFlowInputCardHolderName;

  @NonNull
  public final EditText payFlowInputCardNo;

  @NonNull
  public final Spinner payFlowInputExpMonth;

  @NonNull
  public final Spinner payFlowInputExpYear;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments follow field-name order rather than layout order, so the subclass has to map each
   * slot to the right parameter.
   */
  protected ActivityAddCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button payFlowBtnSave, EditText payFlowEtSecureCode, EditText payFlowInputCardHolderName,
      EditText payFlowInputCardNo, Spinner payFlowInputExpMonth, Spinner payFlowInputExpYear,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payFlowBtnSave = payFlowBtnSave;
    this.payFlowEtSecureCode = payFlowEtSecureCode;
    this.payFlowInputCardHolderName = payFlowInputCardHolderName;
    this.payFlowInputCardNo = payFlowInputCardNo;
    this.payFlowInputExpMonth = payFlowInputExpMonth;
    this.payFlowInputExpYear = payFlowInputExpYear;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is false, root still supplies the layout parameters, but the view is not
   * added to it.
   */
  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddCreditCardBinding>inflateInternal(inflater, R.layout.activity_add_credit_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root's layout attributes are not resolved against
    // any container.
    return ViewDataBinding.<ActivityAddCreditCardBinding>inflateInternal(inflater, R.layout.activity_add_credit_card, null, false, component);
  }

  public static ActivityAddCreditCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddCreditCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, and the cast assumes that layout resolves to
    // this type.
    return (ActivityAddCreditCardBinding)bind(component, view, R.layout.activity_add_credit_card);
  }
}
