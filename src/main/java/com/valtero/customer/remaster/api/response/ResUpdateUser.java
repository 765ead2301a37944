package com.valtero.customer.remaster.api.response;

/**
 * Field-less type; Gson keeps none of a reply's keys.
 */
public class ResUpdateUser {
}
