/*
 * Latitude/longitude pair for Firebase Realtime Database; the no-argument constructor lets
 * Firebase build instances, and unknown keys are ignored.
 */
package com.valtero.customer.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LatLngItem {
    public LatLngItem() {

    }

    public LatLngItem(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double lat;
    public double lng;
}
