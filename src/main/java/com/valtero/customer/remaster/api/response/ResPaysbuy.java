package com.valtero.customer.remaster.api.response;

/**
 * Declares no fields, so a parsed reply keeps nothing.
 */
public class ResPaysbuy {
}
