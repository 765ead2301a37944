/*
 * Declares no fields, so Gson parsing into it keeps no data.
 */
package com.valtero.customer.remaster.api.response;

public class ResAppCheckVersion {
}
