/*
 * Gives typed access to the eight views of the driver tips QR code screen: three buttons, the QR
 * image, the toolbar and three text views. It also offers static ways to inflate
 * activity_driver_tips_qr_code or bind a view that is already inflated. The protected constructor
 * stores the views passed in by the concrete subclass. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;

public abstract class ActivityDriverTipsQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnDownload;
    @NonNull
    public final MaterialButton btnSaveQrCode;
    @NonNull
    public final MaterialButton btnShare;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvDriverName;
    @NonNull
    public final TextView tvQrDesc;

    /**
     * The parameters are positional and in field-name order, so the subclass's casts must follow
     * the same order: three MaterialButtons, then the ImageView, the MaterialToolbar and three
     * TextViews.
     */
    protected ActivityDriverTipsQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnDownload,
            MaterialButton btnSaveQrCode,
            MaterialButton btnShare,
            ImageView ivQrCode,
            MaterialToolbar toolbar,
            TextView tvAmount,
            TextView tvDriverName,
            TextView tvQrDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDownload = btnDownload;
        this.btnSaveQrCode = btnSaveQrCode;
        this.btnShare = btnShare;
        this.ivQrCode = ivQrCode;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvDriverName = tvDriverName;
        this.tvQrDesc = tvQrDesc;
    }

    @NonNull
    public static ActivityDriverTipsQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root, and the binding for the
        // layout's own root is still returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDriverTipsQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDriverTipsQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_driver_tips_qr_code, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDriverTipsQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDriverTipsQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the result stays detached until the caller adds its root to a container.
        return (ActivityDriverTipsQrCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_driver_tips_qr_code, null, false, component);
    }

    public static ActivityDriverTipsQrCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDriverTipsQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_driver_tips_qr_code.
        return (ActivityDriverTipsQrCodeBinding) bind(component, view, R.layout.activity_driver_tips_qr_code);
    }
}
