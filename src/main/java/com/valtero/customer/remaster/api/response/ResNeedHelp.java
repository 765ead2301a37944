package com.valtero.customer.remaster.api.response;

/**
 * Empty class declaring no fields or accessors to fill.
 */
public class ResNeedHelp {
}
