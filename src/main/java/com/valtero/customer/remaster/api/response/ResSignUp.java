package com.valtero.customer.remaster.api.response;

/**
 * Empty response class holding no data after parsing.
 */
public class ResSignUp {
}
