/*
 * Holds typed references to the five views of the news-detail screen, including a WebView. It also
 * offers static entry points that inflate activity_news_detail or bind a view tree that is already
 * inflated. The protected constructor stores each view once into a public final field in the order
 * btnBack, frameMain, tvDesc, tvTitle, wvNewsDetail, so a subclass must pass them in that order.
 * The plain inflate and bind overloads fetch DataBindingUtil's default component and forward to
 * their deprecated versions, which call ViewDataBinding with the fixed layout id.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class ActivityNewsDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * wvNewsDetail is a WebView, and this class applies none of its settings. Page loading and
   * script options are left to the code that uses the binding.
   */
  @NonNull
  public final WebView wvNewsDetail;

  /**
   * Uses the same alphabetical order as the field list. tvDesc and tvTitle are both TextViews, so
   * swapping them still compiles but puts the text in the wrong place.
   */
  protected ActivityNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, FrameLayout frameMain, TextView tvDesc, TextView tvTitle,
      WebView wvNewsDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.frameMain = frameMain;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.wvNewsDetail = wvNewsDetail;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_news_detail, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_news_detail, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, null, false, component);
  }

  public static ActivityNewsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the library returns for activity_news_detail down to this
    // type.
    return (ActivityNewsDetailBinding)bind(component, view, R.layout.activity_news_detail);
  }
}
