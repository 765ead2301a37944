package com.valtero.customer.remaster.api.response;

/**
 * Declares no members, and any parsed JSON is discarded.
 */
public class ResListInvoice {
}
