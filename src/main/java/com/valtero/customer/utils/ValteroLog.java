/*
 * Logging wrappers: d discards its message, while both e forms send it to Timber under the given
 * tag, the second with the throwable.
 */
package com.valtero.customer.utils;

import timber.log.Timber;

public class ValteroLog {

    public static void d (String tag, String message){
    }

    public static void e (String tag, String message){
        Timber.tag(tag).e(message);
    }

    public static void e (String tag, String message, Throwable ex){
        Timber.tag(tag).e(ex, message);
    }
}
