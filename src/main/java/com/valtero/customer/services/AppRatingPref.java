/*
 * Stores and reads one boolean flag, whether the app has been rated, in a private
 * SharedPreferences file named by TAG. Each call fetches the preferences again from the wrapped
 * Context, so instances cache nothing.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRatingPref {

    public static final String TAG = "AppRatingPref";

    private static final String PREF_IS_RATED = "is_rated";

    private final Context mContext;

    private AppRatingPref(Context context) {
        this.mContext = context;
    }

    public static AppRatingPref from(Context context) {
        return new AppRatingPref(context);
    }

    public synchronized void setIsRated(boolean isRated) {
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_RATED, isRated);
        // commit writes synchronously, so the new value is on disk before setIsRated returns.
        editor.commit();
    }

    public boolean getIsRated() {
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        // A key that was never written reads as false, the same as the getBoolean default.
        if (!sharedPreferences.contains(PREF_IS_RATED)) {
            return false;
        }

        return sharedPreferences.getBoolean(PREF_IS_RATED, false);
    }
}
