/*
 * Empty class with no members; parsed JSON leaves it unchanged.
 */
package com.valtero.customer.remaster.api.response;

public class ResEstimatePrice {
}
