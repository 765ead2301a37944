/*
 * Holds a trip's contact point and the list of drivers found near a map position, for a view that
 * implements IViewLocationDriverFromMap. A search cancels any earlier search and fetches drivers
 * for a coordinate and vehicle type on an IO thread. On the main thread it then turns each
 * response item into a LocationDriver. The converted drivers replace the contents of one shared
 * list, which is handed to the view; on failure only the error message reaches the view.
 */
package com.valtero.customer.remaster.controllers;

import com.google.gson.Gson;
import com.valtero.customer.remaster.api.response.ResLocationDrivers;
import com.valtero.customer.remaster.base.BaseController;
import com.valtero.customer.remaster.interfaces.IViewLocationDriverFromMap;
import com.valtero.customer.remaster.models.ContactPoint;
import com.valtero.customer.remaster.models.LocationDriver;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * List driver figure on map
 */
@SuppressWarnings("FieldCanBeLocal")
public class LocationDriverFromMapController extends BaseController {

    /**
     * Receives search results and error messages; both callbacks arrive on the Android main
     * thread.
     */
    private final IViewLocationDriverFromMap view;
    /**
     * Handle to the running or last search; null until the first search, and replaced by each new
     * one.
     */
    private Subscription searchLocationDrivers;
    /**
     * Final and created once, so getSearchResultList, the view callback and clearSearchResult all
     * see the same list object, whose contents each successful search swaps out.
     */
    private final List<LocationDriver> searchResultList;
    private ContactPoint contactPoint;

    public ContactPoint getContactPoint() {
        return contactPoint;
    }

    public void setContactPoint(ContactPoint contactPoint) {
        this.contactPoint = contactPoint;
    }

    /**
     * Returns the live list rather than a copy, so callers see later searches and clears.
     */
    public List<LocationDriver> getSearchResultList() {
        return searchResultList;
    }

    @SuppressWarnings("unused")
    public LocationDriverFromMapController(IViewLocationDriverFromMap context) {
        // Passing null makes the controller start with an empty ContactPoint.
        this(context, null);
    }

    public LocationDriverFromMapController(IViewLocationDriverFromMap context, String sourceDestinationPointJson) {
        this.view = context;
        this.searchResultList = new ArrayList<>();
        // Gson maps the JSON onto ContactPoint fields; malformed JSON makes Gson throw, so
        // construction fails.
        this.contactPoint = (sourceDestinationPointJson != null) ? new Gson().fromJson(sourceDestinationPointJson, ContactPoint.class) : new ContactPoint();
    }

    private void unSubscribeSearch() {
        if (this.searchLocationDrivers != null) this.searchLocationDrivers.unsubscribe();
    }

    public void searchLocationDrivers(double lat, double lng, String vehicleType) {
        // Cancels the previous request first so that a slower, older response cannot overwrite
        // newer results.
        unSubscribeSearch();
        // The request runs and is cancelled on the IO scheduler, while callbacks run on the main
        // thread, so the shared list and the view are only touched there.
        searchLocationDrivers = getApiServiceRx().getLocationDriversV2(lat, lng, vehicleType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ResLocationDrivers>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message can be null for exceptions built without one; the result
                        // list keeps its previous contents.
                        view.onUiSearchResultDriverError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ResLocationDrivers> res) {
                        // Builds into a temporary list so the shared list is cleared only after
                        // the whole response has been converted.
                        List<LocationDriver> locationDrivers = new ArrayList<>();
                        for (ResLocationDrivers resDriver : res) {
                            LocationDriver locationDriver = new LocationDriver();
                            locationDriver.setValteroId(resDriver.getValteroId());
                            locationDriver.setLatitude(resDriver.getLatitude());
                            locationDriver.setLongitude(resDriver.getLongitude());
                            locationDriver.setVehicleType(resDriver.getVehicleType());
                            locationDrivers.add(locationDriver);
                            Timber.d("LocationDriversPoint %s", resDriver.getValteroId());
                        }
                        // An empty response still clears the list and reports zero drivers to the
                        // view.
                        searchResultList.clear();
                        searchResultList.addAll(locationDrivers);
                        view.onUiSearchResultDriverFinish(searchResultList);
                    }
                });
    }

    /**
     * Empties the shared list without notifying the view or cancelling a pending search, so a
     * later response can still refill it.
     */
    public void clearSearchResult() {
        this.searchResultList.clear();
    }
}
