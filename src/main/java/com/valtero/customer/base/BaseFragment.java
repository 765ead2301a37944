/*
 * Gives fragments one lazily created progress dialog that the user cannot cancel or tap away.
 * Subclasses bracket their work with showLoading and dismissLoading, and onDestroy dismisses any
 * dialog still on screen.
 */
package com.valtero.customer.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.valtero.customer.R;

public class BaseFragment extends Fragment {
    private ProgressDialog loading;

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps a visible dialog from outliving the fragment
        // that created it.
        dismissLoading();
        super.onDestroy();
    }


    /* Show loading dialog */
    protected void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setCancelable(false);
            loading.setCanceledOnTouchOutside(false);
            loading.setIndeterminate(true);
            loading.setInverseBackgroundForced(false);
            loading.setMessage(this.getResources().getString(R.string.loading));
        }

        // Repeat calls reuse the same dialog and skip show() while it is visible. Any exception
        // thrown by show() is swallowed, so the dialog may simply stay hidden.
        if (!loading.isShowing()) {
            try {
                loading.show();

            } catch (Exception ignored) {
            }
        }
    }

    protected void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    void closeActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }
}
