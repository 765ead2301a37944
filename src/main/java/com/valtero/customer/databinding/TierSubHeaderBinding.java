/*
 * Exposes the views of the tier sub-header layout as final typed fields, and offers static
 * factories that create or attach a binding for that layout. The inflate variants inflate
 * R.layout.tier_sub_header through ViewDataBinding.inflateInternal, and the bind variants wrap a
 * view that is already inflated. Each variant without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the variant that takes one. The constructor only stores
 * the views it is handed, so a subclass must locate them and pass them in parameter order.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valtero.customer.R;

public abstract class TierSubHeaderBinding extends ViewDataBinding {

    /**
     * Several parameters share the TextView type, so passing two of them in swapped order still
     * compiles but leaves each field pointing at the other's view.
     */
    protected TierSubHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivTier, ConstraintLayout layoutNextTier, ConstraintLayout layoutTier,
        LinearProgressIndicator pgScore, TextView tvCurrentScore, TextView tvCurrentTier,
        TextView tvCurrentTierExpire, TextView tvMaxScore, TextView tvName, TextView tvNextCurrentTier,
        TextView tvNextDate, TextView tvNextTier, TextView tvTitleNextSpending) {
        // The local field count tells the base class how many observable fields to track.
        // TierSubHeaderBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTier = ivTier;
        this.layoutNextTier = layoutNextTier;
        this.layoutTier = layoutTier;
        this.pgScore = pgScore;
        this.tvCurrentScore = tvCurrentScore;
        this.tvCurrentTier = tvCurrentTier;
        this.tvCurrentTierExpire = tvCurrentTierExpire;
        this.tvMaxScore = tvMaxScore;
        this.tvName = tvName;
        this.tvNextCurrentTier = tvNextCurrentTier;
        this.tvNextDate = tvNextDate;
        this.tvNextTier = tvNextTier;
        this.tvTitleNextSpending = tvTitleNextSpending;
    }

    @NonNull
    public static TierSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static TierSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if the layout resolves to a TierSubHeaderBinding subclass. With
        // attachToRoot true the inflated tree is added to root, and when it is false a non-null
        // root still supplies layout parameters.
        return (TierSubHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tier_sub_header, root, attachToRoot, component);
    }

    @NonNull
    public static TierSubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static TierSubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a container and
        // stays detached until the caller adds it.
        return (TierSubHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tier_sub_header, null, false, component);
    }

    public static TierSubHeaderBinding bind(@NonNull View view) {
        // Use this for a view that already exists, for example one inflated by another layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #bind(android.view.View)}.
     */
    @Deprecated
    public static TierSubHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view against the tier_sub_header layout id instead of
        // inflating, so the view is expected to be the root of an inflated copy of that layout.
        return (TierSubHeaderBinding) bind(component, view, R.layout.tier_sub_header);
    }

    @NonNull
    public final ImageView ivTier;
    @NonNull
    public final ConstraintLayout layoutNextTier;
    /**
     * The layout root. TierSubHeaderBindingImpl fills it from slot 0 of its bindings array.
     */
    @NonNull
    public final ConstraintLayout layoutTier;
    @NonNull
    public final LinearProgressIndicator pgScore;
    @NonNull
    public final TextView tvCurrentScore;
    @NonNull
    public final TextView tvCurrentTier;
    @NonNull
    public final TextView tvCurrentTierExpire;
    @NonNull
    public final TextView tvMaxScore;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNextCurrentTier;
    @NonNull
    public final TextView tvNextDate;
    @NonNull
    public final TextView tvNextTier;
    @NonNull
    public final TextView tvTitleNextSpending;
}
