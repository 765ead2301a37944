package com.valtero.customer.remaster.api.response;

/**
 * Declares nothing, so an instance carries no response values.
 */
public class ResSolvilix {
}
