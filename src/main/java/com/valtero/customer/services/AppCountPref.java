/*
 * Keeps two unread counters, one for news and one for chat, in a private SharedPreferences file
 * whose name is this class's simple name. Every call opens the file through the stored Context, so
 * instances made by from() hold no state of their own and can be created freely.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;

public class AppCountPref {

    /**
     * Also used as the preferences file name, so renaming the class would move the counters to a
     * new, empty file.
     */
    private static final String TAG = AppCountPref.class.getSimpleName();
    private static final String INT_NEWS_UNREAD = "int_news_unread";
    private static final String INT_CHAT_UNREAD = "int_chat_unread";
    private final Context mContext;

    private AppCountPref(Context context) {
        this.mContext = context;
    }

    public static AppCountPref from(Context context) {
        return new AppCountPref(context);
    }

    public void setNewsUnreadCount(int count) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new count.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(INT_NEWS_UNREAD, count);
        editor.apply();
    }

    public int getNewsUnreadCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        return sharedPreferences.getInt(INT_NEWS_UNREAD, 0);
    }


    public void setChatUnreadCount(int count) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(INT_CHAT_UNREAD, count);
        editor.apply();
    }

    public int getChatUnreadCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(INT_CHAT_UNREAD, 0);
    }

    /**
     * Removes both counters, so later reads return 0.
     */
    public void clear() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }
}
