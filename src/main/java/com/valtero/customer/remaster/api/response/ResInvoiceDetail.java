package com.valtero.customer.remaster.api.response;

/**
 * Field-less response type; parsing into it retains no keys.
 */
public class ResInvoiceDetail {
}
