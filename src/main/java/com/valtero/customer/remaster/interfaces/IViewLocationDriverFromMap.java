/*
 * View callbacks that receive either a driver-location search result list or an error message.
 */
package com.valtero.customer.remaster.interfaces;

import com.valtero.customer.remaster.models.LocationDriver;

import java.util.List;

public interface IViewLocationDriverFromMap {

    void onUiSearchResultDriverFinish(List<LocationDriver> locationDriverList);

    void onUiSearchResultDriverError(String error);
}
