/*
 * Exposes typed fields for the views of the driver rating screen: a rating bar, six comment chips
 * beside a chip group, four tip chips with a tip text field, plus text views, layouts and buttons.
 * The concrete subclass finds the views and passes all twenty-six to the protected constructor,
 * which stores each one once in a final field. The static inflate and bind methods create an
 * instance for activity_driver_rating or attach one to an existing view. The forms without a
 * component fetch DataBindingUtil.getDefaultComponent() and delegate to the forms that take one.
 */
package com.valtero.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;

public abstract class ActivityDriverRatingBinding extends ViewDataBinding {
    /**
     * Fields are listed in name order, which is the constructor's parameter order.
     */
    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final MaterialButton btnTips;
    @NonNull
    public final Chip chipComment1;
    @NonNull
    public final Chip chipComment2;
    @NonNull
    public final Chip chipComment3;
    @NonNull
    public final Chip chipComment4;
    @NonNull
    public final Chip chipComment5;
    @NonNull
    public final Chip chipComment6;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final Chip chipTips1;
    @NonNull
    public final Chip chipTips2;
    @NonNull
    public final Chip chipTips3;
    @NonNull
    public final Chip chipTips4;
    @NonNull
    public final TextInputEditText edtComment;
    @NonNull
    public final TextInputEditText edtTips;
    @NonNull
    public final LinearLayout layoutComment;
    @NonNull
    public final TextInputLayout layoutCommentBox;
    @NonNull
    public final TextInputLayout layoutEdtTips;
    @NonNull
    public final LinearLayout layoutTips;
    @NonNull
    public final AppCompatRatingBar rtbRating;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvDriverId;
    @NonNull
    public final TextView tvJobDesc;
    @NonNull
    public final TextView tvRateFeel;
    @NonNull
    public final TextView tvTitleRate;
    @NonNull
    public final TextView tvTitleReason;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and the subclass
     * passes 0. This parameter list must stay in step with the subclass's argument list because
     * both are positional. Swapping two TextView parameters would still compile but would silently
     * swap the views.
     */
    protected ActivityDriverRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnConfirm,
            MaterialButton btnTips,
            Chip chipComment1,
            Chip chipComment2,
            Chip chipComment3,
            Chip chipComment4,
            Chip chipComment5,
            Chip chipComment6,
            ChipGroup chipGroup,
            Chip chipTips1,
            Chip chipTips2,
            Chip chipTips3,
            Chip chipTips4,
            TextInputEditText edtComment,
            TextInputEditText edtTips,
            LinearLayout layoutComment,
            TextInputLayout layoutCommentBox,
            TextInputLayout layoutEdtTips,
            LinearLayout layoutTips,
            AppCompatRatingBar rtbRating,
            MaterialToolbar toolbar,
            TextView tvDriverId,
            TextView tvJobDesc,
            TextView tvRateFeel,
            TextView tvTitleRate,
            TextView tvTitleReason) {
        // The parent keeps the root view and the component before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnTips = btnTips;
        this.chipComment1 = chipComment1;
        this.chipComment2 = chipComment2;
        this.chipComment3 = chipComment3;
        this.chipComment4 = chipComment4;
        this.chipComment5 = chipComment5;
        this.chipComment6 = chipComment6;
        this.chipGroup = chipGroup;
        this.chipTips1 = chipTips1;
        this.chipTips2 = chipTips2;
        this.chipTips3 = chipTips3;
        this.chipTips4 = chipTips4;
        this.edtComment = edtComment;
        this.edtTips = edtTips;
        this.layoutComment = layoutComment;
        this.layoutCommentBox = layoutCommentBox;
        this.layoutEdtTips = layoutEdtTips;
        this.layoutTips = layoutTips;
        this.rtbRating = rtbRating;
        this.toolbar = toolbar;
        this.tvDriverId = tvDriverId;
        this.tvJobDesc = tvJobDesc;
        this.tvRateFeel = tvRateFeel;
        this.tvTitleRate = tvTitleRate;
        this.tvTitleReason = tvTitleReason;
    }

    @NonNull
    public static ActivityDriverRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDriverRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_driver_rating through DataBindingUtil and returns the
        // binding for its root. The cast relies on that layout producing this type.
        return (ActivityDriverRatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_driver_rating, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDriverRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDriverRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view comes back detached and its layout
        // attributes are unresolved.
        return (ActivityDriverRatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_driver_rating, null, false, component);
    }

    public static ActivityDriverRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDriverRatingBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from this layout, and the layout id selects the
        // binding class.
        return (ActivityDriverRatingBinding) bind(component, view, R.layout.activity_driver_rating);
    }
}
