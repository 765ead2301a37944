/*
 * Saves two locations as JSON text, the last saved location and the last full-day location, in a
 * private SharedPreferences file named after this class, and parses them back into JSONObject on
 * read. Callers serialize the location before saving, and the getters return null whenever nothing
 * usable is stored.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LastLocationPref {
    public static final String TAG = LastLocationPref.class.getSimpleName();

    private static final String PREF_JSTR_LAST_SAVE_LOCATION = "lastSaveLocation";
    private static final String PREF_JSTR_LAST_SAVE_FULL_DAY_LOCATION = "lastSaveFullDayLocation";

    private final Context mContext;

    private LastLocationPref(Context context) {
        this.mContext = context;
    }

    public static LastLocationPref from(Context context) {
        return new LastLocationPref(context);
    }


    /**
     * The string is stored as given and not checked for valid JSON; a bad string only shows up as
     * null when it is read back.
     */
    public synchronized void setLastSaveLocation(String location) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_JSTR_LAST_SAVE_LOCATION, location);
        editor.apply();
    }

    public JSONObject getLastSaveLocation() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Null comes back in three cases: no key, a stored null, or text that is not a JSON
        // object.
        if (!sharedPreferences.contains(PREF_JSTR_LAST_SAVE_LOCATION)) {
            return null;
        }
        String jstrLocation = sharedPreferences.getString(PREF_JSTR_LAST_SAVE_LOCATION, null);
        if (jstrLocation == null) {
            return null;
        }
        JSONObject jLocation;
        try {
            // Text such as {"lat":1} gives an object with key lat, while "[1]" or "abc" throws and
            // the method returns null.
            jLocation = new JSONObject(jstrLocation);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jLocation;
    }

    public void clearLastSaveLocation() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // editor.clear() empties the whole file, so the full-day location is removed along with
        // the last saved location.
        editor.clear();
        editor.apply();
    }


    /**
     * Same storage rules as setLastSaveLocation, under a separate key.
     */
    public synchronized void setLastSaveFullDayLocation(String location) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_JSTR_LAST_SAVE_FULL_DAY_LOCATION, location);
        editor.apply();
    }

    /**
     * Same null rules as getLastSaveLocation.
     */
    public JSONObject getLastSaveFullDayLocation() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(PREF_JSTR_LAST_SAVE_FULL_DAY_LOCATION)) {
            return null;
        }
        String jstrLocation = sharedPreferences.getString(PREF_JSTR_LAST_SAVE_FULL_DAY_LOCATION, null);
        if (jstrLocation == null) {
            return null;
        }
        JSONObject jLocation;
        try {
            jLocation = new JSONObject(jstrLocation);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jLocation;
    }

}
