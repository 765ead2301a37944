/*
 * Base for dialog fragments that inflates a subclass layout into mView. onCreateView runs
 * initSaveInstanceState, initToolbar and init in that order, then applies LocaleManager to the
 * context. onCreateDialog chooses a full-screen or default dialog and removes its title. It then
 * applies the stored dim amount and cancelable flag. Callers follow the dialog through the
 * optional back-press and cancel listeners.
 */
package com.valtero.customer.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtero.customer.R;
import com.valtero.customer.utils.LocaleManager;

public abstract class BeginDlgFragment extends DialogFragment {
    protected FirebaseAnalytics firebaseAnalytics;
    private static final String TAG = "BeginDlgFragment";
    private int mLayoutId;
    protected View mView;



    private boolean isFullScreen;
    /**
     * The window dim runs from 0 to 1, so 0.9 darkens the screen behind the dialog heavily.
     * setDimAmount only takes effect if called before the dialog is created.
     */
    private float dimAmount = 0.9F;

    protected abstract int getResourceLayoutId();

    protected abstract void initToolbar(@Nullable View v);

    protected abstract void initSaveInstanceState(Bundle savedInstanceState);

    protected abstract void init(@Nullable View view);

    public interface OnBackPressListener {
        void onBackPress();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Starts as a no-op. Only the full-screen dialog calls it, and setting it to null turns it off
     * because of the null check.
     */
    private OnBackPressListener onBackPressListener = () -> {
    };
    private OnCancelListener onCancelListener;

    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public OnBackPressListener getOnBackPressListener() {
        return onBackPressListener;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getContext() != null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mLayoutId = getResourceLayoutId();
        mView = inflater.inflate(mLayoutId, container, false);
        initSaveInstanceState(savedInstanceState);
        initToolbar(mView);
        init(mView);

        LocaleManager.setLocale(getContext());
        return mView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setFullScreen must be called before the dialog is built. When it is set, the default
        // dialog from super is replaced by one styled FullScreenDialogStyle that notifies the back
        // listener before normal back handling.
        if (isFullScreen) {
            dialog = new Dialog(getActivity(), R.style.FullScreenDialogStyle) {
                @Override
                public void onBackPressed() {
                    if (onBackPressListener != null) {
                        onBackPressListener.onBackPress();
                    }
                    super.onBackPressed();
                }
            };
        }
        // requestFeature only works before content is set on the window, so the title is removed
        // while the dialog is still being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(dimAmount);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Package-private and true by default. It is read only when the dialog is built, so changing
     * it later does not affect a dialog that already exists.
     */
    boolean cancelable = true;

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
