/*
 * Holds typed references to the views of the time picker dialog layout, and offers static
 * factories for it. The inflate variants build R.layout.time_picker_dlg through
 * ViewDataBinding.inflateInternal, and the bind variants attach to a view that is already
 * inflated. Each variant without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the variant that takes one. The constructor hands the
 * local field count to ViewDataBinding, then stores the views exactly as a subclass passes them.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.R;
import com.valtero.customer.widget.compound.SlideTimePicker;
import com.valtero.customer.widget.view.TextViewPlus;

public abstract class TimePickerDlgBinding extends ViewDataBinding {

    /**
     * Five parameters are TextViewPlus and three are LinearLayout. An argument swapped within
     * either group still compiles but silently cross-wires the fields.
     */
    protected TimePickerDlgBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextViewPlus btnCancel, LinearLayout btnContainer, LinearLayout btnEndTime, CardView btnSelectDate,
        LinearLayout btnStartTime, TextViewPlus btnSubmit, RelativeLayout layoutMain, TextViewPlus selectedDate,
        TextViewPlus selectedEndTime, TextViewPlus selectedStartTime, SlideTimePicker tpickDlgTimepicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnContainer = btnContainer;
        this.btnEndTime = btnEndTime;
        this.btnSelectDate = btnSelectDate;
        this.btnStartTime = btnStartTime;
        this.btnSubmit = btnSubmit;
        this.layoutMain = layoutMain;
        this.selectedDate = selectedDate;
        this.selectedEndTime = selectedEndTime;
        this.selectedStartTime = selectedStartTime;
        this.tpickDlgTimepicker = tpickDlgTimepicker;
    }

    @NonNull
    public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout maps to a TimePickerDlgBinding subclass. attachToRoot
        // decides whether the tree is added to root, and a non-null root supplies layout
        // parameters either way.
        return (TimePickerDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.time_picker_dlg, root, attachToRoot, component);
    }

    @NonNull
    public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the dialog root gets no container layout parameters and stays
        // detached.
        return (TimePickerDlgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.time_picker_dlg, null, false, component);
    }

    public static TimePickerDlgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * @Deprecated Use {@link #bind(android.view.View)}.
     */
    @Deprecated
    public static TimePickerDlgBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves a binding for a view that already holds the time_picker_dlg tree, using that
        // layout id.
        return (TimePickerDlgBinding) bind(component, view, R.layout.time_picker_dlg);
    }

    @NonNull
    public final TextViewPlus btnCancel;
    @NonNull
    public final LinearLayout btnContainer;
    @NonNull
    public final LinearLayout btnEndTime;
    @NonNull
    public final CardView btnSelectDate;
    @NonNull
    public final LinearLayout btnStartTime;
    @NonNull
    public final TextViewPlus btnSubmit;
    /**
     * The layout root. TimePickerDlgBindingImpl fills it from slot 0.
     */
    @NonNull
    public final RelativeLayout layoutMain;
    @NonNull
    public final TextViewPlus selectedDate;
    @NonNull
    public final TextViewPlus selectedEndTime;
    @NonNull
    public final TextViewPlus selectedStartTime;
    /**
     * SlideTimePicker and TextViewPlus are app widget classes, so the subclass casts depend on the
     * layout declaring exactly these types.
     */
    @NonNull
    public final SlideTimePicker tpickDlgTimepicker;
}
