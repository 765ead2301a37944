package com.valtero.customer.remaster.api.response;

/**
 * Empty response class; nothing is stored when JSON is parsed.
 */
public class ResListSavedLocation {
}
