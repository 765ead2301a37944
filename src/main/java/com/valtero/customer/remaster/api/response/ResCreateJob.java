/*
 * No fields are declared, so deserialization stores nothing here.
 */
package com.valtero.customer.remaster.api.response;

public class ResCreateJob {
}
