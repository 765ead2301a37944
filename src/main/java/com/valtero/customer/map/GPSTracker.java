package com.valtero.customer.map;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Checks whether a location provider (GPS or network) is enabled.
 */
public class GPSTracker extends Service {

    private final Context mContext;
    protected LocationManager locationManager;
    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    // flag for location availability
    boolean canGetLocation = false;

    /**
     * The location manager comes from the given context, not from this service's own context.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
    }

    /**
     * Re-reads both providers on every call, so the result follows changes in location settings.
     * True if either GPS or network is enabled.
     */
    public boolean canGetLocation() {
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;

        return this.canGetLocation;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this always returns null.
        return null;
    }
}
