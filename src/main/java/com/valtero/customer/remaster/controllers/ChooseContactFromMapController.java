/*
 * Drives the choose-on-map screen. It holds the point being edited, builds the result list and
 * calls the saved-location services, and reports results and errors through the view. Searches
 * fill the single searchResultList that the view receives. Each new search cancels the last, so
 * only one is in flight. Every network call runs on the IO scheduler and answers on the main
 * thread through subscribe. apiSaveContact compares contactPoint with contactPointOld to tell
 * whether the pin moved, so both must be set before it runs.
 */
package com.valtero.customer.remaster.controllers;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.remaster.activities.ChooseContactFromMapActivity;
import com.valtero.customer.remaster.api.request.ReqLocation;
import com.valtero.customer.remaster.api.request.ReqUpdateFavoriteLocation;
import com.valtero.customer.remaster.api.response.ContactPointLocationDto;
import com.valtero.customer.remaster.api.response.ResGetListLocation;
import com.valtero.customer.remaster.base.BaseController;
import com.valtero.customer.remaster.interfaces.IViewChooseContactFromMap;
import com.valtero.customer.remaster.models.ContactPoint;
import com.valtero.customer.remaster.models.SuggestPlaceList;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The point being chosen on the map, the search results (saved locations and place suggestions)
 * and the saved-location calls: save, remove and favourite.
 * <p>
 * Result rows carry marker address ids: "-9999" the current location, "-9998" a title row,
 * "-9997" the search-more row; a null id is a place that is not saved.
 */
public class ChooseContactFromMapController extends BaseController {
    private static final String ID_MY_LOCATION = "-9999";
    private static final String ID_TITLE = "-9998";
    private static final String ID_SEARCH_MORE = "-9997";

    private final IViewChooseContactFromMap view;
    /**
     * Parses the incoming point JSON. In savedLocations it also copies cached entries through a
     * JSON round trip.
     */
    private final Gson gson = new Gson();
    /**
     * Final and shared with the result adapter, so every search clears and refills this one list.
     */
    private final List<ContactPoint> searchResultList = new ArrayList<>();
    /**
     * The point being edited. apiSaveContact and removeLocation rewrite its addressId in place.
     */
    private ContactPoint contactPoint;
    /**
     * The point as it was loaded or picked from the results, before the pin was moved.
     */
    private ContactPoint contactPointOld;
    private int type = ChooseContactFromMapActivity.TYPE_DEFAULT;
    /**
     * The running search, kept so the next search or unSubscribeSearch can cancel it before its
     * late answer overwrites newer results.
     */
    private Subscription searchSubscription;

    public ChooseContactFromMapController(IViewChooseContactFromMap view) {
        this(view, null);
    }

    /**
     * Parsing the JSON twice gives two separate objects, so moving the pin changes contactPoint
     * but leaves contactPointOld as loaded. With no JSON there is no old point, and a save never
     * clears the id because of a move.
     */
    public ChooseContactFromMapController(IViewChooseContactFromMap view, String contactPointJson) {
        this.view = view;
        this.contactPoint = (contactPointJson != null) ? gson.fromJson(contactPointJson, ContactPoint.class) : new ContactPoint();
        this.contactPointOld = (contactPointJson != null) ? gson.fromJson(contactPointJson, ContactPoint.class) : null;
    }

    public ContactPoint getContactPoint() {
        return contactPoint;
    }

    /**
     * Leaves contactPointOld unchanged. Call setContactPointOld as well when the move check should
     * compare against the new point.
     */
    public void setContactPoint(ContactPoint contactPoint) {
        this.contactPoint = contactPoint;
    }

