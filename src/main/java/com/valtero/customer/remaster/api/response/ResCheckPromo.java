/*
 * Response placeholder type declaring nothing, so it holds no values.
 */
package com.valtero.customer.remaster.api.response;

public class ResCheckPromo {
}
