/*
 * Holds typed, final references to thirty-six views of the full-day layout, so callers reach each
 * widget without searching the tree, and offers an inflate factory that builds the layout and
 * returns its binding. A subclass collects the views from the inflated tree and passes them to the
 * protected constructor, which only stores them. No variables, listeners or adapters are wired
 * here; the radio group, lists, text fields and create button are exposed exactly as inflated.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;
import com.valtero.customer.customeview.InstructionBoxView;

public abstract class FragmentFullDayBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvStartTime;
  @NonNull
  public final Button btnCreateJob;
  @NonNull
  public final EditText edtContactName;
  @NonNull
  public final EditText edtEnd;
  @NonNull
  public final EditText edtPhone;
  @NonNull
  public final EditText edtWorkingDate;
  @NonNull
  public final TextView ivAddDriver;
  @NonNull
  public final ImageView ivDetailExpand;
  @NonNull
  public final TextView ivRemoveDriver;
  @NonNull
  public final LinearLayout layoutAddress;
  @NonNull
  public final LinearLayout layoutContact;
  @NonNull
  public final LinearLayout layoutDateTime;
  @NonNull
  public final LinearLayout layoutDetail;
  @NonNull
  public final LinearLayout layoutFeeDetail;
  /**
   * Typed as the app's own InstructionBoxView, so if the layout puts another view class under this
   * id, the cast made when the binding is built fails.
   */
  @NonNull
  public final InstructionBoxView layoutInstruction;
  @NonNull
  public final TextInputLayout layoutPhone;
  @NonNull
  public final RadioButton rb4Hrs;
  @NonNull
  public final RadioButton rb9Hrs;
  /**
   * None of the three lists gets an adapter or layout manager from this class.
   */
  @NonNull
  public final RecyclerView rcvOptions;
  @NonNull
  public final RecyclerView rcvPackage;
  @NonNull
  public final RecyclerView rcvVehicle;
  @NonNull
  public final RadioGroup rgType;
  /**
   * The layout root itself: the subclass fills it from slot 0 of the mapped array rather than from
   * an id, so it is the same object as getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final TextView tvAddress;
  @NonNull
  public final TextView tvAddressName;
  @NonNull
  public final TextView tvDriverNumber;
  @NonNull
  public final TextView tvEnterPickup;
  @NonNull
  public final TextView tvFeeDetail;
  @NonNull
  public final TextView tvHourType;
  @NonNull
  public final TextView tvNetPrice;
  @NonNull
  public final TextView tvNoExtra;
  @NonNull
  public final TextView tvOtherFee;
  @NonNull
  public final TextView tvPackagePrice;
  @NonNull
  public final TextView tvTitlePackage;
  @NonNull
  public final TextView tvTypeDesc;
  @NonNull
  public final TextView tvVehicleDesc;

  /**
   * Stores each view in the field of the same name. _localFieldCount tells the base class how many
   * observable fields to track, and the subclass passes 0 because nothing is observed. Parameters
   * follow alphabetical field order, not layout order, so views must be passed positionally in
   * exactly this sequence.
   */
  protected FragmentFullDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvStartTime, Button btnCreateJob, EditText edtContactName,
      EditText edtEnd, EditText edtPhone, EditText edtWorkingDate, TextView ivAddDriver,
      ImageView ivDetailExpand, TextView ivRemoveDriver, LinearLayout layoutAddress,
      LinearLayout layoutContact, LinearLayout layoutDateTime, LinearLayout layoutDetail,
      LinearLayout layoutFeeDetail, InstructionBoxView layoutInstruction,
      TextInputLayout layoutPhone, RadioButton rb4Hrs, RadioButton rb9Hrs, RecyclerView rcvOptions,
      RecyclerView rcvPackage, RecyclerView rcvVehicle, RadioGroup rgType,
      NestedScrollView scrollView, TextView tvAddress, TextView tvAddressName,
      TextView tvDriverNumber, TextView tvEnterPickup, TextView tvFeeDetail, TextView tvHourType,
      TextView tvNetPrice, TextView tvNoExtra, TextView tvOtherFee, TextView tvPackagePrice,
      TextView tvTitlePackage, TextView tvTypeDesc, TextView tvVehicleDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvStartTime = atvStartTime;
    this.btnCreateJob = btnCreateJob;
    this.edtContactName = edtContactName;
    this.edtEnd = edtEnd;
    this.edtPhone = edtPhone;
    this.edtWorkingDate = edtWorkingDate;
    this.ivAddDriver = ivAddDriver;
    this.ivDetailExpand = ivDetailExpand;
    this.ivRemoveDriver = ivRemoveDriver;
    this.layoutAddress = layoutAddress;
    this.layoutContact = layoutContact;
    this.layoutDateTime = layoutDateTime;
    this.layoutDetail = layoutDetail;
    this.layoutFeeDetail = layoutFeeDetail;
    this.layoutInstruction = layoutInstruction;
    this.layoutPhone = layoutPhone;
    this.rb4Hrs = rb4Hrs;
    this.rb9Hrs = rb9Hrs;
    this.rcvOptions = rcvOptions;
    this.rcvPackage = rcvPackage;
    this.rcvVehicle = rcvVehicle;
    this.rgType = rgType;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvAddressName = tvAddressName;
    this.tvDriverNumber = tvDriverNumber;
    this.tvEnterPickup = tvEnterPickup;
    this.tvFeeDetail = tvFeeDetail;
    this.tvHourType = tvHourType;
    this.tvNetPrice = tvNetPrice;
    this.tvNoExtra = tvNoExtra;
    this.tvOtherFee = tvOtherFee;
    this.tvPackagePrice = tvPackagePrice;
    this.tvTitlePackage = tvTitlePackage;
    this.tvTypeDesc = tvTypeDesc;
    this.tvVehicleDesc = tvVehicleDesc;
  }

  /**
   * Inflates fragment_full_day with a null parent and no attach, so the root's layout_ attributes
   * are not turned into LayoutParams here. The default component is used, and the object returned
   * is the concrete subclass built for this layout.
   */
  @NonNull
  public static FragmentFullDayBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentFullDayBinding>inflateInternal(inflater, R.layout.fragment_full_day, null, false, DataBindingUtil.getDefaultComponent());
  }
}