    public void setContactPointOld(ContactPoint contactPointOld) {
        this.contactPointOld = contactPointOld;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy; showResult refills this same instance.
     */
    public List<ContactPoint> getSearchResultList() {
        return searchResultList;
    }

    public void clearSearchResult() {
        searchResultList.clear();
    }

    public void unSubscribeSearch() {
        if (searchSubscription != null) searchSubscription.unsubscribe();
    }

    /**
     * An empty word lists the current location and the saved locations. Otherwise the saved
     * locations matching the word (when withSaved) come first, then the place suggestions near
     * latLng and a search-more row.
     */
    public void searchContactPoint(String word, LatLng latLng, Activity activity, boolean withSaved) {
        // Cancels the previous search first, even when this call ends early on an empty query.
        unSubscribeSearch();
        // A word of only spaces counts as empty; a null word throws.
        final String query = word.trim();
        // Saved matches come from the locally held list and are computed before any network call.
        final List<ContactPoint> saved = savedLocations(activity, query);
        // An empty query sends no request and gives no start callback. With two saved places the
        // rows are myLocation, title, A, B: four in all.
        if (query.isEmpty()) {
            ContactPoint myLocation = new ContactPoint();
            myLocation.setAddressId(ID_MY_LOCATION);
            saved.add(0, myLocation);
            showResult(saved);
            return;
        }
        view.onUiSearchResultStart();
        // latLng is read only here, so it may be null for an empty query but not otherwise.
        searchSubscription = subscribe(getApiServiceRx().getSuggestPlaceList(query, latLng.latitude, latLng.longitude),
                new SearchObserver<SuggestPlaceList>() {
                    @Override
                    public void onNext(SuggestPlaceList res) {
                        // When withSaved is false, the saved matches are dropped and only
                        // suggestions are shown.
                        List<ContactPoint> result = withSaved ? saved : new ArrayList<>();
                        result.addAll(toContactPoints(res));
                        // The search-more row is added even when there are no suggestions. One
                        // saved match and three suggestions give title, match, three places and
                        // search-more: six rows.
                        ContactPoint searchMore = new ContactPoint();
                        searchMore.setAddressId(ID_SEARCH_MORE);
                        result.add(searchMore);
                        showResult(result);
                    }
                });
    }

    /**
     * Full text search, started from the keyboard's search key or the search-more row.
     */
    public void searchText(Activity activity, String text) {
        unSubscribeSearch();
        view.onUiSearchResultStart();
        searchSubscription = subscribe(getApiServiceRx().getTextSearch(text), new SearchObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject res) {
                List<ContactPoint> result = toContactPoints(gson.fromJson(res, SuggestPlaceList.class));
                // This path adds no search-more row. An empty answer reports no_result and still
                // clears the old rows.
                if (result.isEmpty()) {
                    view.onUiSearchResultListError(activity.getString(R.string.no_result));
                }
                showResult(result);
            }
        });
    }

    /**
     * Saves the point being edited. A pin moved away from a saved location is saved as a new
     * location, except when a saved location itself is being updated.
     */
    public void apiSaveContact(Activity activity) {
        // The coordinates are compared as exact doubles, so any pin move counts. Under TYPE_UPDATE
        // the id is kept even after a move. With no old point, the id stays as it was.
        if (type != ChooseContactFromMapActivity.TYPE_UPDATE && contactPointOld != null
                && (contactPointOld.getLat() != contactPoint.getLat() || contactPointOld.getLng() != contactPoint.getLng())) {
            // The moved point is sent without an id. The cleared id stays on contactPoint even if
            // the save fails.
            contactPoint.setAddressId(null);
        }
        subscribe(getApiServiceRx().saveLocation(request(contactPoint)), new Observer<ContactPoint>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An HTTP error status shows the generic error_save_location text. Any other
                // failure passes its raw message to a separate callback.
                if (e instanceof HttpException) {
                    view.onUiSaveContactFail(activity.getString(R.string.error_save_location));
                } else {
                    view.onUiSaveContactError(e.getMessage());
                }
            }

            @Override
            public void onNext(ContactPoint saved) {
                // A reply with no address id counts as a failure, even though the call itself
                // succeeded.
                if (saved == null || saved.getAddressId() == null || saved.getAddressId().isEmpty()) {
                    view.onUiSaveContactFail(activity.getString(R.string.error_save_location));
                    return;
                }
                // Storing the returned id makes later saves and removals of this point refer to
                // it.
                contactPoint.setAddressId(saved.getAddressId());
                CallApi.call(activity).doLoadRecentLocation();
                view.onUiSaveContactFinish(contactPoint);
            }
        });
    }

    public void removeLocation(String addressId, int position) {
        // Only the id is set; every other field is sent at its default.
        ContactPoint point = new ContactPoint();
        point.setAddressId(addressId);
        subscribe(getApiServiceRx().removeLocation(request(point)), new Observer<ContactPoint>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    // This passes on the HTTP status message, not a localized text as
                    // apiSaveContact does.
                    view.onUiRemoveLocationFail(((HttpException) e).message());
                } else {
                    view.onUiRemoveLocationError(e.getMessage());
                }
            }

            @Override
            public void onNext(ContactPoint removed) {
                // If the removed place is the one being edited, its id is cleared so a later save
                // does not send the removed id. addressId must not be null here.
                if (addressId.equals(contactPoint.getAddressId())) contactPoint.setAddressId(null);
                view.onUiRemoveLocationFinish(position);
            }
        });
    }

    /**
     * Marks or unmarks a saved location as favourite, then redraws the results with the new mark.
     */
    public void apiAddFavoriteLocation(Activity activity, String addressId, boolean favorite) {
        // Unlike request, this sends no language.
        ReqUpdateFavoriteLocation req = new ReqUpdateFavoriteLocation(User.getEmail(), User.getPassword(),
                User.getFacebookId(), User.getFacebookToken(), addressId, favorite);
        // SearchObserver reports a failure as a search-list error. This subscription is not kept,
        // so a new search does not cancel it.
        subscribe(getApiServiceRx().updateFavoriteLocation(req), new SearchObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // Marks every row with this id in place. Unsaved places have a null id and never
                // match.
                for (ContactPoint point : searchResultList) {
                    if (addressId.equals(point.getAddressId())) point.setFav(favorite);
                }
                CallApi.call(activity).doLoadRecentLocation();
                // Redraws the current list without rebuilding it, so rows from a search that
                // finished in the meantime get the mark too.
                view.onUiSearchResultFinish(searchResultList);
            }
        });
    }

    /**
     * Work and unsubscription run on the IO scheduler and callbacks on the main thread, so
     * observers may update the view directly.
     */
    private <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private ReqLocation request(ContactPoint point) {
        // The language comes from the app-wide setting, not from the activity.
        String lang = LocaleManager.isThaiLanguage(ValteroApp.getApp()) ? "th" : "en";
        return new ReqLocation(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), lang, point);
    }

    /**
     * Clearing and refilling the one list keeps any adapter bound to it in step; the view receives
     * that same instance.
     */
    private void showResult(List<ContactPoint> result) {
        searchResultList.clear();
        searchResultList.addAll(result);
        view.onUiSearchResultFinish(searchResultList);
    }

    /**
     * Saved locations (favourites first) whose name or address holds the word, under a title row.
     */
    private List<ContactPoint> savedLocations(Activity activity, String word) {
        List<ContactPoint> result = new ArrayList<>();
        // When logged out, or when nothing has been loaded, the result is an empty list with no
        // title row.
        ResGetListLocation res = User.isLoggedIn() ? User.getRecentLocationV2() : null;
        if (res == null) return result;
        // Favourites are read first, so a place that is in both lists appears once and is marked
        // as favourite.
        Set<String> seen = new HashSet<>();
        // Both sides are lowercased with Locale.ROOT, so matching ignores case in the same way
        // whatever the device locale.
        String lower = word.toLowerCase(Locale.ROOT);
        for (int fav = 1; fav >= 0; fav--) {
            List<ContactPointLocationDto> list = fav == 1 ? res.getFavoriteLocations() : res.getLocationList();
            if (list == null) continue;
            for (ContactPointLocationDto dto : list) {
                // The id is recorded before the text filter runs, so a later entry with the same
                // id is skipped even if it would match.
                if (!seen.add(dto.getAddressId())) continue;
                // The JSON round trip gives a separate ContactPoint, so setting fav does not alter
                // the cached entry.
                ContactPoint point = gson.fromJson(gson.toJson(dto), ContactPoint.class);
                point.setFav(fav == 1);
                // A missing name or address becomes empty text. For example, the name Home and the
                // address 12 Main Rd give home 12 main rd, which the word MAIN matches.
                String text = (Objects.toString(point.getAddressName(), "") + " " + Objects.toString(point.getAddress(), "")).toLowerCase(Locale.ROOT);
                if (lower.isEmpty() || text.contains(lower)) result.add(point);
            }
        }
        // The title row goes on top only when at least one place matched.
        if (!result.isEmpty()) {
            ContactPoint title = new ContactPoint();
            title.setAddressId(ID_TITLE);
            title.setAddressName(activity.getString(R.string.location_saved));
            result.add(0, title);
        }
        return result;
    }

    /**
     * A title "A, B, C" gives the name "A" and the address "A B C".
     */
    private List<ContactPoint> toContactPoints(SuggestPlaceList res) {
        List<ContactPoint> result = new ArrayList<>();
        // A missing answer or item list gives no rows, and items without a title or position are
        // skipped.
        if (res == null || res.getItems() == null) return result;
        for (SuggestPlaceList.Item item : res.getItems()) {
            if (item.getTitle() == null || item.getPosition() == null) continue;
            ContactPoint point = new ContactPoint();
            // The address id stays null, which marks these as unsaved places. An empty title gives
            // an empty name and address.
            point.setAddressName(item.getTitle().split(",")[0]);
            point.setAddress(item.getTitle().replace(",", ""));
            point.setLat(item.getPosition().getLat());
            point.setLng(item.getPosition().getLng());
            result.add(point);
        }
        return result;
    }

    /**
     * Shared handling for search-like calls. Any error is shown as a list error with its message,
     * completion is ignored, and subclasses supply only onNext.
     */
    private abstract class SearchObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            view.onUiSearchResultListError(e.getMessage());
        }
    }
}
