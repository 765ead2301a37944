package com.valtero.customer.remaster.api.response;

/**
 * Field-less class, so deserialization into it stores nothing.
 */
public class ResRateJob {
}
