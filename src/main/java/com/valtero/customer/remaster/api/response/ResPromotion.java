package com.valtero.customer.remaster.api.response;

/**
 * Empty type with no members to receive response values.
 */
public class ResPromotion {
}
