/*
 * Mutable driver record with the same four fields as ResLocationDrivers, each with a getter and a
 * setter. When unset, the strings are null and the coordinates 0.0.
 */
package com.valtero.customer.remaster.models;

public class LocationDriver {
    private String valteroId;
    private double latitude;
    private double longitude;
    private String vehicleType;

    public String getValteroId() {
        return valteroId;
    }

    public void setValteroId(String valteroId) {
        this.valteroId = valteroId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
