/*
 * Static helpers that return the platform back-invoked dispatcher of a given activity. Each
 * overload takes one concrete activity type and delegates to that activity's
 * getOnBackInvokedDispatcher(). All three require API 33 (TIRAMISU) or later, so callers must
 * check the SDK level before calling.
 */
package com.valtero.customer;

import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.RequiresApi;

import com.valtero.customer.activity.RegisterConfirmActivity;
import com.valtero.customer.remaster.activities.ChooseContactFromMapActivity;

public final class BackInvokedDispatcherHelper {

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(MenuActivity context) {
        return context.getOnBackInvokedDispatcher();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(RegisterConfirmActivity context) {
        return context.getOnBackInvokedDispatcher();
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(ChooseContactFromMapActivity context) {
        return context.getOnBackInvokedDispatcher();
    }
}
