/*
 * Reads the device's last known location and turns coordinates into an address, reporting through
 * ILocationUpdaterEvent callbacks. startSingle registers on the default EventBus and starts a
 * read, and stop unregisters. While registered, a GOOGLE_API_CONNECTED event starts another read.
 * getAddress runs one blocking HTTP lookup at a time on an io thread, and observeAddress exposes
 * the same lookup as an Rx Observable.
 */
package com.valtero.customer.remaster.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.remaster.api.ApiService;
import com.valtero.customer.remaster.base.BaseController;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.eventbus.BaseEvent;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationUpdaterTask extends BaseController {

    private static final String TAG = "LocationUpdaterTask";
    private final FusedLocationProviderClient locationProviderClient;
    private final ILocationUpdaterEvent updater;
    private final Context context;
    /**
     * The pending lookup from getAddress, which is cancelled and replaced on each new call.
     */
    private Subscription observableAddress;

    public LocationUpdaterTask(Context context, ILocationUpdaterEvent updater) {
        ValteroApp.getAppComponent().inject(this);
        this.context = context;
        this.updater = updater;
        this.locationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * greenrobot EventBus throws when a subscriber registers twice, so repeated calls only rerun
     * startUpdater.
     */
    public void startSingle() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startUpdater();
    }

    /**
     * Permission is requested only when neither fine nor coarse location is granted, and in that
     * case context must be an Activity or the cast fails. The location read is issued either way.
     */
    private void startUpdater() {
        updater.onStartGettingLocation();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionsArrays = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions((Activity) context, permissionsArrays, PermissionCode.REQ_CODE_PERMISSION_LOCATION);
        }

        // A null location (no cached fix) produces no callback at all, and a failed read reports
        // onLocationUpdateExpired(0). The lookup starts before onLocationChanged, but its result
        // is posted to the main thread, so it arrives afterwards.
        locationProviderClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                getAddress(location.getLatitude(), location.getLongitude(), true);
                updater.onLocationChanged(location);
            }
        }).addOnFailureListener(e -> updater.onLocationUpdateExpired(0));
    }

    /**
     * Only leaves the bus; a lookup already started by getAddress keeps running and still reports
     * to updater.
     */
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getAddress(final double lat, final double lng, boolean isShowClear) {
        ValteroLog.d(TAG, MessageFormat.format("getAddress(lat, lng) -> {0},{1}", lat, lng));
        // Cancelling the previous lookup stops an older answer from arriving after a newer one.
        if (null != observableAddress && !observableAddress.isUnsubscribed()) {
            observableAddress.unsubscribe();
        }

        // RxJava 1 fromCallable emits a null return as onNext(null), hence the null check in
        // onNext, while a thrown exception goes to onError. Both paths end in onAddressNotFound.
        observableAddress = Observable
                .fromCallable(() -> getAddressObject(lat, lng))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        updater.onAddressNotFound();
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        if (response != null) {
                            updater.onAddressFound(response.optString("addressName"), response.optString("address"), isShowClear);
                        } else {
                            updater.onAddressNotFound();
                        }
                    }
                });
    }

    /**
     * Blocking search that reduces the first hit to two fields, so it must be called off the main
     * thread. It returns null when the body is null, items is missing or empty, the first item's
     * title is null or absent, or an IOException or JSONException occurs.
     */
    private JSONObject getAddressObject(double lat, double lng) {
        ValteroLog.d(TAG, MessageFormat.format("getAddressObject(lat, lng) -> {0},{1}", lat, lng));

        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpService.getClient())
                .baseUrl(API.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        try {
            Call<JsonObject> call = apiService.searchAddressByLocation(
                    lat,
                    lng,
                    LocaleManager.isThaiLanguage(context) ? "th" : "en"
            );
            // Retrofit leaves body() null for non-2xx responses, which leads to a null return.
            Response<JsonObject> response = call.execute();
            if (response.body() != null && response.body().getAsJsonObject() != null) {
                JSONObject jsonPositionSuggest = new JSONObject(response.body().getAsJsonObject().toString());

                JSONArray suggestions = null;
                if (jsonPositionSuggest.length() > 0) {
                    suggestions = jsonPositionSuggest.optJSONArray("items");
                }

                if (suggestions != null && suggestions.length() > 0) {
                    JSONObject result = suggestions.getJSONObject(0);
                    // The value is discarded, but a first item without a position object makes
                    // this throw. The method then returns null even when a title exists.
                    result.getJSONObject("position");
                    if (!result.isNull("title")) {
                        String address = result.optString("title");
                        // Example: the title "12 Main Rd, North, City" gives address "12 Main Rd
                        // North City" and addressName "12 Main Rd".
                        String fullAddress = address.replace(",", "");
                        String addressFirst = address.split(",")[0];

                        JSONObject added = new JSONObject();
                        added.put("addressName", addressFirst);
                        added.put("address", fullAddress);
                        return added;
                    }
                }
            }

        } catch (IOException | JSONException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * Cold Observable: nothing is requested until someone subscribes, and without subscribeOn the
     * call blocks the subscribing thread. doOnError only logs, so the error still reaches the
     * subscriber. getAddress never cancels these lookups.
     */
    public Observable<JSONObject> observeAddress(double lat, double lng) {
        Observable<JSONObject> observable = Observable
                .fromCallable(() -> getAddressObject(lat, lng));
        observable = observable.doOnError(throwable -> ValteroLog.e(TAG, throwable.getMessage(), throwable));
        return observable;
    }

    /**
     * A failure is forwarded as onGoogleApiNotConnected, while a suspension is only logged. Every
     * event received, whatever its code, is then removed as the sticky event of its type, so later
     * subscribers do not get it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        if (event.is(BaseEvent.GOOGLE_API_CONNECTED)) {
            ValteroLog.d(TAG, "onBaseEvent() -> BaseEvent.GOOGLE_API_CONNECTED");
            startUpdater();
        } else if (event.is(BaseEvent.GOOGLE_API_CONNECTION_SUSPENDED)) {
            ValteroLog.d(TAG, "GoogleApi Connection Suspended");
        } else if (event.is(BaseEvent.GOOGLE_API_CONNECTION_FAILED)) {
            ValteroLog.d(TAG, "GoogleApi Connection Failed");
            updater.onGoogleApiNotConnected();
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    public interface ILocationUpdaterEvent {

        void onStartGettingLocation();

        void onLocationUpdateExpired(long time);

        void onLocationChanged(Location location);

        void onAddressNotFound();

        void onAddressFound(String addressFirst, String fullAddress, boolean isShowClear);

        void onGoogleApiNotConnected();
    }
}
