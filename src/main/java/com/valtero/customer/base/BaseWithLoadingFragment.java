/*
 * Gives fragments one reusable indeterminate progress dialog with a loading title and a
 * please-wait message, which the user cannot cancel. showLoading and dismissLoading are the only
 * entry points, and nothing dismisses the dialog when the fragment is destroyed.
 */
package com.valtero.customer.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.valtero.customer.R;

public class BaseWithLoadingFragment extends Fragment {
    protected void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(getActivity());
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setIndeterminate(true);
            mLoading.setInverseBackgroundForced(false);
            mLoading.setTitle(getResources().getString(R.string.loading));
            mLoading.setMessage(getResources().getString(R.string.please_wait));
        }

        // Skipping show() while the dialog is visible lets repeated calls stack harmlessly;
        // exceptions from show() are ignored.
        if (!mLoading.isShowing()) {
            try {
                mLoading.show();
            } catch (Exception ignored) {
            }
        }
    }
    protected void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    private ProgressDialog mLoading;
}
