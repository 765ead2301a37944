/*
 * Holds the free-credit screen's share button, image and four text views, and offers static
 * factories that inflate or bind the fragment_free_credit_v2 layout. Every inflate and bind
 * overload without a component fetches DataBindingUtil.getDefaultComponent and delegates to the
 * deprecated overload that takes one. Those overloads call the base class with this layout id and
 * cast the result to this type. The protected constructor only stores the views a subclass passes
 * in.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

public abstract class FragmentFreeCreditV2Binding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnShare;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvRefCode;

    /**
     * The four TextViews share a type, so a subclass must pass date, description, detail and ref
     * code in exactly this order.
     */
    protected FragmentFreeCreditV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnShare,
            ImageView ivImage,
            TextView tvDate,
            TextView tvDesc,
            TextView tvDetail,
            TextView tvRefCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShare = btnShare;
        this.ivImage = ivImage;
        this.tvDate = tvDate;
        this.tvDesc = tvDesc;
        this.tvDetail = tvDetail;
        this.tvRefCode = tvRefCode;
    }

    @NonNull
    public static FragmentFreeCreditV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; root may be null, and then
        // attachToRoot has no parent to attach to.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFreeCreditV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal building the binding for this layout id.
        return (FragmentFreeCreditV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_credit_v2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFreeCreditV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFreeCreditV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned view is detached and no
        // parent supplies its layout params.
        return (FragmentFreeCreditV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_free_credit_v2, null, false, component);
    }

    public static FragmentFreeCreditV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFreeCreditV2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_free_credit_v2.
        return (FragmentFreeCreditV2Binding) bind(component, view, R.layout.fragment_free_credit_v2);
    }
}
