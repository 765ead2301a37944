/*
 * Holds every view of a job point detail item. These are several text views, a divider and two dot
 * views, ten parcel image views and a signature image, the parcel image layout, an
 * InstructionBoxView, and remark, floor and txtFrom text views. All are final and assigned once by
 * the constructor from the views a subclass collects. inflate creates the binding from
 * item_job_point_detail with the default component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.customeview.InstructionBoxView;

public abstract class ItemJobPointDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressName;
  /**
   * divider, dotViewEnd and dotViewStart are plain View instances, so only generic View calls
   * apply without a cast.
   */
  @NonNull
  public final View divider;
  @NonNull
  public final View dotViewEnd;
  @NonNull
  public final View dotViewStart;
  @NonNull
  public final TextView historyAddress1;
  @NonNull
  public final TextView historyTel2;
  @NonNull
  public final TextView historyUser2;
  /**
   * Parcel image fields are ordered as their names sort, so ivImageParcel10 follows ivImageParcel1
   * here and in the constructor.
   */
  @NonNull
  public final ImageView ivImageParcel1;
  @NonNull
  public final ImageView ivImageParcel10;
  @NonNull
  public final ImageView ivImageParcel2;
  @NonNull
  public final ImageView ivImageParcel3;
  @NonNull
  public final ImageView ivImageParcel4;
  @NonNull
  public final ImageView ivImageParcel5;
  @NonNull
  public final ImageView ivImageParcel6;
  @NonNull
  public final ImageView ivImageParcel7;
  @NonNull
  public final ImageView ivImageParcel8;
  @NonNull
  public final ImageView ivImageParcel9;
  @NonNull
  public final ImageView ivImageSignature;
  @NonNull
  public final LinearLayout layoutImageParcel;
  @NonNull
  public final InstructionBoxView layoutInstruction;
  @NonNull
  public final TextView tvFloorRoom;
  @NonNull
  public final TextView tvPointRemark;
  @NonNull
  public final TextView txtFrom;

  /**
   * Twenty-three views are passed by position. Because many share a type, swapping two arguments
   * of the same type still compiles but wires the wrong view.
   */
  protected ItemJobPointDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressName, View divider, View dotViewEnd, View dotViewStart,
      TextView historyAddress1, TextView historyTel2, TextView historyUser2,
      ImageView ivImageParcel1, ImageView ivImageParcel10, ImageView ivImageParcel2,
      ImageView ivImageParcel3, ImageView ivImageParcel4, ImageView ivImageParcel5,
      ImageView ivImageParcel6, ImageView ivImageParcel7, ImageView ivImageParcel8,
      ImageView ivImageParcel9, ImageView ivImageSignature, LinearLayout layoutImageParcel,
      InstructionBoxView layoutInstruction, TextView tvFloorRoom, TextView tvPointRemark,
      TextView txtFrom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressName = addressName;
    this.divider = divider;
    this.dotViewEnd = dotViewEnd;
    this.dotViewStart = dotViewStart;
    this.historyAddress1 = historyAddress1;
    this.historyTel2 = historyTel2;
    this.historyUser2 = historyUser2;
    this.ivImageParcel1 = ivImageParcel1;
    this.ivImageParcel10 = ivImageParcel10;
    this.ivImageParcel2 = ivImageParcel2;
    this.ivImageParcel3 = ivImageParcel3;
    this.ivImageParcel4 = ivImageParcel4;
    this.ivImageParcel5 = ivImageParcel5;
    this.ivImageParcel6 = ivImageParcel6;
    this.ivImageParcel7 = ivImageParcel7;
    this.ivImageParcel8 = ivImageParcel8;
    this.ivImageParcel9 = ivImageParcel9;
    this.ivImageSignature = ivImageSignature;
    this.layoutImageParcel = layoutImageParcel;
    this.layoutInstruction = layoutInstruction;
    this.tvFloorRoom = tvFloorRoom;
    this.tvPointRemark = tvPointRemark;
    this.txtFrom = txtFrom;
  }

  @NonNull
  public static ItemJobPointDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_job_point_detail through inflateInternal with the default component and
    // returns it typed as this binding.
    return ViewDataBinding.<ItemJobPointDetailBinding>inflateInternal(inflater, R.layout.item_job_point_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
