/*
 * Lets the user pick a location on a map by dragging it, typing a search, pasting a map link or
 * coordinates, or asking for the current position, and returns the choice as a JSON-encoded
 * contact point in the activity result. The activity is the view for two controllers: one
 * searches, saves and holds the selected contact point, and the other fetches nearby drivers that
 * are drawn as markers. A LocationUpdaterTask supplies the device position and reverse-geocoded
 * addresses through callbacks. Drags reported by the wrapping MapGestureLayout trigger an address
 * lookup, while the search box feeds a debounced search whose results fill a swipe-to-delete list.
 * The chained arg methods write the arguments bundle that onCreate reads, and onCreate must build
 * both controllers before the map callback arrives, because onMapReady reads the selected point.
 */
package com.valtero.customer.remaster.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.maps.android.ui.IconGenerator;
import com.valtero.customer.R;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.databinding.ActivityChooseContactFromMapBinding;
import com.valtero.customer.databinding.AdaptItemSaveContactBinding;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.remaster.base.BaseActivity;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.controllers.ChooseContactFromMapController;
import com.valtero.customer.remaster.controllers.LocationDriverFromMapController;
import com.valtero.customer.remaster.dialogs.SaveContactDialog;
import com.valtero.customer.remaster.interfaces.IViewChooseContactFromMap;
import com.valtero.customer.remaster.interfaces.IViewLocationDriverFromMap;
import com.valtero.customer.remaster.models.ContactPoint;
import com.valtero.customer.remaster.models.LocationDriver;
import com.valtero.customer.remaster.tasks.LocationUpdaterTask;
import com.valtero.customer.remaster.utils.AnimationUtil;
import com.valtero.customer.remaster.utils.ToolsUtil;
import com.valtero.customer.remaster.views.adapters.ChooseContactFromMapAdapter;
import com.valtero.customer.remaster.views.widgets.MapGestureLayout;
import com.valtero.customer.remaster.views.widgets.WrapperLinearLayoutManager;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;

