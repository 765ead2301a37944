package com.valtero.customer.structure;

import java.io.Serializable;

/**
 * One stop of a listed job; HistoryDto parcels the list, so items are Serializable.
 */
public class LocationList implements Serializable {
}
