/*
 * Holds typed references to two ListViews and a FrameLayout from the tpick_container layout, plus
 * static factories that inflate or bind it. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.tpick_container. The constructor stores
 * whatever views its subclass passes, so the subclass must supply them in parameter order.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class TpickContainerBinding extends ViewDataBinding {

    /**
     * The two ListView parameters share a type, so swapping them still compiles but gives
     * tpickLvHour the other list.
     */
    protected TpickContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ListView tpickLvHour, ListView tpickLvMin, FrameLayout tpickTargetFramePick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tpickLvHour = tpickLvHour;
        this.tpickLvMin = tpickLvMin;
        this.tpickTargetFramePick = tpickTargetFramePick;
    }

    @NonNull
    public static TpickContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static TpickContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout resolving to a TpickContainerBinding subclass.
        // attachToRoot decides whether the tree is added to root, and a non-null root supplies
        // layout parameters either way.
        return (TpickContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tpick_container, root, attachToRoot, component);
    }

    @NonNull
    public static TpickContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static TpickContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the inflated root gets no container layout parameters and stays
        // detached.
        return (TpickContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tpick_container, null, false, component);
    }

    public static TpickContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #bind(android.view.View)}.
     */
    @Deprecated
    public static TpickContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that already holds the tpick_container tree instead of inflating one.
        return (TpickContainerBinding) bind(component, view, R.layout.tpick_container);
    }

    @NonNull
    public final ListView tpickLvHour;
    @NonNull
    public final ListView tpickLvMin;
    @NonNull
    public final FrameLayout tpickTargetFramePick;
}
