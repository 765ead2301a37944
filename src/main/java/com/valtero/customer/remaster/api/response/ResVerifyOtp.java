package com.valtero.customer.remaster.api.response;

/**
 * Empty class with no fields, so it stores nothing parsed.
 */
public class ResVerifyOtp {
}
