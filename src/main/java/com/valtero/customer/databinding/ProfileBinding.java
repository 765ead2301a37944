/*
 * Exposes typed references to twenty-six views of the profile layout, plus static factories that
 * inflate that layout or bind an existing view of it. Overloads without a component get
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads pass
 * R.layout.profile to ViewDataBinding and cast the result to this type. A subclass supplies every
 * view once through the protected constructor, and the final fields keep those references for the
 * life of the binding.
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

public abstract class ProfileBinding extends ViewDataBinding {
  /**
   * Fields are declared in name order, not layout order, and the constructor takes its parameters
   * in this same order.
   */
  @NonNull
  public final ImageView ivGeneralSetting;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final ImageView languageIconSetting;

  @NonNull
  public final LinearLayout layoutContract;

  @NonNull
  public final LinearLayout layoutGeneralSetting;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutQuestion;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final ImageView locationIconSetting;

  @NonNull
  public final ImageView paymentIconSetting;

  @NonNull
  public final ImageView profileIcon1;

  @NonNull
  public final ImageView profileIcon2;

  @NonNull
  public final ImageView profileIcon3;

  @NonNull
  public final ImageView profileIcon4;

  @NonNull
  public final ImageView profileIcon5;

  @NonNull
  public final LinearLayout relativeLanguageSet;

  @NonNull
  public final LinearLayout relativeLocationHistory;

  @NonNull
  public final LinearLayout relativePaymentSet;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView110;

  /**
   * The four underline fields are typed as plain View, so only View methods such as setVisibility
   * are available without a cast.
   */
  @NonNull
  public final View underlineGeneralSetting;

  @NonNull
  public final View underlineLocationSetting;

  @NonNull
  public final View underlinePayMethodSetting;

  @NonNull
  public final View underlineProfileSetting;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGeneralSetting, ImageView ivPrivacyPolicy, ImageView languageIconSetting,
      LinearLayout layoutContract, LinearLayout layoutGeneralSetting, LinearLayout layoutPay,
      LinearLayout layoutPrice, LinearLayout layoutPrivacyPolicy, LinearLayout layoutQuestion,
      LinearLayout layoutSetting, ImageView locationIconSetting, ImageView paymentIconSetting,
      ImageView profileIcon1, ImageView profileIcon2, ImageView profileIcon3,
      ImageView profileIcon4, ImageView profileIcon5, LinearLayout relativeLanguageSet,
      LinearLayout relativeLocationHistory, LinearLayout relativePaymentSet, TextView textView109,
      TextView textView110, View underlineGeneralSetting, View underlineLocationSetting,
      View underlinePayMethodSetting, View underlineProfileSetting) {
    // The parent constructor runs first, as Java requires, and receives the component, root and
    // local field count before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGeneralSetting = ivGeneralSetting;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.languageIconSetting = languageIconSetting;
    this.layoutContract = layoutContract;
    this.layoutGeneralSetting = layoutGeneralSetting;
    this.layoutPay = layoutPay;
    this.layoutPrice = layoutPrice;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutQuestion = layoutQuestion;
    this.layoutSetting = layoutSetting;
    this.locationIconSetting = locationIconSetting;
    this.paymentIconSetting = paymentIconSetting;
    this.profileIcon1 = profileIcon1;
    this.profileIcon2 = profileIcon2;
    this.profileIcon3 = profileIcon3;
    this.profileIcon4 = profileIcon4;
    this.profileIcon5 = profileIcon5;
    this.relativeLanguageSet = relativeLanguageSet;
    this.relativeLocationHistory = relativeLocationHistory;
    this.relativePaymentSet = relativePaymentSet;
    this.textView109 = textView109;
    this.textView110 = textView110;
    this.underlineGeneralSetting = underlineGeneralSetting;
    this.underlineLocationSetting = underlineLocationSetting;
    this.underlinePayMethodSetting = underlinePayMethodSetting;
    this.underlineProfileSetting = underlineProfileSetting;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast relies on getting back the binding class registered for R.layout.profile.
    return (ProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.profile, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, and the caller must
    // add it to a hierarchy.
    return (ProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.profile, null, false, component);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View view) {
    // Forwards with the default component. The view is expected to be the root of an inflated
    // profile layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with the profile layout id and casts the result to this
    // type.
    return (ProfileBinding) bind(component, view, R.layout.profile);
  }
}
