/*
 * Exposes the saved contact include: three text views for address, address name and contact info,
 * plus a bindable ContactPoint. Static inflate and bind helpers create or attach the binding for
 * layout include_location_contact_saved. They use the default component unless one is passed. The
 * concrete subclass writes the contact into the views through setContact.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.remaster.models.ContactPoint;

public abstract class IncludeLocationContactSavedBinding extends ViewDataBinding {
  @NonNull
  public final TextView txvAddress;

  @NonNull
  public final TextView txvAddressName;

  @NonNull
  public final TextView txvContactInfo;

  /**
   * Written by setContact in the subclass. getContact returns it as is, possibly null.
   */
  @Bindable
  protected ContactPoint mContact;

  /**
   * Implementations store the value, mark it dirty and request a rebind.
   */
  public abstract void setContact(@Nullable ContactPoint contact);

  @Nullable
  public ContactPoint getContact() {
    return mContact;
  }

  protected IncludeLocationContactSavedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txvAddress, TextView txvAddressName, TextView txvContactInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txvAddress = txvAddress;
    this.txvAddressName = txvAddressName;
    this.txvContactInfo = txvContactInfo;
  }

  @NonNull
  public static IncludeLocationContactSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component to the four-argument overload, which inflates through
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLocationContactSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeLocationContactSavedBinding>inflateInternal(inflater, R.layout.include_location_contact_saved, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLocationContactSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLocationContactSavedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated detached.
    return ViewDataBinding.<IncludeLocationContactSavedBinding>inflateInternal(inflater, R.layout.include_location_contact_saved, null, false, component);
  }

  public static IncludeLocationContactSavedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLocationContactSavedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from include_location_contact_saved and
    // casts it to this type.
    return (IncludeLocationContactSavedBinding)bind(component, view, R.layout.include_location_contact_saved);
  }
}
