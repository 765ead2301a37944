/*
 * Read-only driver record with getters only. No code here assigns the fields, so an unfilled
 * instance reports a null id and type and 0.0 coordinates.
 */
package com.valtero.customer.remaster.api.response;

/**
 * One driver near a point, as v2/get_near_drivers lists them.
 */
public class ResLocationDrivers {
    private String valteroId;
    private double latitude;
    private double longitude;
    private String vehicleType;

    public String getValteroId() {
        return valteroId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
