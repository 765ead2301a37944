/*
 * Null-safe emptiness test; a string of only spaces counts as non-empty.
 */
package com.valtero.customer.remaster.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
