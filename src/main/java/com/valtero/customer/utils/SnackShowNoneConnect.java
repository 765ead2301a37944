/*
 * Shows a short no-connection snackbar on the given view when the system reports no active
 * network; otherwise it does nothing.
 */
package com.valtero.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.valtero.customer.R;

public class SnackShowNoneConnect {
    public static void connectionNetworkCheck(Context mContext, View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and only then is the message
        // shown.
        if (activeNetworkInfo == null)
            Snackbar.make(view, R.string.no_connected, Snackbar.LENGTH_SHORT).show();
    }
}
