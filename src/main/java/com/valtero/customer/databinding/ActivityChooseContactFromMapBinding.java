/*
 * Declares the typed view holder for the activity_choose_contact_from_map layout. It exposes
 * twenty views as public final fields that the protected constructor sets once. inflate builds the
 * layout and its binding together, optionally attaching it to a parent, while bind wraps a root
 * that was already inflated. Variants without a component supply DataBindingUtil's default one and
 * delegate to the deprecated overloads.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;
import com.valtero.customer.remaster.views.widgets.MapGestureLayout;

public abstract class ActivityChooseContactFromMapBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText etvSearchBox;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed as the app's own MapGestureLayout rather than a framework view, so that class's methods
   * can be called without a cast.
   */
  @NonNull
  public final MapGestureLayout gMapWrapper;

  @NonNull
  public final LinearLayout gSearchResult;

  @NonNull
  public final ImageView imvBtnBack;

  @NonNull
  public final ImageView imvMyLocation;

  @NonNull
  public final ImageView imvPin;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final LinearLayout layoutPickPoint;

  @NonNull
  public final ProgressBar pgbSearchLoading;

  @NonNull
  public final RecyclerView rcvSearchResult;

  @NonNull
  public final TextView tvBtnPickPointDetail;

  @NonNull
  public final TextView txvBtnPickPoint;

  @NonNull
  public final TextView txvSearchBoxAddress;

  /**
   * These three fields are plain View, so only base View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View viwCenterLine;

  @NonNull
  public final View viwDimmer;

  @NonNull
  public final View viwSearchBoxDivider;

  /**
   * Parameter order matches field order, and subclasses must pass views in exactly this order.
   * Several parameters share a type, so a swapped pair of ImageViews or TextViews would still
   * compile.
   */
  protected ActivityChooseContactFromMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnConfirm, CardView cardView, EditText etvSearchBox,
      FrameLayout frameLayout, MapGestureLayout gMapWrapper, LinearLayout gSearchResult,
      ImageView imvBtnBack, ImageView imvMyLocation, ImageView imvPin, ImageView ivClear,
      ImageView ivMapType, LinearLayout layoutPickPoint, ProgressBar pgbSearchLoading,
      RecyclerView rcvSearchResult, TextView tvBtnPickPointDetail, TextView txvBtnPickPoint,
      TextView txvSearchBoxAddress, View viwCenterLine, View viwDimmer, View viwSearchBoxDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.cardView = cardView;
    this.etvSearchBox = etvSearchBox;
    this.frameLayout = frameLayout;
    this.gMapWrapper = gMapWrapper;
    this.gSearchResult = gSearchResult;
    this.imvBtnBack = imvBtnBack;
    this.imvMyLocation = imvMyLocation;
    this.imvPin = imvPin;
    this.ivClear = ivClear;
    this.ivMapType = ivMapType;
    this.layoutPickPoint = layoutPickPoint;
    this.pgbSearchLoading = pgbSearchLoading;
    this.rcvSearchResult = rcvSearchResult;
    this.tvBtnPickPointDetail = tvBtnPickPointDetail;
    this.txvBtnPickPoint = txvBtnPickPoint;
    this.txvSearchBoxAddress = txvSearchBoxAddress;
    this.viwCenterLine = viwCenterLine;
    this.viwDimmer = viwDimmer;
    this.viwSearchBoxDivider = viwSearchBoxDivider;
  }

  @NonNull
  public static ActivityChooseContactFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the layout is added to root. When it is false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseContactFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with the activity_choose_contact_from_map
    // layout id.
    return ViewDataBinding.<ActivityChooseContactFromMapBinding>inflateInternal(inflater, R.layout.activity_choose_contact_from_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseContactFromMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseContactFromMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so layout attributes on the root element cannot resolve against a
    // container until the view is added somewhere.
    return ViewDataBinding.<ActivityChooseContactFromMapBinding>inflateInternal(inflater, R.layout.activity_choose_contact_from_map, null, false, component);
  }

  public static ActivityChooseContactFromMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseContactFromMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of an
    // activity_choose_contact_from_map layout.
    return (ActivityChooseContactFromMapBinding)bind(component, view, R.layout.activity_choose_contact_from_map);
  }
}
