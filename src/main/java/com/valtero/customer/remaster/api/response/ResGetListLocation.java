/*
 * Response for the saved-location list, adding two lists to BaseResponse: the saved locations and
 * the favourites. Either list stays null when the JSON lacks its key, since neither is
 * initialised.
 */
package com.valtero.customer.remaster.api.response;

import com.valtero.customer.api.base.BaseResponse;

import java.util.List;

public class ResGetListLocation extends BaseResponse {
    private List<ContactPointLocationDto> locationList;
    private List<ContactPointLocationDto> favoriteLocations;

    public List<ContactPointLocationDto> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<ContactPointLocationDto> locationList) {
        this.locationList = locationList;
    }

    public List<ContactPointLocationDto> getFavoriteLocations() {
        return favoriteLocations;
    }

    public void setFavoriteLocations(List<ContactPointLocationDto> favoriteLocations) {
        this.favoriteLocations = favoriteLocations;
    }
}
