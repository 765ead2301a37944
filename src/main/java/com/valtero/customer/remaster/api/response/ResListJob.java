package com.valtero.customer.remaster.api.response;

/**
 * No fields, so an instance of this type carries no data.
 */
public class ResListJob {
}
