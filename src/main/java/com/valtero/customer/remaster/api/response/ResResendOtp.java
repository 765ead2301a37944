package com.valtero.customer.remaster.api.response;

/**
 * No fields are declared, so every incoming JSON key is dropped.
 */
public class ResResendOtp {
}
