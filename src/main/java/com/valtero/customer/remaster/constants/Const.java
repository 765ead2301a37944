package com.valtero.customer.remaster.constants;

/**
 * REQ_TIMEOUT_MS is 1000 * 5 = 5000, typed long for millisecond timeout calls.
 */
public class Const {
    /**
     * Request timeout in ms: 5s
     */
    public static long REQ_TIMEOUT_MS = 1000 * 5;
}
