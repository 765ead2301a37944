/*
 * Binds the adapt_item_save_contact layout. It holds two ImageViews and a nested binding,
 * incContact, for an included layout, plus one bindable ContactPoint variable named contact. The
 * concrete subclass implements setContact and passes the value on to the nested binding.
 * getContact only reads the stored field. The static factories inflate or bind the layout through
 * ViewDataBinding, and overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.remaster.models.ContactPoint;

public abstract class AdaptItemSaveContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvIconSearchType;

  @NonNull
  public final IncludeLocationContactSavedBinding incContact;

  @NonNull
  public final ImageView ivBookmark;

  /**
   * Written only by the subclass's setContact. It stays null until that is called.
   */
  @Bindable
  protected ContactPoint mContact;

  /**
   * The implementation stores the value, marks the binding dirty and schedules a rebind that hands
   * the value to incContact.
   */
  public abstract void setContact(@Nullable ContactPoint contact);

  @Nullable
  public ContactPoint getContact() {
    // Returns the last value given to setContact, or null before the first call.
    return mContact;
  }

  /**
   * incContact is a binding object, not a view. The subclass links it as a contained binding after
   * this constructor returns.
   */
  protected AdaptItemSaveContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvIconSearchType, IncludeLocationContactSavedBinding incContact,
      ImageView ivBookmark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvIconSearchType = imvIconSearchType;
    this.incContact = incContact;
    this.ivBookmark = ivBookmark;
  }

  @NonNull
  public static AdaptItemSaveContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdaptItemSaveContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflating also creates the binding for the included layout. The view is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<AdaptItemSaveContactBinding>inflateInternal(inflater, R.layout.adapt_item_save_contact, root, attachToRoot, component);
  }

  @NonNull
  public static AdaptItemSaveContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdaptItemSaveContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation, as used for list item views that are added to a parent later.
    return ViewDataBinding.<AdaptItemSaveContactBinding>inflateInternal(inflater, R.layout.adapt_item_save_contact, null, false, component);
  }

  public static AdaptItemSaveContactBinding bind(@NonNull View view) {
    // Default-component path for an already inflated item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdaptItemSaveContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-typed result of ViewDataBinding.bind for this layout id.
    return (AdaptItemSaveContactBinding)bind(component, view, R.layout.adapt_item_save_contact);
  }
}
