/*
 * Holds the four views of the activity_onboarding layout: a ViewPager2, a TabLayout, a TextView
 * and a MaterialButton, all fixed at construction. Callers get an instance by inflating the
 * layout, optionally under a parent, or by binding a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component on to the overloads that take one.
 * Those in turn call into ViewDataBinding with this layout's id.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.valtero.customer.R;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final TabLayout pageIndicatorView;
    @NonNull
    public final TextView txtSkip;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameters run in alphabetical order of field name. That differs from the order in which the
     * subclass numbers the views, so the subclass must reorder its slots to match.
     */
    protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnConfirm,
            TabLayout pageIndicatorView,
            TextView txtSkip,
            ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.pageIndicatorView = pageIndicatorView;
        this.txtSkip = txtSkip;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view is added to root. With false, root only supplies layout
        // parameters.
        return (ActivityOnboardingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller receives a detached view tree.
        return (ActivityOnboardingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
    }

    public static ActivityOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library create the matching concrete class. The cast expects the
        // view to come from activity_onboarding.
        return (ActivityOnboardingBinding) bind(component, view, R.layout.activity_onboarding);
    }
}
