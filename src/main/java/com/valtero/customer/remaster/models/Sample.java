/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.valtero.customer.remaster.models;

public class Sample {
}
