/*
 * Callback that User invokes after a login saves the new profile.
 */
package com.valtero.customer.services;

public interface UserEventListener {
    void onUserLoggedIn();
}
