/*
 * Exposes the views of the activity_general_setting layout through final public fields: a toolbar,
 * three LinearLayout rows, three TextViews and three SwitchMaterial toggles. Static factories
 * either inflate the layout or wrap a tree already inflated from it. All the inflate and bind
 * overloads end in inflateInternal or bind with R.layout.activity_general_setting, and the shorter
 * overloads first fill in DataBindingUtil's default component.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valtero.customer.R;

/**
 * Abstract; the view lookup and the rebinding hooks come from a subclass.
 */
public abstract class ActivityGeneralSettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rowEmailAutoWaitingFee;

    @NonNull
    public final LinearLayout rowEmailNotification;

    @NonNull
    public final LinearLayout rowSmsNotification;

    /**
     * The switches expose their checked state directly. This class attaches no listeners, so
     * reacting to toggles is left to the caller.
     */
    @NonNull
    public final SwitchMaterial switchEmailAutoWaitingFee;

    @NonNull
    public final SwitchMaterial switchEmailNotification;

    @NonNull
    public final SwitchMaterial switchSmsNotification;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvEmailAutoWaitingFee;

    @NonNull
    public final TextView tvEmailNotification;

    @NonNull
    public final TextView tvSmsNotification;

    /**
     * The parameters come in three groups of three with identical types (LinearLayout,
     * SwitchMaterial, TextView). Swapping two within a group would compile yet wire the wrong view
     * to a field.
     */
    protected ActivityGeneralSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rowEmailAutoWaitingFee, LinearLayout rowEmailNotification, LinearLayout rowSmsNotification,
            SwitchMaterial switchEmailAutoWaitingFee, SwitchMaterial switchEmailNotification,
            SwitchMaterial switchSmsNotification, MaterialToolbar toolbar, TextView tvEmailAutoWaitingFee,
            TextView tvEmailNotification, TextView tvSmsNotification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowEmailAutoWaitingFee = rowEmailAutoWaitingFee;
        this.rowEmailNotification = rowEmailNotification;
        this.rowSmsNotification = rowSmsNotification;
        this.switchEmailAutoWaitingFee = switchEmailAutoWaitingFee;
        this.switchEmailNotification = switchEmailNotification;
        this.switchSmsNotification = switchSmsNotification;
        this.toolbar = toolbar;
        this.tvEmailAutoWaitingFee = tvEmailAutoWaitingFee;
        this.tvEmailNotification = tvEmailNotification;
        this.tvSmsNotification = tvSmsNotification;
    }

    /**
     * Supplies DataBindingUtil's default component, then delegates to the component-taking
     * overload.
     */
    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because inflateInternal builds the binding for the layout id passed
        // here.
        return (ActivityGeneralSettingBinding)ViewDataBinding.<ActivityGeneralSettingBinding>inflateInternal(inflater, R.layout.activity_general_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so nothing is attached and the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    @Deprecated
    public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityGeneralSettingBinding)ViewDataBinding.<ActivityGeneralSettingBinding>inflateInternal(inflater, R.layout.activity_general_setting, null, false, component);
    }

    /**
     * Wraps an existing tree without inflating anything. The view must come from
     * activity_general_setting for the cast in the next overload to hold.
     */
    public static ActivityGeneralSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGeneralSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGeneralSettingBinding)bind(component, view, R.layout.activity_general_setting);
    }
}
