/*
 * Holds typed references to six views of the adapter_full_day_package layout: a check icon, two
 * linear layouts and three text views. Static factories hand out an instance: inflate builds a new
 * view tree from the layout id, and bind wraps a tree that already exists. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and forwards to its
 * @Deprecated sibling, so the layout id is named only in those siblings. The view fields are final
 * and are set once, in the constructor, by the concrete subclass.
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

public abstract class AdapterFullDayPackageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPackageDetail;

  @NonNull
  public final TextView tvPrice;

  /**
   * The subclass calls this after it has found every view in the inflated tree. _localFieldCount
   * is the number of observable fields that subclass tracks, and it is passed to ViewDataBinding
   * before the view references are stored.
   */
  protected AdapterFullDayPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, LinearLayout layoutContent, LinearLayout layoutMain, TextView tvPackage,
      TextView tvPackageDetail, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.layoutContent = layoutContent;
    this.layoutMain = layoutMain;
    this.tvPackage = tvPackage;
    this.tvPackageDetail = tvPackageDetail;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static AdapterFullDayPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the parent whose layout params apply to the new tree, and attachToRoot decides
    // whether the tree is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFullDayPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this binding type directly, with no cast, for
    // R.layout.adapter_full_day_package.
    return ViewDataBinding.<AdapterFullDayPackageBinding>inflateInternal(inflater, R.layout.adapter_full_day_package, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFullDayPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the no-parent sibling passes null and false, so the tree is never attached
    // and its root's layout_ attributes are not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFullDayPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterFullDayPackageBinding>inflateInternal(inflater, R.layout.adapter_full_day_package, null, false, component);
  }

  public static AdapterFullDayPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFullDayPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from adapter_full_day_package, because the lookup is
    // keyed by that layout id.
    return (AdapterFullDayPackageBinding)bind(component, view, R.layout.adapter_full_day_package);
  }
}
