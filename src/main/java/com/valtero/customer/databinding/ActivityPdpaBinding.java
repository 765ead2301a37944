/*
 * Exposes the views of the activity_pdpa layout as public final fields. The layout holds two
 * questions, each with a title, secondary text, a radio group of two answers and an error text,
 * plus a toolbar and a confirm button. A subclass maps the inflated tree and passes each view into
 * the protected constructor, which stores it once. The static inflate and bind overloads all
 * resolve to ViewDataBinding with R.layout.activity_pdpa and cast the result to this type. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

/**
 * Abstract because mapping the layout's views to these fields is left to a subclass that calls the
 * protected constructor.
 */
public abstract class ActivityPdpaBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final RadioButton q1Answer1;
    @NonNull
    public final RadioButton q1Answer2;
    @NonNull
    public final RadioButton q2Answer1;
    @NonNull
    public final RadioButton q2Answer2;
    @NonNull
    public final LinearLayout question1;
    @NonNull
    public final LinearLayout question2;
    /**
     * radioGroupQ1 holds q1Answer1 and q1Answer2, and radioGroupQ2 holds the two q2 answers,
     * matching the names of the views passed in.
     */
    @NonNull
    public final RadioGroup radioGroupQ1;
    @NonNull
    public final RadioGroup radioGroupQ2;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvQ1Error;
    @NonNull
    public final TextView tvQ1Secondary;
    @NonNull
    public final TextView tvQ1Title;
    @NonNull
    public final TextView tvQ2Error;
    @NonNull
    public final TextView tvQ2Secondary;
    @NonNull
    public final TextView tvQ2Title;

    /**
     * Parameters run in alphabetical order of field name, not in layout order. A subclass must
     * pass the views in exactly this order, because several share a type and would not be caught
     * if swapped.
     */
    protected ActivityPdpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnConfirm,
            RadioButton q1Answer1,
            RadioButton q1Answer2,
            RadioButton q2Answer1,
            RadioButton q2Answer2,
            LinearLayout question1,
            LinearLayout question2,
            RadioGroup radioGroupQ1,
            RadioGroup radioGroupQ2,
            MaterialToolbar toolbar,
            TextView tvQ1Error,
            TextView tvQ1Secondary,
            TextView tvQ1Title,
            TextView tvQ2Error,
            TextView tvQ2Secondary,
            TextView tvQ2Title) {
        // _localFieldCount tells ViewDataBinding how many observed fields to track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.q1Answer1 = q1Answer1;
        this.q1Answer2 = q1Answer2;
        this.q2Answer1 = q2Answer1;
        this.q2Answer2 = q2Answer2;
        this.question1 = question1;
        this.question2 = question2;
        this.radioGroupQ1 = radioGroupQ1;
        this.radioGroupQ2 = radioGroupQ2;
        this.toolbar = toolbar;
        this.tvQ1Error = tvQ1Error;
        this.tvQ1Secondary = tvQ1Secondary;
        this.tvQ1Title = tvQ1Title;
        this.tvQ2Error = tvQ2Error;
        this.tvQ2Secondary = tvQ2Secondary;
        this.tvQ2Title = tvQ2Title;
    }

    /**
     * Inflates with a parent for layout parameters. attachToRoot decides, as with LayoutInflater,
     * whether the new tree is added to root.
     */
    @NonNull
    public static ActivityPdpaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPdpaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_pdpa and casts the result, which fails if the component
        // produces a binding of another type.
        return (ActivityPdpaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdpa, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPdpaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPdpaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the tree is not attached anywhere, and no
        // parent layout parameters are applied.
        return (ActivityPdpaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdpa, null, false, component);
    }

    /**
     * Binds a view that is already inflated, such as one set as an activity's content, using the
     * default component.
     */
    public static ActivityPdpaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPdpaBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for view against R.layout.activity_pdpa, then narrows it
        // to this type.
        return (ActivityPdpaBinding) bind(component, view, R.layout.activity_pdpa);
    }
}
