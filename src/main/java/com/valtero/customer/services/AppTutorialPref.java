/*
 * Stores a single flag recording whether the drag-and-drop point tutorial has been shown, kept in
 * a private SharedPreferences file named after this class.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;

public class AppTutorialPref {

    public static final String TAG = AppTutorialPref.class.getSimpleName();
    private static final String PREF_IS_SHOW_DRAG_DROP_POINT = "is_show_drag_drop_point";

    private final Context mContext;

    private AppTutorialPref(Context context) {
        this.mContext = context;
    }

    public static AppTutorialPref from(Context context) {
        return new AppTutorialPref(context);
    }

    /**
     * synchronized only guards calls on the same instance, and from() makes a new instance each
     * time.
     */
    public synchronized void setIsShowedDragDropPoint(boolean isShowedDefault) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_IS_SHOW_DRAG_DROP_POINT, isShowedDefault);
        editor.apply();
    }

    public boolean getIsShowedDragDropPoint() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // A missing key gives false, the same value as the default passed to getBoolean below.
        if (!sharedPreferences.contains(PREF_IS_SHOW_DRAG_DROP_POINT)){
            return false;
        }
        return sharedPreferences.getBoolean(PREF_IS_SHOW_DRAG_DROP_POINT, false);
    }
}
