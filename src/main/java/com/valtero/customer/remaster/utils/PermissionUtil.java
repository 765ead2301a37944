/*
 * Handles the location permission check for one Activity. It either asks the user for fine and
 * coarse location or, when at least one is already granted, runs the IPermission callback at once.
 */
package com.valtero.customer.remaster.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.interfaces.IPermission;

public class PermissionUtil {
    private final Activity activity;
    private final IPermission iPermission;

    public PermissionUtil(Activity activity, IPermission iPermission) {
        this.activity = activity;
        this.iPermission = iPermission;
    }

    /**
     * The callback does not run after a request; the answer arrives in the Activity's
     * onRequestPermissionsResult under REQ_CODE_PERMISSION_LOCATION. A null iPermission is allowed
     * and simply skips the callback.
     */
    public void requestLocation() {
        int access_fine_location = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int access_coarse_location = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (access_fine_location != PackageManager.PERMISSION_GRANTED && access_coarse_location != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    PermissionCode.REQ_CODE_PERMISSION_LOCATION
            );
        } else if (iPermission != null) {
            iPermission.runIfAcceptPermission();
        }
    }
}
