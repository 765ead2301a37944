/*
 * Gives typed access to the adapter_onboarding_pager layout, whose only exposed view is one
 * ImageView. Static factories return an instance: inflate creates a new tree from the layout id,
 * and bind wraps a tree already inflated. Overloads without a component delegate to the
 * @Deprecated ones with DataBindingUtil.getDefaultComponent(), so only those name
 * R.layout.adapter_onboarding_pager.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;

public abstract class AdapterOnboardingPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivOnboarding;

    /**
     * The subclass passes ivOnboarding in after mapping the tree; this class never searches for
     * views itself.
     */
    protected AdapterOnboardingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivOnboarding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivOnboarding = ivOnboarding;
    }

    @NonNull
    public static AdapterOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is the prospective parent whose layout params apply, and attachToRoot chooses
        // whether the inflated tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is called without a type argument here, so the explicit cast narrows its
        // result to this binding type.
        return (AdapterOnboardingPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_onboarding_pager, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the tree stays detached and its root's layout_ attributes
        // are not resolved against any parent.
        return (AdapterOnboardingPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_onboarding_pager, null, false, component);
    }

    public static AdapterOnboardingPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterOnboardingPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from adapter_onboarding_pager; the lookup is keyed by that
        // layout id.
        return (AdapterOnboardingPagerBinding) bind(component, view, R.layout.adapter_onboarding_pager);
    }
}
