package com.valtero.customer.remaster.api.response;

/**
 * Empty type with no fields, so it holds nothing.
 */
public class ResJobDetail {
}
