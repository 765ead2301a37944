/*
 * Exposes the tab strip and the app's CustomViewPager from the main-home layout as typed fields
 * set once through the protected constructor, and inflates that layout without a parent through
 * the default component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.valtero.customer.R;
import com.valtero.customer.view.CustomViewPager;

public abstract class FragmentMainHomeBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final CustomViewPager viewPager;

  protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the concrete subclass for fragment_main_home; the root is not attached to any
   * container.
   */
  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, null, false, DataBindingUtil.getDefaultComponent());
  }
}
