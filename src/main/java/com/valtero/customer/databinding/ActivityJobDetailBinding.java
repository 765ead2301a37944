/*
 * Holds typed references to the 67 views of the job-detail screen layout. It also offers static
 * entry points that inflate that layout or attach to a view tree that is already inflated. The
 * protected constructor sets each reference once as a public final field, so a subclass must
 * resolve every view and pass them in the exact parameter order. The plain inflate and bind
 * overloads fetch DataBindingUtil's default component and forward to their deprecated versions,
 * which call ViewDataBinding with R.layout.activity_job_detail. No data or observable state is
 * held here, only the views.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.valtero.customer.R;
import com.valtero.customer.widget.view.TextViewPlus;
import com.skyfishjy.library.RippleBackground;

/**
 * Abstract so that callers can hold this type, while a subclass such as
 * ActivityJobDetailBindingImpl supplies the actual view instances by id.
 */
public abstract class ActivityJobDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCallDriver;

  @NonNull
  public final MaterialButton btnCancelJob;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final TextViewPlus btnCloneJob;

  @NonNull
  public final ImageView btnCurrentBlack;

  @NonNull
  public final MaterialButton btnEditSlip;

  @NonNull
  public final ImageButton btnGetLocationDriver;

  @NonNull
  public final TextViewPlus btnNeedHelpMain;

  /**
   * Despite its btn prefix, btnShareDriverLocation is typed as a LinearLayout, so button-specific
   * methods are not available through this reference.
   */
  @NonNull
  public final LinearLayout btnShareDriverLocation;

  @NonNull
  public final Chip btnTips;

  @NonNull
  public final MaterialButton btnWait;

  @NonNull
  public final TextView currentdetailLbDiscount;

  @NonNull
  public final TextView currentdetailLbNetPrice;

  @NonNull
  public final TextView currentdetailLbNormalPrice;

  @NonNull
  public final MaterialCardView cvCallDriver;

  @NonNull
  public final MaterialCardView cvChat;

  @NonNull
  public final TextView discountFreeCreditPriceHistory;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final ImageView imageAddress;

  /**
   * The star images imgRateStar1 to imgRateStar5 are five separate ImageView fields, independent
   * of the rtbDriverRate rating bar. Nothing in this class links their state to each other or to
   * the bar.
   */
  @NonNull
  public final ImageView imgRateStar1;

  @NonNull
  public final ImageView imgRateStar2;

  @NonNull
  public final ImageView imgRateStar3;

  @NonNull
  public final ImageView imgRateStar4;

  @NonNull
  public final ImageView imgRateStar5;

  @NonNull
  public final ImageView ivCurrentHelp;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final CircularImageView ivProfileDriver;

  @NonNull
  public final FrameLayout layoutAddress;

  @NonNull
  public final FrameLayout layoutBlockContent;

  @NonNull
  public final LinearLayout layoutBtnFindDriver;

  @NonNull
  public final LinearLayout layoutCloneJob;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDriverContact;

  @NonNull
  public final LinearLayout layoutHistorycurrentDatetime;

  @NonNull
  public final LinearLayout layoutImageTitle;

  @NonNull
  public final LinearLayout layoutImageType;

  @NonNull
  public final RelativeLayout layoutMap;

  @NonNull
  public final LinearLayout layoutMoreDetail;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final LinearLayout layoutSlip;

  @NonNull
  public final LinearLayout layoutStatusJob;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Nothing in this class sets an adapter on rcvListImages, rcvPoint, rcvShareDriverLocation or
   * rcvSlip. The code that owns the binding must supply one before any items can appear in these
   * lists.
   */
  @NonNull
  public final RecyclerView rcvListImages;

  @NonNull
  public final RecyclerView rcvPoint;

  @NonNull
  public final RecyclerView rcvShareDriverLocation;

  @NonNull
  public final RecyclerView rcvSlip;

  @NonNull
  public final RippleBackground rippleBackground;

  /**
   * rtbDriverRate and tvDriverRating are separate views, and this class does not keep the bar and
   * the text in step. Any code that updates one has to update the other itself.
   */
  @NonNull
  public final AppCompatRatingBar rtbDriverRate;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverPlateNo;

  @NonNull
  public final TextView tvDriverRating;

  @NonNull
  public final TextView tvExpandText;

  @NonNull
  public final TextView tvNetPrice;

  @NonNull
  public final TextView tvNormalPrice;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvOtherFee;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvRateFeel;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleJobId;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final TextView txtStatusJob;

  /**
   * Takes the binding component, the root view and the number of observable fields to track, then
   * one view per field in alphabetical field order. A subclass that swaps two arguments of the
   * same type, such as two TextViews, still compiles but wires the wrong views.
   */
  protected ActivityJobDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCallDriver, MaterialButton btnCancelJob, ImageView btnChat,
      TextViewPlus btnCloneJob, ImageView btnCurrentBlack, MaterialButton btnEditSlip,
      ImageButton btnGetLocationDriver, TextViewPlus btnNeedHelpMain,
      LinearLayout btnShareDriverLocation, Chip btnTips, MaterialButton btnWait,
      TextView currentdetailLbDiscount, TextView currentdetailLbNetPrice,
      TextView currentdetailLbNormalPrice, MaterialCardView cvCallDriver,
      MaterialCardView cvChat, TextView discountFreeCreditPriceHistory, FrameLayout frameMain,
      ImageView imageAddress, ImageView imgRateStar1, ImageView imgRateStar2,
      ImageView imgRateStar3, ImageView imgRateStar4, ImageView imgRateStar5,
      ImageView ivCurrentHelp, ImageView ivExpand, CircularImageView ivProfileDriver,
      FrameLayout layoutAddress, FrameLayout layoutBlockContent, LinearLayout layoutBtnFindDriver,
      LinearLayout layoutCloneJob, RelativeLayout layoutContent, LinearLayout layoutDriverContact,
      LinearLayout layoutHistorycurrentDatetime, LinearLayout layoutImageTitle,
      LinearLayout layoutImageType, RelativeLayout layoutMap, LinearLayout layoutMoreDetail,
      LinearLayout layoutRating, LinearLayout layoutSlip, LinearLayout layoutStatusJob,
      LinearLayout linearLayout5, RecyclerView rcvListImages, RecyclerView rcvPoint,
      RecyclerView rcvShareDriverLocation, RecyclerView rcvSlip, RippleBackground rippleBackground,
      AppCompatRatingBar rtbDriverRate, NestedScrollView scrollView, TextView tvAddress,
      TextView tvDate, TextView tvDiscountPrice, TextView tvDriverName, TextView tvDriverPlateNo,
      TextView tvDriverRating, TextView tvExpandText, TextView tvNetPrice, TextView tvNormalPrice,
      TextView tvOption, TextView tvOtherFee, TextView tvPaymentType, TextView tvRateFeel,
      TextView tvRemark, TextView tvTime, TextView tvTitleJobId, TextView tvVehicleType,
      TextView txtStatusJob) {
    // Java requires this super call first, so ViewDataBinding records the component, root and
    // observable-field count before any view field below is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a reference straight into its field with no check or cast; all
    // casting happens in the subclass that resolves the views.
    this.btnCallDriver = btnCallDriver;
    this.btnCancelJob = btnCancelJob;
    this.btnChat = btnChat;
    this.btnCloneJob = btnCloneJob;
    this.btnCurrentBlack = btnCurrentBlack;
    this.btnEditSlip = btnEditSlip;
    this.btnGetLocationDriver = btnGetLocationDriver;
    this.btnNeedHelpMain = btnNeedHelpMain;
    this.btnShareDriverLocation = btnShareDriverLocation;
    this.btnTips = btnTips;
    this.btnWait = btnWait;
    this.currentdetailLbDiscount = currentdetailLbDiscount;
    this.currentdetailLbNetPrice = currentdetailLbNetPrice;
    this.currentdetailLbNormalPrice = currentdetailLbNormalPrice;
    this.cvCallDriver = cvCallDriver;
    this.cvChat = cvChat;
    this.discountFreeCreditPriceHistory = discountFreeCreditPriceHistory;
    this.frameMain = frameMain;
    this.imageAddress = imageAddress;
    this.imgRateStar1 = imgRateStar1;
    this.imgRateStar2 = imgRateStar2;
    this.imgRateStar3 = imgRateStar3;
    this.imgRateStar4 = imgRateStar4;
    this.imgRateStar5 = imgRateStar5;
    this.ivCurrentHelp = ivCurrentHelp;
    this.ivExpand = ivExpand;
    this.ivProfileDriver = ivProfileDriver;
    this.layoutAddress = layoutAddress;
    this.layoutBlockContent = layoutBlockContent;
    this.layoutBtnFindDriver = layoutBtnFindDriver;
    this.layoutCloneJob = layoutCloneJob;
    this.layoutContent = layoutContent;
    this.layoutDriverContact = layoutDriverContact;
    this.layoutHistorycurrentDatetime = layoutHistorycurrentDatetime;
    this.layoutImageTitle = layoutImageTitle;
    this.layoutImageType = layoutImageType;
    this.layoutMap = layoutMap;
    this.layoutMoreDetail = layoutMoreDetail;
    this.layoutRating = layoutRating;
    this.layoutSlip = layoutSlip;
    this.layoutStatusJob = layoutStatusJob;
    this.linearLayout5 = linearLayout5;
    this.rcvListImages = rcvListImages;
    this.rcvPoint = rcvPoint;
    this.rcvShareDriverLocation = rcvShareDriverLocation;
    this.rcvSlip = rcvSlip;
    this.rippleBackground = rippleBackground;
    this.rtbDriverRate = rtbDriverRate;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDriverName = tvDriverName;
    this.tvDriverPlateNo = tvDriverPlateNo;
    this.tvDriverRating = tvDriverRating;
    this.tvExpandText = tvExpandText;
    this.tvNetPrice = tvNetPrice;
    this.tvNormalPrice = tvNormalPrice;
    this.tvOption = tvOption;
    this.tvOtherFee = tvOtherFee;
    this.tvPaymentType = tvPaymentType;
    this.tvRateFeel = tvRateFeel;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.tvTitleJobId = tvTitleJobId;
    this.tvVehicleType = tvVehicleType;
    this.txtStatusJob = txtStatusJob;
  }

  /**
   * Inflates activity_job_detail under root using DataBindingUtil's default component. With
   * attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component at call time, so a component set on DataBindingUtil before
    // this call is the one used for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_job_detail, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with the fixed layout id, so this overload only
    // ever produces a binding for activity_job_detail. A null component is passed through
    // unchanged.
    return ViewDataBinding.<ActivityJobDetailBinding>inflateInternal(inflater, R.layout.activity_job_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument deprecated overload rather than the three-argument one, so the
    // layout is inflated with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_job_detail, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated tree detached. LayoutInflater also
    // ignores the root element's layout_ attributes until the caller adds the tree to a parent.
    return ViewDataBinding.<ActivityJobDetailBinding>inflateInternal(inflater, R.layout.activity_job_detail, null, false, component);
  }

  public static ActivityJobDetailBinding bind(@NonNull View view) {
    // Binds a view hierarchy already inflated from activity_job_detail, again using the default
    // component looked up at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityJobDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind helper looks up the binding class for the given layout
    // id, and its general result is cast down to this type.
    return (ActivityJobDetailBinding)bind(component, view, R.layout.activity_job_detail);
  }
}
