/*
 * Shows the user's saved addresses in a searchable list and lets them be edited, removed, marked
 * as favourite or added from the map. loadLocations posts the stored credentials to the
 * location-list endpoint and merges the favourite and regular arrays into locations, with no
 * addressId repeated. showLocations then filters that list by the search text into the adapter.
 * Row actions go to the controller, which was built with this fragment as its view, and the
 * onUi... callbacks either reload the list or dismiss the loading dialog with a toast. One loading
 * dialog is shared by every request and shown before each one.
 */
package com.valtero.customer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.valtero.customer.R;
import com.valtero.customer.adapter.ManageAddressAdapter;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.databinding.MapHistoryBinding;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.remaster.activities.ChooseContactFromMapActivity;
import com.valtero.customer.remaster.controllers.ChooseContactFromMapController;
import com.valtero.customer.remaster.dialogs.SaveContactDialog;
import com.valtero.customer.remaster.interfaces.IViewChooseContactFromMap;
import com.valtero.customer.remaster.models.ContactPoint;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved addresses: favourites first, then the others. A row opens the contact editor
 * (dlg), its icons toggle the favourite mark or remove it, and the button adds a place on the map.
 */
public class MapHistoryFragment extends Fragment implements IViewChooseContactFromMap {
    /**
     * The contact editor of the row being edited; the host passes the picked phone contact to it.
     */
    public SaveContactDialog dlg;
    /**
     * Set in onCreateView; showLocations reads the search field and list through it.
     */
    private MapHistoryBinding binding;
    private ManageAddressAdapter adapter;
    private ChooseContactFromMapController controller;
    private ProgressDialog loading;
    /**
     * The full merged list from the last successful load, favourites first; showLocations filters
     * it but never changes it.
     */
    private final List<JSONObject> locations = new ArrayList<>();
    private final Gson gson = new Gson();

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the list is reloaded only when the add screen returns RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> addLocationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) loadLocations();
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MapHistoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = new ChooseContactFromMapController(this);
        loading = new ProgressDialog(getContext());
        loading.setMessage(getString(R.string.loading));
        loading.setCancelable(false);

        // The three callbacks are Kotlin function types, hence the Unit.INSTANCE returns.
        // Positions index adapter.getItems(), the filtered list rather than locations, so they
        // match the row tapped while a search is active.
        adapter = new ManageAddressAdapter(
                position -> {
                    showEditDialog(adapter.getItems().get(position));
                    return Unit.INSTANCE;
                },
                (item, position) -> {
                    confirmRemove(item);
                    return Unit.INSTANCE;
                },
                (position, favorite) -> {
                    loading.show();
                    controller.apiAddFavoriteLocation(requireActivity(), adapter.getItems().get(position).optString("addressId"), favorite);
                    return Unit.INSTANCE;
                });
        binding.listHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listHistory.setAdapter(adapter);

        binding.searchHistoryAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text, and each edit refilters the
                // cached list without a new request.
                binding.btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                showLocations();
            }
        });
        // Setting empty text fires afterTextChanged, which hides this button and shows every
        // location again.
        binding.btnClear.setOnClickListener(v -> binding.searchHistoryAddress.setText(""));
        binding.imageButton.setOnClickListener(v -> showLocations());
        binding.btnAddNewLocation.setOnClickListener(v -> addLocationLauncher.launch(
                new ChooseContactFromMapActivity()
                        .argType(ChooseContactFromMapActivity.TYPE_ADD)
                        .getIntent(requireContext(), null)));

        loadLocations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not stay up after the view is gone while a request is
        // still running.
        loading.dismiss();
    }

    /**
     * Lists the saved locations from the server and keeps the reply as the stored recent list.
     */
    private void loadLocations() {
        // The body carries the stored credentials, the UI language as "th" or "en", and the
        // channel; a JSONException from put is swallowed and whatever was built so far is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", User.getEmail());
            json.put("password", User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("lang", LocaleManager.isThaiLanguage(getContext()) ? "th" : "en");
            json.put("channel", User.getChannel());
        } catch (JSONException ignore) {
        }
        Request request = new Request.Builder().url(API.getRealUrl(API.LIST_LOCATION_V2))
                .post(RequestBody.create(json.toString(), API.M_JSON)).build();
        loading.show();
        OkHttpService.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onUi(() -> {
                    loading.dismiss();
                    Toast.makeText(getContext(), R.string.internet_connection_problem, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read on OkHttp's background thread before the hop to the UI thread;
                // string() consumes it, so it is read once and captured for the lambda.
                String body = response.body().string();
                onUi(() -> {
                    loading.dismiss();
                    try {
                        JSONObject res = new JSONObject(body);
                        // Any responseCode other than "200" shows responseDesc and leaves both the
                        // shown list and the stored copy as they were; the raw reply is saved
                        // below only on success.
                        if (!"200".equals(res.optString("responseCode"))) {
                            Toast.makeText(getContext(), res.optString("responseDesc"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        User.saveRecentLocationV2(body);
                        locations.clear();
                        // ids is shared by both calls, so an addressId found in both arrays is
                        // kept once, from the favourites. Example: favoriteLocations [A] and
                        // locationList [A, B] give locations [A with favorite 1, B].
                        Set<String> ids = new HashSet<>();
                        addLocations(res.optJSONArray("favoriteLocations"), 1, ids);
                        addLocations(res.optJSONArray("locationList"), 0, ids);
                        showLocations();
                    } catch (JSONException e) {
                        Toast.makeText(getContext(), R.string.system_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Appends the array's items to locations in order, skipping any addressId already in ids; a
     * null array adds nothing. A missing addressId reads as "", so only the first such item is
     * kept. Favourite items get favorite 1, while others keep any favorite value the server sent
     * and get 0 only when it is missing. The items are changed in place. A non-object element
     * throws, and the caller turns that into the system error toast.
     */
    private void addLocations(@Nullable JSONArray list, int favorite, Set<String> ids) throws JSONException {
        if (list == null) return;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (!ids.add(item.optString("addressId"))) continue;
            if (favorite == 1 || !item.has("favorite")) item.put("favorite", favorite);
            locations.add(item);
        }
    }

    private void showLocations() {
        // Returns when the fragment is detached, since setItems is given the context.
        if (getContext() == null) return;
        // Matching is a case-insensitive substring test over the name and address joined by a
        // space, and trimmed empty text shows everything. Example: typing " HOME" gives "home",
        // which matches an addressName "My Home".
        String word = binding.searchHistoryAddress.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject item : locations) {
            String text = (item.optString("addressName") + " " + item.optString("address")).toLowerCase(Locale.ROOT);
            if (word.isEmpty() || text.contains(word)) shown.add(item);
        }
        adapter.setItems(shown, getContext());
        // The empty notice appears both when there are no locations and when nothing matches the
        // search.
        binding.alertBoxNoRecentPlace.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showEditDialog(JSONObject item) {
        ContactPoint point = gson.fromJson(item.toString(), ContactPoint.class);
        // The controller gets this same point object; the save listener below edits it in place
        // and then calls apiSaveContact with no point argument.
        controller.setContactPoint(point);
        controller.setType(ChooseContactFromMapActivity.TYPE_UPDATE);
        dlg = SaveContactDialog.create(requireActivity())
                .setAddressName(point.getAddressName())
                .setContactName(point.getContactName())
                .setContactPhone(point.getContactPhone())
                .setSaveLocation(true)
                .setHideSaved(true)
                .setFloorNo(point.getFloorNo())
                .setRoomNo(point.getRoomNo())
                .setRemark(point.getRemark())
                .setPickupType(point.getPickupType())
                .setPosClickListener((dialog, which) -> {
                    point.setAddressName(dlg.getAddressName());
                    point.setContactName(dlg.getContactName());
                    point.setContactPhone(dlg.getContactPhone());
                    point.setFloorNo(dlg.getFloorNo());
                    point.setRoomNo(dlg.getRoomNo());
                    point.setRemark(dlg.getRemark());
                    point.setPickupType(dlg.getPickupType());
                    loading.show();
                    controller.apiSaveContact(requireActivity());
                    dialog.dismiss();
                })
                .setNegClickListener((dialog, which) -> dialog.dismiss());
        dlg.build().show();
    }

    private void confirmRemove(JSONObject item) {
        // The one-element array lets the button lambda reach the dialog, which is only assigned
        // once twoWay has returned it.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = CommonDlg.build(requireActivity()).twoWay(
                getString(R.string.msg_remove_location),
                item.optString("addressName"),
                getString(R.string.remove),
                getString(R.string.btn_cancel),
                v -> {
                    dialog[0].dismiss();
                    loading.show();
                    controller.removeLocation(item.optString("addressId"), 0);
                }, null);
        dialog[0].show();
    }

    /**
     * Runs the block on the UI thread only if the activity exists now and the fragment is still
     * added when the block runs; otherwise it is dropped, so replies that arrive after the user
     * leaves change nothing.
     */
    private void onUi(Runnable runnable) {
        if (getActivity() != null) getActivity().runOnUiThread(() -> {
            if (isAdded()) runnable.run();
        });
    }

    /**
     * Dismisses the loading dialog even when detached, but toasts only while a context exists.
     */
    private void showMessage(String message) {
        loading.dismiss();
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A finished save, removal or search always triggers a fresh load rather than patching
     * locations locally.
     */
    @Override
    public void onUiSaveContactFinish(ContactPoint contactPoint) {
        loadLocations();
    }

    /**
     * Errors and failures only dismiss the loading dialog and show the message, so the list stays
     * as it was.
     */
    @Override
    public void onUiSaveContactError(String error) {
        showMessage(error);
    }

    @Override
    public void onUiSaveContactFail(String fail) {
        showMessage(fail);
    }

    @Override
    public void onUiRemoveLocationFinish(int id) {
        loadLocations();
    }

    @Override
    public void onUiRemoveLocationError(String error) {
        showMessage(error);
    }

    @Override
    public void onUiRemoveLocationFail(String fail) {
        showMessage(fail);
    }

    @Override
    public void onUiSearchResultStart() {
    }

    @Override
    public void onUiSearchResultFinish(List<ContactPoint> contactPointList) {
        loadLocations();
    }

    @Override
    public void onUiSearchResultListError(String error) {
        showMessage(error);
    }
}
