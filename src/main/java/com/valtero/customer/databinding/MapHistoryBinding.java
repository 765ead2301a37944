/*
 * Exposes typed references to the views of the map_history layout, plus static factories that
 * either inflate that layout or bind an existing view of it. The overloads without a component get
 * the default component from DataBindingUtil and forward to the deprecated overloads. Those
 * overloads pass R.layout.map_history to ViewDataBinding and cast the result. A subclass supplies
 * the views once through the protected constructor.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

public abstract class MapHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alertBoxNoRecentPlace;

  @NonNull
  public final MaterialButton btnAddNewLocation;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final EditText searchHistoryAddress;

  /**
   * Stores each view as given, without null checks. btnClear and imageButton share a type, so a
   * subclass that swaps those arguments would still compile and quietly bind the wrong button.
   */
  protected MapHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alertBoxNoRecentPlace, MaterialButton btnAddNewLocation,
      ImageButton btnClear, ImageButton imageButton, LinearLayout linearLayout7,
      RecyclerView listHistory, EditText searchHistoryAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertBoxNoRecentPlace = alertBoxNoRecentPlace;
    this.btnAddNewLocation = btnAddNewLocation;
    this.btnClear = btnClear;
    this.imageButton = imageButton;
    this.linearLayout7 = linearLayout7;
    this.listHistory = listHistory;
    this.searchHistoryAddress = searchHistoryAddress;
  }

  @NonNull
  public static MapHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MapHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on getting back the binding class registered for R.layout.map_history.
    return (MapHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_history, root, attachToRoot, component);
  }

  @NonNull
  public static MapHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MapHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, and the caller
    // must add it to a hierarchy.
    return (MapHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.map_history, null, false, component);
  }

  @NonNull
  public static MapHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static MapHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated map_history layout.
    return (MapHistoryBinding) bind(component, view, R.layout.map_history);
  }
}
