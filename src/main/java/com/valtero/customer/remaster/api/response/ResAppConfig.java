/*
 * Empty response class with no fields or methods to fill.
 */
package com.valtero.customer.remaster.api.response;

public class ResAppConfig {
}