import java.util.Objects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChooseContactFromMapActivity extends BaseActivity implements
        OnMapReadyCallback,
        MapGestureLayout.IMapGesture,
        IViewChooseContactFromMap, IViewLocationDriverFromMap,
        LocationUpdaterTask.ILocationUpdaterEvent,
        ChooseContactFromMapAdapter.IContactList {

    /**
     * Data-binding object for the layout, set in onCreate; every UI helper below reads views
     * through it, so none of them may run before setContentView.
     */
    private ActivityChooseContactFromMapBinding binding;
    /**
     * Owns the selected contact point, its type, the search result list and the save, remove and
     * favourite API calls; results come back through the IViewChooseContactFromMap callbacks
     * implemented below.
     */
    private ChooseContactFromMapController controller;
    /**
     * Driver-marker controller; its own copy of the contact point is checked for getSeq() == 0
     * before any driver search is started.
     */
    private LocationDriverFromMapController locationDriverFromMapController;
    /**
     * Read from ARG_VEHICLE_TYPE in onCreate and passed unchanged to every driver search.
     */
    private String vehicleType;
    /**
     * Built with this activity at field initialisation and reused for every confirm tap; its
     * getters are read back in the positive-button listener, and it also receives contact-picker
     * and read-contact permission results.
     */
    private final SaveContactDialog saveContactDialog = SaveContactDialog.create(this);
    /**
     * Modal, non-cancelable spinner shown while a save or remove call is running; the controller
     * callbacks dismiss it.
     */
    private ProgressDialog pgLoader;
    /**
     * Source of the device position and of reverse-geocoded addresses; started, stopped and
     * queried from several handlers and stopped for good in onDestroy.
     */
    private LocationUpdaterTask locationUpdaterTask;
    private final Gson gson = new Gson();
    /**
     * Use to overwrite scale callback
     */
    private CameraPosition lockZoomingPosition;
    /**
     * Fraction of the map's maximum zoom used by moveMapCameraTo; with a maximum of 21, for
     * example, 21 × 0.8 gives zoom 16.8.
     */
    private static final float DEFAULT_ZOOM_RATE = 0.8f;
    /**
     * Marker text for a pasted map link; searchContact tests the typed text for this substring
     * before trying PATTERN_LOCATION.
     */
    private static final String GOOGLE_MAP_HOST = "www.google.com/maps";
    private static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Any type other than TYPE_DEFAULT makes the save dialog hide its saved-location option;
     * onCreate falls back to TYPE_DEFAULT when ARG_TYPE is absent.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_ADD = 3;

    /**
     * Lint-only constraint so argType accepts just the three TYPE_ constants; CLASS retention
     * keeps it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({TYPE_DEFAULT, TYPE_UPDATE, TYPE_ADD})
    public @interface Type {
    }

    private static final Pattern PATTERN_LOCATION = Pattern.compile("/@(-?\\d+\\.\\d+),(-?\\d+\\.\\d+)");
    private static final String ARG_CONTACT_POINT = "ARG_CONTACT_POINT";
    private ChooseContactFromMapAdapter adapter;
    private static final String ARG_VEHICLE_TYPE = "ARG_VEHICLE_TYPE";

    private GoogleMap map;
    /**
     * Last device position from onUiLocationChange; null until the first fix, in which case
     * searches are biased to defaultLatLng.
     */
    private LatLng myLatLng;
    /**
     * Fallback position used for the first camera move, as the search bias when no fix exists, and
     * when the location update expires.
     */
    private final LatLng defaultLatLng = new LatLng(13.736887, 100.561390);
    /**
     * Pending reverse-geocode for a dragged map position; replaced by each findAddress and
     * cancelled when a new drag starts, so a late result cannot overwrite a newer one.
     */
    private Subscription observeAddressSubscription;
    /**
     * Mirrors the search box focus state from its focus listener; read by isScreenReadyToClose.
     */
    private boolean isSearchBoxFocusing = false;
    /**
     * Set by the my-location button and cleared in onAddressFound, so only a fix the user asked
     * for writes the address name into the search box.
     */
    private boolean isMyLocationClick = false;
    /**
     * Created once in onCreate and added or removed as the search box gains or loses focus, so
     * programmatic setText calls made while unfocused do not start searches.
     */
    private TextWatcher searchBoxTextWatcher;
    /**
     * Pending 500 ms debounce timer of searchContact; each keystroke cancels the previous timer.
     */
    private Subscription subscribeSearchWatcher;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Leaves search mode: hides the keyboard, drops focus, hides the pick and confirm controls and
     * the result list, and empties the controller's results.
     */
    private void cancelEditSearch() {
        ToolsUtil.hideSoftKeyboard(self);
        // Clearing focus fires the focus listener with hasFocus false, which removes the text
        // watcher; callers that then call setText on the box rely on this so their text does not
        // start a search.
        binding.etvSearchBox.clearFocus();
        binding.layoutPickPoint.setVisibility(View.GONE);
        binding.btnConfirm.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeOutUp)
                .duration(300)
                .playOn(binding.txvSearchBoxAddress);
        controller.clearSearchResult();
        // Redraws the list after the controller's results are cleared, so the list view is not
        // left showing stale rows.
        adapter.notifyDataSetChanged();
        binding.gSearchResult.setVisibility(View.GONE);
    }

    /**
     * Ends search mode and shows the controller's current contact point as the final choice, with
     * the pick and confirm controls visible again.
     */
    private void makeScreenReadyToClose() {
        // cancelEditSearch hides the pick and confirm controls; the lines after it show them
        // again, and the pick layout stays hidden when the address name is null or blank.
        cancelEditSearch();
        binding.etvSearchBox.setText(controller.getContactPoint().getAddressName());
        binding.txvBtnPickPoint.setText(controller.getContactPoint().getAddressName());

        YoYo.with(Techniques.FadeInDown)
                .duration(300)
                .playOn(binding.txvSearchBoxAddress);

        binding.tvBtnPickPointDetail.setText(controller.getContactPoint().getAddress());
        binding.txvSearchBoxAddress.setText(controller.getContactPoint().getAddress());
        binding.tvBtnPickPointDetail.setVisibility(View.VISIBLE);
        binding.layoutPickPoint.setVisibility(
                (controller.getContactPoint().getAddressName() == null || controller.getContactPoint().getAddressName().trim().isEmpty())
                        ? View.GONE
                        : View.VISIBLE
        );
        binding.btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Screen is ready to close when the search box is not focused
     * and no non-empty search result list is shown.
     *
     * @return Boolean is ready to close screen.
     */
    private boolean isScreenReadyToClose() {
        // Counts the list as showing only when it is visible and the controller's list has
        // entries, so a visible but empty list does not block closing.
        boolean searchResultNotEmpty =
                (binding.gSearchResult.getVisibility() != View.GONE)
                        && !controller.getSearchResultList().isEmpty();

        return (!searchResultNotEmpty && !isSearchBoxFocusing);
    }

    /**
     * Opens the confirm dialog prefilled from the selected contact point; its positive button
     * stores the map centre and the edited fields, then either saves through the API or returns
     * immediately.
     */
    private void showSaveContactDialog() {
        ContactPoint contactPoint = controller.getContactPoint();


        Log.d("PICKUP_TYPE_DEBUG", "showSaveContactDialog | addressId=" + contactPoint.getAddressId()
                + " | floorNo=" + contactPoint.getFloorNo()
                + " | roomNo=" + contactPoint.getRoomNo()
                + " | pickupType=" + contactPoint.getPickupType());


        // The saved-location option is preset on when the point already has an address id, and is
        // hidden for any type other than TYPE_DEFAULT.
        saveContactDialog
                .setAddressName(contactPoint.getAddressName())
                .setContactName(contactPoint.getContactName())
                .setContactPhone(contactPoint.getContactPhone())
                .setSaveLocation(!TextUtils.isEmpty(contactPoint.getAddressId()))
                .setHideSaved(TYPE_DEFAULT != controller.getType())
                .setFloorNo(contactPoint.getFloorNo())
                .setRoomNo(contactPoint.getRoomNo())
                .setRemark(contactPoint.getRemark())
                .setPickupType(contactPoint.getPickupType())
                .setPosClickListener((dialog, which) -> {
                    // Without a map there is no camera target to save, so the dialog closes with a
                    // toast and the contact point is left unchanged.
                    if (map == null) {
                        Toast.makeText(this, getString(R.string.err_google_api_not_connected), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }
                    onUiLoadStart();

                    // The saved coordinates are the current camera centre, not the last geocoded
                    // or searched point, so a drag after the lookup still changes what is saved.
                    CameraPosition cameraPosition = map.getCameraPosition();
                    double latitude = cameraPosition.target.latitude;
                    double longitude = cameraPosition.target.longitude;

                    controller.getContactPoint().setAddressName(saveContactDialog.getAddressName());
                    controller.getContactPoint().setContactName(saveContactDialog.getContactName());
                    controller.getContactPoint().setContactPhone(saveContactDialog.getContactPhone());
                    controller.getContactPoint().setLat(latitude);
                    controller.getContactPoint().setLng(longitude);
                    controller.getContactPoint().setFloorNo(saveContactDialog.getFloorNo());
                    controller.getContactPoint().setRoomNo(saveContactDialog.getRoomNo());
                    controller.getContactPoint().setRemark(saveContactDialog.getRemark());
                    controller.getContactPoint().setPickupType(saveContactDialog.getPickupType());



                    // Saving shows the loader and leaves finishing to onUiSaveContactFinish, or to
                    // the Fail and Error callbacks, which stop the loader; otherwise the loader is
                    // stopped here and the activity finishes at once.
                    if (saveContactDialog.isSaveLocation()) {
                        controller.apiSaveContact(this);
                        dialog.dismiss();
                    } else {
                        onUiLoadStop();
                        dialog.dismiss();
                        finishChooseContact(controller.getContactPoint());
                    }

                })
                .setNegClickListener((dialog, which) -> dialog.dismiss());

        Dialog dialog = saveContactDialog.build();
        // Non-cancelable, so the dialog closes only through its two buttons and the
        // positive-button path above always runs to an end.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only afterTextChanged is used; it sends the whole current text to searchContact on each
     * edit.
     */
    private void createSearchBoxTextWatcher() {
        searchBoxTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContact(s.toString());
            }
        };
    }

    /**
     * Debounced search: each call cancels the previous timer and waits 500 ms on the main thread,
     * so typing "cafe" quickly runs one search for "cafe" instead of four.
     */
    private void searchContact(final String searchWord) {
        if (subscribeSearchWatcher != null && !subscribeSearchWatcher.isUnsubscribed()) {
            subscribeSearchWatcher.unsubscribe();
        }
        // The clear icon tracks whether the box holds text; it is updated immediately, not after
        // the debounce.
        if (TextUtils.isEmpty(searchWord)) {
            if (binding.ivClear.getVisibility() == View.VISIBLE) {
                binding.ivClear.setVisibility(View.GONE);
            }
        } else {
            if (View.GONE == binding.ivClear.getVisibility()) {
                binding.ivClear.setVisibility(View.VISIBLE);
            }
        }

        subscribeSearchWatcher = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void call(Long aLong) {
                        // Text holding a map link is never sent to the text search: with a
                        // coordinate match it jumps there, and without one the call just returns.
                        if (searchWord.contains(GOOGLE_MAP_HOST)) {
                            Matcher m = PATTERN_LOCATION.matcher(searchWord);
                            if (m.find()) {
                                try {
                                    double latitude = Double.parseDouble(Objects.requireNonNull(m.group(1)));
                                    double longitude = Double.parseDouble(Objects.requireNonNull(m.group(2)));
                                    // Stops any running controller search so its results cannot
                                    // replace the jump, then reverse-geocodes the point and moves
                                    // the camera through onLocationChanged, which also records it
                                    // as myLatLng.
                                    controller.unSubscribeSearch();
                                    locationUpdaterTask.getAddress(latitude, longitude, false);
                                    Location location = new Location("");
                                    location.setLatitude(latitude);
                                    location.setLongitude(longitude);
                                    onLocationChanged(location);
                                    makeScreenReadyToClose();
                                    binding.ivClear.setVisibility(View.GONE);
                                } catch (NumberFormatException ignore) {
                                }
                            }
                            return;
                        }

                        // Searches around the last known device position, falling back to
                        // defaultLatLng before the first fix.
                        controller.searchContactPoint(
                                searchWord,
                                (myLatLng != null) ? myLatLng : defaultLatLng,
                                ChooseContactFromMapActivity.this, true
                        );
                    }
                });
    }

    /**
     * The dimmer covers the map until a first position is shown; the long fade-out reveals it.
     */
    private void fadeOutDimmer() {
        YoYo.with(Techniques.FadeOut).duration(1000).playOn(binding.viwDimmer);
    }

    /**
     * Skips the fade-in when the dimmer is already fully opaque, so repeated my-location taps do
     * not replay it.
     */
    private void fadeInDimmer() {
        if (binding.viwDimmer.getAlpha() < 1.0f) {
            YoYo.with(Techniques.FadeIn).duration(100).playOn(binding.viwDimmer);
        }
    }

    /**
     * Returns the chosen point to the caller as JSON under the "ContactPoint" extra with RESULT_OK
     * and closes the screen; the analytics event is sent only for logged-in users.
     */
    private void finishChooseContact(ContactPoint contactPoint) {
        if (User.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_type", User.getUserType());
            bundle.putString("payment_type", User.getPaymentType());
            bundle.putString("lat", String.valueOf(contactPoint.getLat()));
            bundle.putString("lng", String.valueOf(contactPoint.getLng()));
            bundle.putString("map_type", "new");
            mFirebaseAnalytics.logEvent("map_confirm", bundle);
        }
        Intent data = new Intent();
        data.putExtra("ContactPoint", gson.toJson(contactPoint));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reverse-geocodes a dragged map centre, keeping only one lookup alive and using the last
     * value emitted within each 300 ms window.
     */
    private void findAddress(LatLng latLng) {
        if ((observeAddressSubscription != null)) {
            observeAddressSubscription.unsubscribe();
        }
        observeAddressSubscription = locationUpdaterTask.observeAddress(latLng.latitude, latLng.longitude)
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        ValteroLog.d(TAG, "observeAddress() ->  Completed.");
                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {
                        // Any lookup failure shows a "place not found" dialog; BadTokenException
                        // is swallowed because the window may already be gone when the error
                        // arrives.
                        ValteroLog.d(TAG, "observeAddress() -> Error: " + e.getMessage());
                        try {
                            DialogBuilder.createSimpleDialog(
                                    ChooseContactFromMapActivity.this,
                                    getString(R.string.error_2),
                                    getString(R.string.place_not_found),
                                    getString(R.string.btn_close),
                                    dialog -> {
                                        dialog.dismiss();
                                        return Unit.INSTANCE;
                                    }
                            ).show();
                        } catch (WindowManager.BadTokenException ignore) { /* Ignored */ }
                    }

                    @Override
                    public void onNext(JSONObject addressInfo) {
                        // A null result clears the address labels rather than leaving the
                        // "searching" placeholder set by onStartMove.
                        if (addressInfo == null) {
                            onUiAddressFound("", "");
                            return;
                        }

                        // optString returns an empty string for a missing key, so an answer
                        // without a name or address shows blank labels instead of throwing.
                        String addressName = addressInfo.optString("addressName");
                        String address = addressInfo.optString("address");
                        ValteroLog.d(TAG, "observeAddress() -> Finished: " + addressName + ", " + address);

                        onUiAddressFound(addressName, address);

                        // Recentres on the looked-up position while keeping the user's current
                        // zoom.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                                CameraPosition.fromLatLngZoom(latLng, map.getCameraPosition().zoom)
                        );
                        map.moveCamera(cameraUpdate);
                    }
                });
    }

    /**
     * A zoomRate of 0 selects the minimum zoom; any other value scales the maximum zoom, so 0.8
     * with a maximum of 20 gives 16.
     */
    private void moveMapCameraTo(LatLng position, float zoomRate) {

        // Calls made before onMapReady do nothing, including the driver search below.
        if (map == null) return;

        float minLevel = map.getMinZoomLevel();
        float maxZoomLevel = map.getMaxZoomLevel() * zoomRate;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(position, (zoomRate != 0) ?
                        maxZoomLevel : minLevel));
        map.moveCamera(cameraUpdate);

        // Driver markers are refreshed only for a contact point whose sequence number is 0.
        if (locationDriverFromMapController.getContactPoint().getSeq() == 0)
            locationDriverFromMapController.searchLocationDrivers(position.latitude, position.longitude, vehicleType);
    }

    /**
     * Chained setter for the caller: copies pickupType into pickupTypeV2 before serialising, so
     * the JSON read in onCreate carries both fields.
     */
    public ChooseContactFromMapActivity argContactPoint(com.valtero.customer.model.ContactPoint contactPoint) {
        contactPoint.setPickupTypeV2(contactPoint.getPickupType());
        String json = gson.toJson(contactPoint);
        getArguments().putString(ARG_CONTACT_POINT, json);
        return this;
    }

    /**
     * Stored type is read back in onCreate with TYPE_DEFAULT as the fallback.
     */
    public ChooseContactFromMapActivity argType(@Type int type) {
        getArguments().putInt(ARG_TYPE, type);
        return this;
    }

    /**
     * Variant for a point that is already JSON; the string is stored as given and parsed by the
     * controllers in onCreate.
     */
    public ChooseContactFromMapActivity argContactPoint(String contactPoint) {
        getArguments().putString(ARG_CONTACT_POINT, contactPoint);
        return this;
    }

    public ChooseContactFromMapActivity argVehicleType(String vehicleType) {
        getArguments().putString(ARG_VEHICLE_TYPE, vehicleType);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: binding must exist before onUiInitial, and both controllers
        // must exist before getMapAsync, because onMapReady reads the controller's contact point.
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Transparent activity status bar
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        // From API 33 the platform back callback forwards to the AndroidX dispatcher; on older
        // versions a dispatcher callback simply finishes the activity.
        if (Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    0,
                    () -> getOnBackPressedDispatcher().onBackPressed()
            );
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            });
        }

        pgLoader = new ProgressDialog(this);
        pgLoader.setMessage(getString(R.string.loading));
        pgLoader.setCancelable(false);
        // Asks for both location permissions up front; the answer arrives in
        // onRequestPermissionsResult, which turns on the map's location layer.
        requestPermission();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_contact_from_map);

        onUiInitial();
        locationUpdaterTask = new LocationUpdaterTask(this, this);

        final String contact = getArguments().getString(ARG_CONTACT_POINT);
        vehicleType = getArguments().getString(ARG_VEHICLE_TYPE);
        // A non-empty contact JSON seeds both controllers with that point and shows the clear
        // icon; otherwise they start from their own defaults.
        if (contact != null && !contact.isEmpty()) {
            controller = new ChooseContactFromMapController(this, contact);
            locationDriverFromMapController = new LocationDriverFromMapController(this, contact);
            if (locationDriverFromMapController.getContactPoint() != null)
                binding.ivClear.setVisibility(View.VISIBLE);
        } else {
            controller = new ChooseContactFromMapController(this);
            locationDriverFromMapController = new LocationDriverFromMapController(this);
        }

        // The type decides whether the save dialog offers the saved-location option.
        controller.setType(getArguments().getInt(ARG_TYPE, TYPE_DEFAULT));
        binding.gMapWrapper.setMapGesture(this);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frg_map);
        mapFragment.getMapAsync(this);

        // The pick-point row and the confirm button both open the save dialog.
        onClickPickUpPoint(binding.layoutPickPoint);
        onClickPickUpPoint(binding.btnConfirm);

        onFocusSearchBox(binding.etvSearchBox);
        onClickSearchText(binding.etvSearchBox);

        onClickMyLocation(binding.imvMyLocation);

        onClickBackButtonBar(binding.imvBtnBack);
        // Must exist before the search box can gain focus, because the focus handler adds this
        // watcher.
        createSearchBoxTextWatcher();

        // Search result
        adapter = new ChooseContactFromMapAdapter(controller.getSearchResultList(), this);

        binding.rcvSearchResult.setLayoutManager(new WrapperLinearLayoutManager(self));
        binding.rcvSearchResult.setAdapter(adapter);
        binding.rcvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll or fling of the results hides the keyboard to uncover the list.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    ToolsUtil.hideSoftKeyboard(ChooseContactFromMapActivity.this);
            }
        });
        // When the box is already focused, requestFocus would not fire the focus listener, so the
        // clear-and-search step is called directly; otherwise gaining focus runs the same step.
        binding.ivClear.setOnClickListener(v -> {
            boolean etvSearchBoxHasFocus = binding.etvSearchBox.isFocused();
            if (etvSearchBoxHasFocus) {
                onFocusingSearchBox(binding.etvSearchBox);
            } else {
                binding.etvSearchBox.requestFocus();
            }
        });

        // Saved rows can be swiped either way to delete them; dragging is off.
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final ContactPoint peek =
                        adapter.getContactPoint(viewHolder.getBindingAdapterPosition());
                if (peek == null) {
                    return 0;
                }
                String addressId = peek.getAddressId();
                // Rows with no address id, or with the ids "-9999" or "-9998", return no movement
                // flags and cannot be swiped.
                if (null == addressId || addressId.trim().isEmpty() || addressId.trim().equals("-9999") || addressId.trim().equals("-9998"))
                    return 0;
                return makeMovementFlags(
                        0,
                        ItemTouchHelper.START | ItemTouchHelper.END
                );
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
                final int position = viewHolder.getBindingAdapterPosition();
                final ContactPoint peek = adapter.getContactPoint(position);
                if (peek == null) {
                    return;
                }
                final String addressId = peek.getAddressId();
                // One-element array so the click listener can dismiss the dialog that the same
                // statement is still building.
                final AlertDialog[] dlg = new AlertDialog[1];
                dlg[0] = CommonDlg.build(ChooseContactFromMapActivity.this)
                        .twoWay(
                                getString(R.string.msg_remove_location),
                                peek.getAddressName(),
                                getString(R.string.remove),
                                getString(R.string.btn_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dlg[0].dismiss();
                                        onUiLoadStart();
                                        // The row leaves the list only after the API confirms, in
                                        // onUiRemoveLocationFinish, using the position captured at
                                        // swipe time.
                                        controller.removeLocation(addressId, position);
                                    }
                                }, null);
                dlg[0].show();
                // Redraws the swiped row back into place while the confirmation is open;
                // cancelling leaves the list as it was.
                adapter.notifyDataSetChanged();
            }
        }).attachToRecyclerView(binding.rcvSearchResult);
        // A seeded point with any non-zero coordinate keeps the keyboard closed; a missing point,
        // or one at exactly 0,0, focuses the search box and forces the keyboard open.
        ContactPoint contactPoint = controller.getContactPoint();
        if (contactPoint != null &&
                !(
                        contactPoint.getLat() == 0.0D &&
                                contactPoint.getLng() == 0.0D
                )
        ) {
            return;
        }
        if (binding.etvSearchBox.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Asks for fine and coarse location together when either is missing; nothing is requested when
     * both are held.
     */
    private void requestPermission() {

        int permissionStateF = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionStateC = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionStateF != PackageManager.PERMISSION_GRANTED || permissionStateC != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    PermissionCode.REQ_CODE_PERMISSION_LOCATION
            );
        }
    }

    /**
     * show() can throw when the window is no longer valid, and that failure is ignored so a late
     * save or remove does not crash.
     */
    private void onUiLoadStart() {
        if (!pgLoader.isShowing()) {
            try {
                pgLoader.show();
            } catch (Exception ignore) { /* ignore */ }
        }
    }

    private void onUiLoadStop() {
        pgLoader.dismiss();
    }

    /**
     * Cancels the location task, the spinner, the address lookup, the debounce timer and the
     * controller search, so none of their callbacks reach this destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        locationUpdaterTask.stop();
        onUiLoadStop();
        if (observeAddressSubscription != null) {
            observeAddressSubscription.unsubscribe();
        }
        if (subscribeSearchWatcher != null) {
            subscribeSearchWatcher.unsubscribe();
        }
        controller.unSubscribeSearch();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ValteroLog.e(TAG, "Access Fine Location is denied.");
        }

        map = googleMap;
        // The layout's own my-location button replaces the map's built-in one.
        map.getUiSettings().setMyLocationButtonEnabled(false);

        final ContactPoint contactPoint = controller.getContactPoint();

        // Only a point with both latitude and longitude above zero is shown directly with its
        // stored names; otherwise, including zero or negative values, the camera opens on the
        // default position and a single location fix is requested, whose arrival fades the dimmer.
        if (contactPoint != null &&
                contactPoint.getLat() > 0 &&
                contactPoint.getLng() > 0) {
            double contactLat = contactPoint.getLat();
            double contactLng = contactPoint.getLng();
            LatLng latLng = new LatLng(contactLat, contactLng);
            moveMapCameraTo(latLng, DEFAULT_ZOOM_RATE);
            onUiAddressFound(contactPoint.getAddressName(), contactPoint.getAddress());
            fadeOutDimmer();
        } else {
            moveMapCameraTo(new LatLng(defaultLatLng.latitude, defaultLatLng.longitude), DEFAULT_ZOOM_RATE);
            locationUpdaterTask.startSingle();
        }

        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);


        // The type icon shows the current map type, and each tap switches between satellite and
        // normal.
        if (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
            binding.ivMapType.setImageResource(R.drawable.ic_earth);
        } else {
            binding.ivMapType.setImageResource(R.drawable.ic_map);
        }
        binding.ivMapType.setVisibility(View.VISIBLE);
        binding.ivMapType.setOnClickListener(v -> {
            if (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
                binding.ivMapType.setImageResource(R.drawable.ic_map);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else {
                binding.ivMapType.setImageResource(R.drawable.ic_earth);
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        });
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionCode.REQ_CODE_PERMISSION_LOCATION) {
            boolean checkEveryResultGranted = true;
            // Stops at the first denied permission, so checkEveryResultGranted stays true only
            // when all requested permissions were granted.
            for (int i = 0; i < permissions.length; i++) {
                checkEveryResultGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);

                if (!checkEveryResultGranted) break;
            }

            // The self-check repeats the grant before setMyLocationEnabled, which requires it; if
            // the map is not ready yet the layer is not enabled here.
            if (checkEveryResultGranted) {
                //noinspection MissingPermission
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (map != null) map.setMyLocationEnabled(true);
            } else {
                ValteroLog.e(TAG, "Access All Permissions is Denied.");
            }
        } else if (requestCode == PermissionCode.REQ_CODE_PERMISSION_READ_CONTACT) {
            // A granted read-contact request opens the contact chooser in the save dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveContactDialog.showContact();
            } else {
                Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the tap on a result row: the "-9999" row acts as the my-location button, and any other
     * row becomes the selected point.
     */
    private void onClickSearchResultItem(View itemView, ContactPoint contactPoint) {
        itemView.setOnClickListener(v -> {
            ValteroLog.d(TAG, "onClickSearchResultItem()");
            if ("-9999".equals(contactPoint.getAddressId())) {
                binding.imvMyLocation.performClick();
            } else {
                moveMapCameraTo(new LatLng(contactPoint.getLat(), contactPoint.getLng()), DEFAULT_ZOOM_RATE);
                ToolsUtil.hideSoftKeyboard(self);
                // The watcher is removed before setText so writing the chosen name does not start
                // a new search.
                binding.etvSearchBox.removeTextChangedListener(searchBoxTextWatcher);
                binding.etvSearchBox.clearFocus();
                binding.etvSearchBox.setText(contactPoint.getAddressName());
                binding.txvBtnPickPoint.setText(contactPoint.getAddressName());
                binding.tvBtnPickPointDetail.setText(contactPoint.getAddress());
                binding.txvSearchBoxAddress.setText(contactPoint.getAddress());
                binding.tvBtnPickPointDetail.setVisibility(View.VISIBLE);
                binding.layoutPickPoint.setVisibility(View.VISIBLE);
                binding.btnConfirm.setVisibility(View.VISIBLE);
                binding.ivClear.setVisibility(View.VISIBLE);

                // The chosen result keeps the sequence number of the point being edited and
                // becomes both the current and the old contact point.
                contactPoint.setSeq(controller.getContactPoint().getSeq());
                controller.setContactPoint(contactPoint);
                controller.setContactPointOld(contactPoint);

                controller.clearSearchResult();
                adapter.notifyDataSetChanged();
                binding.gSearchResult.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gaining focus enters search mode; losing it detaches the watcher and shows the address line
     * again.
     */
    private void onFocusSearchBox(EditText etvSearchBox) {
        etvSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isSearchBoxFocusing = hasFocus;
                if (hasFocus) {
                    onFocusingSearchBox(etvSearchBox);
                } else {
                    etvSearchBox.removeTextChangedListener(searchBoxTextWatcher);
                    binding.txvSearchBoxAddress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Enters search mode: stops location updates, attaches the watcher and empties the box.
     */
    private void onFocusingSearchBox(EditText etvSearchBox) {
        // Runs before the watcher is attached and the box is cleared; when the box held text,
        // clearing it fires the watcher, which replaces this pending search with one for an empty
        // word.
        searchContact(etvSearchBox.getText().toString());
        locationUpdaterTask.stop();
        etvSearchBox.addTextChangedListener(searchBoxTextWatcher);
        etvSearchBox.getText().clear();
        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);
        binding.txvSearchBoxAddress.setText("");
        // Any dimmer still showing is faded out so the result list is readable.
        if (binding.viwDimmer.getAlpha() > 0.f) fadeOutDimmer();
    }

    private void onClickSearchText(EditText etvSearchBox) {
        // Only the keyboard's search action is handled and consumed; other actions keep the
        // default behaviour.
        etvSearchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchText();
                return true;
            }
            return false;
        });
    }

    /**
     * A typed coordinate pair jumps straight to that point; any other non-empty text cancels the
     * pending debounce and runs a full text search with spaces as '+', so "central park" is sent
     * as "central+park".
     */
    private void onSearchText() {
        String searchText = binding.etvSearchBox.getText().toString();
        LatLng latLng = onCheckTextLatLng(searchText);
        if (latLng != null) {
            locationUpdaterTask.getAddress(latLng.latitude, latLng.longitude, true);
            Location location = new Location("");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            onLocationChanged(location);
            makeScreenReadyToClose();
            return;
        }
        if (!searchText.isEmpty()) {
            if (subscribeSearchWatcher != null && !subscribeSearchWatcher.isUnsubscribed()) {
                subscribeSearchWatcher.unsubscribe();
            }
            controller.searchText(this, searchText.replace(" ", "+"));
        }
    }

    /**
     * Reads a "lat,lng" pair typed into the search box.
     *
     * @return the position, or null if the text is not a coordinate pair.
     */
    private LatLng onCheckTextLatLng(String text) {
        // Splits on a comma when there is one, otherwise on whitespace: "13.7, 100.5" and "13.7
        // 100.5" both give 13.7,100.5, "1,2,3" yields three parts and returns null, and "Main
        // Street" fails to parse, is logged and returns null.
        boolean hasComma = text.contains(",");
        boolean hasSpace = text.contains(" ");
        if (hasComma || hasSpace) {
            String[] parts = text.split(hasComma ? "," : "\\s+");
            if (parts.length == 2) {
                try {
                    return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException e) {
                    ValteroLog.e(TAG, e.getMessage(), e);
                    return null;
                }
            }
        }
        return null;
    }

    private void onClickPickUpPoint(View pickUpPoint) {
        // Shared by the pick-point row and the confirm button.
        pickUpPoint.setOnClickListener(v -> showSaveContactDialog());
    }

    /**
     * Getting current location here.
     * @param myLocation View that user used to click to getting current location.
     */
    private void onClickMyLocation(View myLocation) {
        // Marks the request as user-initiated so onAddressFound fills the search box, leaves
        // search mode and asks for one fix under the dimmer.
        myLocation.setOnClickListener(v -> {
            isMyLocationClick = true;
            ToolsUtil.hideSoftKeyboard(self);
            binding.etvSearchBox.clearFocus();
            locationUpdaterTask.startSingle();
            fadeInDimmer();
            ToolsUtil.hideSoftKeyboard(self);
            controller.clearSearchResult();
            adapter.notifyDataSetChanged();
            binding.gSearchResult.setVisibility(View.GONE);
        });
    }

    private void onClickBackButtonBar(View back) {
        back.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    /**
     * Adapter callback that styles one result row by its kind (unsaved result, my-location row,
     * saved favourite, saved non-favourite) and binds its tap handlers.
     */
    @Override
    public void setupContactViewHolder(ChooseContactFromMapAdapter.ContactItemViewHolder holder, ContactPoint contactPoint) {
        // Binds the row's layout to this contact point and applies the binding now, before the
        // views are adjusted below.
        holder.getBinding().setVariable(1, contactPoint);
        holder.getBinding().executePendingBindings();

        AdaptItemSaveContactBinding bindingItemView = (AdaptItemSaveContactBinding) holder.getBinding();
        // A null address id marks an unsaved search result: it gets the new-location icon, no
        // bookmark and no contact line.
        boolean isUseCurrentLocation = (contactPoint.getAddressId() == null);
        bindingItemView.imvIconSearchType.setImageResource(
                (isUseCurrentLocation)
                        ? R.drawable.ic_location_new
                        : R.drawable.ic_location_history
        );
        boolean isMyLocation = "-9999".equals(contactPoint.getAddressId());
        bindingItemView.imvIconSearchType.setVisibility(View.VISIBLE);

        if (isUseCurrentLocation || isMyLocation) {
            bindingItemView.ivBookmark.setVisibility(View.INVISIBLE);
        } else {
            bindingItemView.ivBookmark.setVisibility(View.VISIBLE);
            Drawable icon;
            // Favourites show a tinted filled bookmark in place of the type icon; other saved rows
            // show a black outline bookmark. If the drawable cannot be loaded, the method returns
            // here and neither the bookmark nor the row tap handler is set for that row.
            if (contactPoint.isFav()) {
                bindingItemView.imvIconSearchType.setVisibility(View.GONE);
                icon = ContextCompat.getDrawable(this, R.drawable.ic_bookmark);
                if (icon == null) {
                    return;
                }
                DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.softRed));
                bindingItemView.ivBookmark.setImageDrawable(icon);
            } else {
                icon = ContextCompat.getDrawable(this, R.drawable.ic_bookmark_border);
                if (icon == null) {
                    return;
                }
                DrawableCompat.setTint(icon, Color.BLACK);
                bindingItemView.ivBookmark.setImageDrawable(icon);
            }
        }
        bindingItemView.incContact.txvContactInfo.setVisibility(isUseCurrentLocation ? View.GONE : View.VISIBLE);

        bindingItemView.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog[] dlg = new AlertDialog[1];
                // The dialog matches the current state: removing a favourite sends false, adding
                // one sends true.
                if (contactPoint.isFav()) {
                    dlg[0] = CommonDlg.build(ChooseContactFromMapActivity.this)
                            .twoWay(
                                    getString(R.string.title_remove_fav_address),
                                    getString(R.string.message_remove_fav_address, contactPoint.getAddressName()),
                                    getString(R.string.btn_ok),
                                    getString(R.string.btn_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            controller.apiAddFavoriteLocation(ChooseContactFromMapActivity.this, contactPoint.getAddressId(), false);
                                            dlg[0].dismiss();
                                        }
                                    }, null);
                } else {
                    dlg[0] = CommonDlg.build(ChooseContactFromMapActivity.this)
                            .twoWay(
                                    getString(R.string.title_add_fav_address),
                                    getString(R.string.message_add_fav_address, contactPoint.getAddressName()),
                                    getString(R.string.btn_ok),
                                    getString(R.string.btn_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            controller.apiAddFavoriteLocation(ChooseContactFromMapActivity.this, contactPoint.getAddressId(), true);
                                            dlg[0].dismiss();
                                        }
                                    }, null);
                }
                dlg[0].show();
            }
        });

        // The "-9999" row is relabelled as the current location, and the texts are written into
        // the model as well as the views.
        if (isMyLocation) {
            bindingItemView.imvIconSearchType.setImageResource(R.drawable.ic_my_location);
            bindingItemView.incContact.txvContactInfo.setVisibility(View.GONE);
            contactPoint.setAddress(getString(R.string.select_current_location));
            contactPoint.setAddressName(getString(R.string.current_location));
            bindingItemView.incContact.txvAddress.setText(contactPoint.getAddress());
            bindingItemView.incContact.txvAddressName.setText(contactPoint.getAddressName());
        }
        onClickSearchResultItem(bindingItemView.getRoot(), contactPoint);
    }

    @Override
    public void onSearchMore() {
        onSearchText();
    }

    @Override
    public void onScaling(float scaleFactor) {
        if (map == null) return;
        // Locks the current camera if no lock exists yet, so the first scale event has a base
        // position.
        if (lockZoomingPosition == null) onScaleBegin();
        float maxZoom = map.getMaxZoomLevel();
        // The new zoom accumulates on the locked position rather than the live camera, so each
        // step builds on the last.
        float newZoomLv = lockZoomingPosition.zoom + (scaleFactor / (maxZoom * 20f));
        lockZoomingPosition = CameraPosition.fromLatLngZoom(lockZoomingPosition.target, newZoomLv);
        ValteroLog.d(TAG, "onScaling() -> zoomLv : " + newZoomLv);
        CameraUpdate newPosition = CameraUpdateFactory.newCameraPosition(lockZoomingPosition);
        map.moveCamera(newPosition);
    }

    @Override
    public void onScaleBegin() {
        if (map == null) return;
        // Re-reads the live camera so a new pinch starts from where the map now is.
        lockZoomingPosition = map.getCameraPosition();
    }

    @Override
    public void onUp(boolean scaling) {
        // Nothing happens unless the gesture layout reports scaling as true.
        if (map == null || !scaling) return;
        // The camera centre after the gesture is the candidate point for the driver search and the
        // address lookup.
        final LatLng latLng = map.getCameraPosition().target;
        if (locationDriverFromMapController.getContactPoint().getSeq() == 0)
            locationDriverFromMapController.searchLocationDrivers(latLng.latitude, latLng.longitude, vehicleType);
        ValteroLog.d(TAG, "onUp() -> gestureEvents" + binding.gMapWrapper.getGestureEvents());
        if (binding.gMapWrapper.getGestureEvents().size() > 2) // look up the address only after a real drag, not a tap
            findAddress(latLng);
    }

    @Override
    public void onStartMove() {
        if (observeAddressSubscription != null) {
            observeAddressSubscription.unsubscribe();
        }
        ValteroLog.d(TAG, "onStartMove()");
        cancelEditSearch();
        binding.pgbSearchLoading.setVisibility(View.VISIBLE);
        // The box has already lost focus in cancelEditSearch, so this placeholder does not reach
        // the text watcher.
        binding.etvSearchBox.setText(getString(R.string.msg_searching));
    }

    private void onUiInitial() {
        binding.gSearchResult.setVisibility(View.GONE);
        binding.txvSearchBoxAddress.setVisibility(View.GONE);
        // The dimmer starts visible and is faded out once a first position or point is shown.
        binding.viwDimmer.setVisibility(View.VISIBLE);
    }

    private void onUiStartGettingLocation() {
        binding.layoutPickPoint.setVisibility(View.GONE);
        binding.btnConfirm.setVisibility(View.GONE);
        binding.pgbSearchLoading.setVisibility(View.VISIBLE);
        // Pick and confirm stay hidden while a fix is pending, so the placeholder cannot be
        // confirmed.
        binding.etvSearchBox.setText(R.string.msg_getting_current_location);
    }

    private void onUiLocationExpired() {
        // On expiry the screen falls back to the default position: it looks up that address,
        // clears the labels, moves the camera and fades the dimmer; logged-in users also get the
        // search box focused.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.err_expired_location_changed, Snackbar.LENGTH_SHORT);
        snackbar.show();

        locationUpdaterTask.observeAddress(defaultLatLng.latitude, defaultLatLng.longitude)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(JSONObject addressInfo) {
                        // A null answer leaves the screen as it was, with no camera move and no
                        // fade.
                        if (addressInfo != null) {
                            if (User.isLoggedIn()) {
                                onUiAddressFound("", "");
                                binding.etvSearchBox.requestFocus();
                            } else {
                                onUiAddressFound("", "");
                            }
                            moveMapCameraTo(defaultLatLng, DEFAULT_ZOOM_RATE);
                            fadeOutDimmer();
                        }
                    }
                });
    }

    /**
     * Null or empty parts become "" and others are trimmed; the pick row is hidden when the name
     * is empty, and both values are written into the controller's point.
     */
    private void onUiAddressFound(String addressName, String address) {
        String name = (TextUtils.isEmpty(addressName)) ? "" : addressName.trim();
        String addr = (TextUtils.isEmpty(address)) ? "" : address.trim();
        binding.etvSearchBox.setText(name);
        binding.txvBtnPickPoint.setText(name);
        binding.tvBtnPickPointDetail.setText(addr);
        binding.txvSearchBoxAddress.setText(addr);
        binding.layoutPickPoint.setVisibility(
                name.isEmpty()
                        ? View.GONE
                        : View.VISIBLE
        );
        binding.btnConfirm.setVisibility(View.VISIBLE);
        controller.getContactPoint().setAddressName(name);
        controller.getContactPoint().setAddress(addr);

        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);
        binding.tvBtnPickPointDetail.setVisibility(View.VISIBLE);
        binding.txvSearchBoxAddress.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(300)
                .playOn(binding.txvSearchBoxAddress);
        AnimationUtil.reboundShake(binding.layoutPickPoint, 40, 2);
        AnimationUtil.reboundShake(binding.btnConfirm, 40, 2);
    }

    /**
     * Shows the not-found message in place of the address and clears the point's name and address
     * to null, so a stale address is not saved.
     */
    private void onUiAddressNotFound() {
        binding.etvSearchBox.clearFocus();
        binding.etvSearchBox.setText(R.string.err_expired_location_changed);
        binding.txvBtnPickPoint.setText(R.string.err_expired_location_changed);
        binding.tvBtnPickPointDetail.setText(null);
        binding.txvSearchBoxAddress.setText(null);
        binding.layoutPickPoint.setVisibility(View.VISIBLE);
        binding.btnConfirm.setVisibility(View.VISIBLE);
        controller.getContactPoint().setAddressName(null);
        controller.getContactPoint().setAddress(null);

        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);
        binding.txvSearchBoxAddress.setVisibility(View.VISIBLE);
        binding.tvBtnPickPointDetail.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(300)
                .playOn(binding.txvSearchBoxAddress);
        AnimationUtil.reboundShake(binding.layoutPickPoint, 40, 2);
        AnimationUtil.reboundShake(binding.btnConfirm, 40, 2);
    }

    /**
     * Records the fix as myLatLng, the bias for later searches, and centres the map on it.
     */
    private void onUiLocationChange(Location location) {
        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        myLatLng = new LatLng(currentLatitude, currentLongitude);
        moveMapCameraTo(new LatLng(currentLatitude, currentLongitude), DEFAULT_ZOOM_RATE);
        fadeOutDimmer();
    }

    @Override
    public void onStartGettingLocation() {
        onUiStartGettingLocation();
    }

    @Override
    public void onAddressFound(String addressName, String address, boolean searchClear) {
        controller.getContactPoint().setAddressName(addressName);
        controller.getContactPoint().setAddress(address);
        binding.layoutPickPoint.setVisibility(View.VISIBLE);
        binding.btnConfirm.setVisibility(View.VISIBLE);
        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);

        binding.etvSearchBox.setText(isMyLocationClick ? addressName : null);
        binding.txvBtnPickPoint.setText(addressName);
        binding.tvBtnPickPointDetail.setVisibility(View.VISIBLE);
        binding.tvBtnPickPointDetail.setText(address);
        binding.txvSearchBoxAddress.setVisibility(isMyLocationClick ? View.VISIBLE : View.INVISIBLE);
        binding.txvSearchBoxAddress.setText(address);
        binding.ivClear.setVisibility(searchClear ? View.VISIBLE : View.GONE);
        AnimationUtil.reboundShake(binding.layoutPickPoint, 40, 2);
        AnimationUtil.reboundShake(binding.btnConfirm, 40, 2);
        // Reset so the next fix that arrives without a tap leaves the search box empty.
        isMyLocationClick = false;
    }

    @Override
    public void onAddressNotFound() {
        onUiAddressNotFound();
    }

    @Override
    public void onLocationUpdateExpired(long seconds) {
        onUiLocationExpired();
    }

    @Override
    public void onLocationChanged(Location location) {
        onUiLocationChange(location);
    }

    @Override
    public void onGoogleApiNotConnected() {
        // Retry asks the location task for one more fix.
        Snackbar.make(binding.getRoot(), R.string.err_google_api_not_connected, Snackbar.LENGTH_LONG)
                .setAction(R.string.btn_retry, view -> locationUpdaterTask.startSingle())
                .show();
    }

    @Override
    public void onUiSaveContactFinish(ContactPoint contactPoint) {
        finishChooseContact(contactPoint);
    }

    @Override
    public void onUiSaveContactFail(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        onUiLoadStop();
    }

    @Override
    public void onUiSaveContactError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        onUiLoadStop();
    }

    @Override
    public void onUiRemoveLocationFinish(int position) {
        onUiLoadStop();
        adapter.deleteItem(position);
        CallApi.call(this).doLoadRecentLocation();
    }

    @Override
    public void onUiRemoveLocationFail(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        onUiLoadStop();
    }

    @Override
    public void onUiRemoveLocationError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        onUiLoadStop();
    }

    @Override
    public void onUiSearchResultFinish(List<ContactPoint> searchResultList) {
        adapter.notifyDataSetChanged();
        binding.pgbSearchLoading.setVisibility(View.INVISIBLE);

        if (!searchResultList.isEmpty()) {
            binding.gSearchResult.setVisibility(View.VISIBLE);
        } else {
            binding.gSearchResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiSearchResultDriverFinish(List<LocationDriver> locationDriverList) {
        getLocationDriver(locationDriverList);
    }

    /**
     * Replaces all map markers with one per driver, on the UI thread; a null list or a missing map
     * leaves the markers as they are.
     */
    private void getLocationDriver(List<LocationDriver> locationDriverList) {
        if (map == null || locationDriverList == null) {
            return;
        }
        runOnUiThread(() -> {
            // clear() removes every marker on the map, so old driver markers do not pile up
            // between searches.
            map.clear();
            IconGenerator iconGenerator = new IconGenerator(this);
            iconGenerator.setStyle(4);
            iconGenerator.setColor(Color.BLACK);
            for (LocationDriver locationDriver : locationDriverList) {
                LatLng latLng = new LatLng(locationDriver.getLatitude(), locationDriver.getLongitude());

                BitmapDescriptor bitmapMarker;
                // Drivers whose vehicle type is exactly "Motorcycle" get the motorcycle icon, and
                // every other type gets the car icon.
                if ("Motorcycle".equals(locationDriver.getVehicleType())) {
                    bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_valtero_location);
                } else {
                    bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location);
                }
                MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                        .anchor(0.5f, 0.5f)
                        .icon(bitmapMarker)
                        .zIndex(locationDriverList.size() + 1);

                map.addMarker(markerOptions);
            }
        });
    }

    @Override
    public void onUiSearchResultDriverError(String message) {

    }

    @Override
    public void onUiSearchResultListError(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
        // The spinner is set to GONE here but to INVISIBLE elsewhere, so a failed search also
        // releases its layout space.
        binding.pgbSearchLoading.setVisibility(View.GONE);
    }

    @Override
    public void onUiSearchResultStart() {
        binding.pgbSearchLoading.setVisibility(View.VISIBLE);
    }


    @SuppressWarnings({"NullableProblems", "SuspiciousIndentAfterControlStatement"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful contact-picker result hands the chosen contact's URI to the save dialog;
        // other requests and cancelled picks are ignored.
        if (requestCode == SaveContactDialog.REQ_CODE_READ_CONTACT
                && resultCode == RESULT_OK)
            saveContactDialog.setContact(data.getData());
    }
}
