/*
 * Gives typed access to the three views of the toolbar_nav layout, with static factories that
 * inflate or bind it. Each inflate or bind overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. That overload then calls
 * ViewDataBinding.inflateInternal or bind with R.layout.toolbar_nav. The constructor stores the
 * views its subclass passes in.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.widget.view.TextViewPlus;

public abstract class ToolbarNavBinding extends ViewDataBinding {

    /**
     * Parameter order fixes which view each field gets, and the subclass passes the root Toolbar
     * first.
     */
    protected ToolbarNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar myAwesomeToolbar, ImageView navBack, TextViewPlus title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myAwesomeToolbar = myAwesomeToolbar;
        this.navBack = navBack;
        this.title = title;
    }

    @NonNull
    public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout resolving to a ToolbarNavBinding subclass. attachToRoot
        // decides whether the toolbar is added to root.
        return (ToolbarNavBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_nav, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static ToolbarNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the toolbar gets no container layout parameters and is not attached.
        return (ToolbarNavBinding) ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_nav, null, false, component);
    }

    public static ToolbarNavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #bind(android.view.View)}.
     */
    @Deprecated
    public static ToolbarNavBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from toolbar_nav instead of inflating a new one.
        return (ToolbarNavBinding) bind(component, view, R.layout.toolbar_nav);
    }

    /**
     * The layout root, filled from slot 0 by ToolbarNavBindingImpl.
     */
    @NonNull
    public final Toolbar myAwesomeToolbar;
    @NonNull
    public final ImageView navBack;
    @NonNull
    public final TextViewPlus title;
}
