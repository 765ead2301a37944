package com.valtero.customer.remaster.api.response;

/**
 * No members are declared, so parsing keeps no values.
 */
public class ResNewPassword {
}
