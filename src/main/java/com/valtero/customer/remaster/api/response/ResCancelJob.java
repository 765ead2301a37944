/*
 * Field-less type; every key of a parsed reply is dropped.
 */
package com.valtero.customer.remaster.api.response;

public class ResCancelJob {
}
