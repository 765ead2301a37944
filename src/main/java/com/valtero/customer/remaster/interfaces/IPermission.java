/*
 * Callback that PermissionUtil runs when location permission is already granted.
 */
package com.valtero.customer.remaster.interfaces;

public interface IPermission {
    void runIfAcceptPermission();
}
