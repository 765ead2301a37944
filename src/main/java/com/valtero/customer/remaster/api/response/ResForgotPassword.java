/*
 * Declares nothing, so an instance carries no response data.
 */
package com.valtero.customer.remaster.api.response;

public class ResForgotPassword {
}
