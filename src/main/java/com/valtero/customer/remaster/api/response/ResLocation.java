package com.valtero.customer.remaster.api.response;

/**
 * Holds no fields, so every parsed key is ignored.
 */
public class ResLocation {
}
