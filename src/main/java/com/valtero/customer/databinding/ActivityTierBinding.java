/*
 * Exposes the tier screen's views as public final fields: a toolbar, a TabLayout, a ViewPager, two
 * FrameLayouts used as loading areas, and layoutHeader. layoutHeader is not a view but the
 * TierSubHeaderBinding of an included layout. A subclass passes all six through the protected
 * constructor. Every static inflate and bind overload resolves to ViewDataBinding with
 * R.layout.activity_tier, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.valtero.customer.R;

public abstract class ActivityTierBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutBottomLoading;

  /**
   * A nested binding for the included header layout. Its own views are reached through it, not
   * through this class.
   */
  @NonNull
  public final TierSubHeaderBinding layoutHeader;

  @NonNull
  public final FrameLayout layoutHeaderLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are in alphabetical order of field name, and a subclass passes its mapped objects
   * in that order.
   */
  protected ActivityTierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutBottomLoading, TierSubHeaderBinding layoutHeader,
      FrameLayout layoutHeaderLoading, TabLayout tabLayout, MaterialToolbar toolbar,
      ViewPager viewPager) {
    // A nonzero _localFieldCount lets a subclass observe layoutHeader as a local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomLoading = layoutBottomLoading;
    this.layoutHeader = layoutHeader;
    this.layoutHeaderLoading = layoutHeaderLoading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, with an optional parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The typed inflateInternal call returns ActivityTierBinding directly.
    return ViewDataBinding.<ActivityTierBinding>inflateInternal(inflater, R.layout.activity_tier, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTierBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false gives a detached tree.
    return ViewDataBinding.<ActivityTierBinding>inflateInternal(inflater, R.layout.activity_tier, null, false, component);
  }

  public static ActivityTierBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTierBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding from the base bind is cast to this type.
    return (ActivityTierBinding)bind(component, view, R.layout.activity_tier);
  }
}
