/*
 * Shows the user's favorite drivers in a swipeable list, with a switch for a "fix driver" setting
 * kept on the server. When the view is created, the fragment fetches the favorites as a JSON
 * array. A non-empty result triggers a login call whose reply sets the switch, and then the
 * adapter is attached. The shared arrayFavorite feeds the adapter: its length decides between the
 * list and empty layouts, and a swipe-delete removes an entry both locally and on the server.
 * OkHttp callbacks run off the UI thread, so the view work is posted through runOnUiThread, and
 * isShowAlert decides whether turning the switch on asks for confirmation first.
 */
package com.valtero.customer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.activity.ImagePopupActivity;
import com.valtero.customer.activity.MenuActivity;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.SwipeAnimation;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.widget.view.DividerItemDecoration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteDriverFragment extends Fragment {

    private RecyclerView recyclerViewFavorite;
    private FavoriteDriverAdepter favoriteDriverAdepter;
    private SwitchCompat switchFixDriver;
    /**
     * Holds the favorites exactly as the server returned them and is read by the adapter for both
     * the row count and the row contents. It is null until the first successful parse, and it is
     * replaced as a whole by getFavoriteDriver and doDeleteFavorite.
     */
    private JSONArray arrayFavorite;
    private static final String TAG = "FavoriteDriverFragment";
    private View layoutList, layoutEmpty;
    private TextView txtNoFavoriteDescription;
    private TextView txtDetail;
    private MenuActivity mMenuActivity;
    /**
     * When true, turning the switch on opens a confirmation dialog instead of sending the setting
     * at once. doLoadFixDriver clears it before setting the switch to the server's value. The
     * listener resets it to true after every change, so only that one programmatic update skips
     * the dialog.
     */
    private boolean isShowAlert = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookups and the first load happen in onViewCreated.
        return inflater.inflate(R.layout.fragment_favorite_driver, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewFavorite = view.findViewById(R.id.rv_favorite_messenger);
        // Pad the list bottom so it is not hidden behind the system bars
        ViewCompat.setOnApplyWindowInsetsListener(recyclerViewFavorite, (view1, insets) -> {
            // systemBars covers both the status and navigation bars, but only the bottom inset is
            // applied. The left, top and right padding keep their current values.
            Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view1.setPadding(view1.getPaddingLeft(), view1.getPaddingTop(), view1.getPaddingRight(),
                    navigationBarInsets.bottom);
            return insets;
        });

        switchFixDriver = view.findViewById(R.id.switch_fix_driver);
        layoutList = view.findViewById(R.id.layout_list);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        txtNoFavoriteDescription = view.findViewById(R.id.txt_no_favorite_description);
        txtDetail = view.findViewById(R.id.txt_detail);
        // The cast requires the host to be a MenuActivity, since the loading indicator calls go
        // through it.
        mMenuActivity = ((MenuActivity) getActivity());

        // MULTIPLY tints the existing background drawable with the pastel green rather than
        // replacing it.
        txtDetail.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.light_pastel_green), PorterDuff.Mode.MULTIPLY);
        // The description takes the "here" word as a format argument, so the word's position is
        // found afterwards by searching the result.
        String text = String.format(getString(R.string.no_favorite_description), getString(R.string.here));
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Posts a bare Integer 1 on the default EventBus; the subscriber that receives
                // Integer events decides what it does.
                EventBus.getDefault().post(1);
            }
        };
        // The formatted text must contain the "here" string. Otherwise start is -1 and setSpan
        // throws.
        int start = text.indexOf(getString(R.string.here));
        int end = start + getString(R.string.here).length();
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), start, end, 0);
        txtNoFavoriteDescription.setText(ss);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        txtNoFavoriteDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // The load starts before the switch listener is attached, but its reply is posted to the
        // UI thread later, by which time the listener is in place.
        getFavoriteDriver();

        switchFixDriver.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isShowAlert && isChecked) {
                // The one-element array lets the button lambdas reach the dialog, which does not
                // exist yet when they are created.
                AlertDialog[] dialog = new AlertDialog[1];
                dialog[0] = CommonDlg.build((AppCompatActivity) getActivity())
                        .twoWay(getString(R.string.warning), getString(R.string.alert_fix_driver), getString(R.string.confirm),
                                getString(R.string.btn_cancel), v -> {
                                    // Confirm sends the new setting and leaves the switch on.
                                    doFixDriver(true);
                                    dialog[0].dismiss();
                                }, v -> {
                                    // Cancel turns the switch back off. That re-enters this
                                    // listener with isChecked false, which sends
                                    // doFixDriver(false).
                                    switchFixDriver.setChecked(false);
                                    dialog[0].dismiss();
                                });
                dialog[0].show();

            } else {
                // Turning the switch off, or any change made while isShowAlert is false, is sent
                // to the server immediately.
                doFixDriver(isChecked);
            }
            // Runs right after the dialog is shown, not after the user answers it.
            isShowAlert = true;
        });
    }


    /**
     * Fetches the favorites and shows the loading indicator until a reply or failure arrives. On
     * success, it stores the array and builds the adapter, which then shows the list or the empty
     * layout.
     */
    private void getFavoriteDriver() {
        mMenuActivity.setShowLoading(true);
        CallApi.call(getActivity()).getFavoriteDriver(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMenuActivity.setShowLoading(false);
                try {
                    // getActivity() returns null once the fragment is detached. The resulting
                    // NullPointerException is caught and only printed.
                    getActivity().runOnUiThread(() ->
                            Toast.makeText(getActivity(), R.string.internet_connection_problem, Toast.LENGTH_SHORT).show());
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mMenuActivity.setShowLoading(false);
                // A non-successful HTTP status only hides the loader, and the list is never built.
                if (response.isSuccessful()) {
                    String resBody = response.body().string();
                    ValteroLog.d(TAG, "Driver fav response : " + resBody);

                    try {
                        // The body must be a JSON array; any other shape goes to the JSONException
                        // branch, which shows a toast.
                        arrayFavorite = new JSONArray(resBody);
                        // An empty array skips the fix-driver lookup, because switchLayout
                        // disables the switch in that case.
                        if (arrayFavorite.length() != 0) {
                            doLoadFixDriver();
                        }
                        // Also runs for an empty array, so that getItemCount can show the empty
                        // layout.
                        initDataSet();
                    } catch (JSONException ex) {
                        if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                ValteroLog.e(TAG, ex.getMessage(), ex);
                                String errorMessage = getString(R.string.error_format, ex.getLocalizedMessage());
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the fix-driver setting to the server. The outcome of a completed request is not
     * checked; the response is only closed to release the connection.
     */
    private void doFixDriver(boolean isChecked) {
        CallApi.call(getActivity()).updateFixDriver(isChecked, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isAdded() && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        String err_msg = getString(R.string.internet_connection_problem);
                        Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * Reads the current fix-driver setting by repeating the login call with the stored credentials
     * and taking fixDriver from its JSON reply.
     */
    private void doLoadFixDriver() {
        CallApi.call(getActivity())
                .doLogin(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                ValteroLog.e(TAG, e.getMessage(), e);
                                String err_msg = getString(R.string.internet_connection_problem);
                                Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String resBody = response.body().string();
                            try {
                                JSONObject jobj = new JSONObject(resBody);
                                // getInt throws when responseCode is missing, and that case is
                                // caught below. Only a code of 200 updates the switch.
                                int respCode = jobj.getInt("responseCode");
                                if (respCode == 200) {
                                    // optBoolean gives false when the key is absent, which leaves
                                    // the switch off.
                                    boolean fixDriverStatus = jobj.optBoolean("fixDriver");

                                    if (isAdded() && getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            // Set before setChecked so that any listener call it
                                            // fires sees the flag. With status true, the switch
                                            // turns on without the dialog, and the listener's else
                                            // branch still sends doFixDriver(true).
                                            isShowAlert = !fixDriverStatus;
                                            switchFixDriver.setChecked(fixDriverStatus);
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a fresh adapter and attaches it, together with a layout manager, an animator and a
     * divider. It is called from getFavoriteDriver after each successful parse.
     */
    private void initDataSet() {

        Utils.preventNullException(new Utils.onProcessListener() {
            @Override
            public void onProcess() {
                // The caller is an OkHttp callback running off the UI thread, so all view work is
                // posted to the UI thread.
                getActivity().runOnUiThread(() -> {
                    favoriteDriverAdepter = new FavoriteDriverAdepter();
                    LinearLayoutManager LayoutManager = new LinearLayoutManager(getActivity());
                    recyclerViewFavorite.setLayoutManager(LayoutManager);
                    recyclerViewFavorite.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewFavorite.addItemDecoration(new DividerItemDecoration(getActivity()));
                    recyclerViewFavorite.setAdapter(favoriteDriverAdepter);
                });
            }
        });
    }

    /**
     * Removes the entry at position in two steps. First it copies arrayFavorite without that entry
     * and asks the server to remove the driver by valteroId. Then it swaps in the copy without
     * waiting for the reply. For example, deleting position 1 of [A, B, C] leaves [A, C].
     */
    private void doDeleteFavorite(int position) {
        JSONArray pItems = new JSONArray();
        if (arrayFavorite != null) {
            int len = arrayFavorite.length();
            for (int i = 0; i < len; i++) {
                // Copies every index except position, so a position outside 0 to length-1 copies
                // everything.
                if (i != position)
                    try {
                        pItems.put(arrayFavorite.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            try {

                // Read from the old array, which is still in place until the swap at the end of
                // the method.
                JSONObject itemDriverFavorite = arrayFavorite.getJSONObject(position);
                String valteroId = itemDriverFavorite.getString("valteroId");
                CallApi.call(getActivity()).removeFavoriteDriver(valteroId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(() -> {
                                String err_msg = getString(R.string.internet_connection_problem);
                                Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaced only after the lookup above, so the removed entry's valteroId was still
            // readable there.
            arrayFavorite = pItems;
        }

    }

    /**
     * Swipe-enabled adapter over arrayFavorite. Each row shows the driver id and name, vehicle
     * type, photo and rating, and a swipe reveals a delete button. mItemManger tracks which rows
     * are open.
     */
    public class FavoriteDriverAdepter extends RecyclerSwipeAdapter<FavoriteDriverAdepter.ViewHolder> {
        /**
         * Photos are looked up as <valteroId>.jpg under this path.
         */
        StorageReference storageReference = FirebaseStorage.getInstance().getReference(ValteroApp.getApp().getRealTimeDBName(getContext()) + "/valtero_image");
        /**
         * Picks nameTh or nameEn for the vehicle label. It is read once, when the adapter is
         * constructed.
         */
        private final boolean thai = LocaleManager.isThaiLanguage(getContext());

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which child of every row is the SwipeLayout.
            return R.id.swipe;
        }

        @Override
        public FavoriteDriverAdepter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_driver_item, parent, false);
            FavoriteDriverAdepter.ViewHolder holder = new FavoriteDriverAdepter.ViewHolder(v);
            // Handling different events when swiping
            holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Plays the Tada animation on the trash icon once the row is fully open, after
                    // a 100 ms delay and lasting 500 ms.
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.iv_trash));
                }
            });

            holder.swipeLayout.addRevealListener(R.id.bottom_swipe_delete, (child, edge, fraction, distance) -> {
                // Blends the revealed delete area's background from the parsed start color to the
                // theme soft gray as the reveal fraction goes from 0 to 1.
                child.setBackgroundColor((Integer) SwipeAnimation.evaluate(fraction, Color.parseColor("#00ffffff"), getResources().getColor(R.color.appThemeSoftGray)));
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(FavoriteDriverAdepter.ViewHolder holder, int position) {
            // Set on every bind because holders are recycled between rows.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            holder.swipeLayout.getSurfaceView().setOnLongClickListener(view -> {
                // A long press opens the row without swiping.
                holder.swipeLayout.open(true, false);
                return true;
            });
            // Returning false leaves touch handling to the SwipeLayout and the long-click
            // listener.
            holder.swipeLayout.getSurfaceView().setOnTouchListener((view, motionEvent) -> false);

            // Order matters: the row leaves the manager's shown layouts and the removal is
            // announced, then the data shrinks and all rows close. The position is the one
            // captured at bind time, and arrayFavorite.length() below is still the length before
            // deletion.
            holder.buttonDelete.setOnClickListener(view -> {
                mItemManger.removeShownLayouts(holder.swipeLayout);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, arrayFavorite.length());
                doDeleteFavorite(position);
                mItemManger.closeAllItems();
            });

            try {
                // "valteroId", "firstName" and "lastName" are required. A missing one skips the
                // rest of the row, but bindView below still runs.
                JSONObject driverItem = arrayFavorite.getJSONObject(position);
                String valteroId = driverItem.getString("valteroId");
                // For example, valteroId "A1", firstName "Ann" and lastName "Lee" give "A1 Ann
                // Lee".
                String driverName = String.format("%s %s %s", valteroId, driverItem.getString("firstName"), driverItem.getString("lastName"));
                holder.tvDriverIdAndName.setText(driverName);

                // The vehicle object is optional; without it the label is blank.
                JSONObject vehicle = driverItem.optJSONObject("vehicle");
                String vehicleType = "";
                if (vehicle != null) {
                    vehicleType = vehicle.optString(thai ? "nameTh" : "nameEn");
                }
                holder.tvVehicleType.setText(vehicleType);

                // Disk caching is off, circleCrop rounds the image, and the driver placeholder
                // covers both loading and errors.
                RequestOptions o = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .circleCrop()
                        .placeholder(R.drawable.ic_driver_profile)
                        .error(R.drawable.ic_driver_profile)
                        .format(DecodeFormat.PREFER_ARGB_8888);

                if (getActivity() != null) {
                    // A new Glide request replaces any earlier one on this recycled view, so the
                    // previous driver's photo is not kept while the download URL is resolved.
                    Glide.with(getActivity()).load("").apply(o.dontAnimate()).into(holder.imageDriver);
                }
                // The click handler is only set once a URL arrives, so until then taps do nothing.
                holder.imageDriver.setOnClickListener(null);
                // Tags the view with the id this bind expects. The async callback compares the
                // tag, so it drops results meant for an earlier bind of a recycled view.
                holder.imageDriver.setTag(R.id.iv_pic_driver, valteroId);

                // Only success has a listener, so a driver whose URL lookup fails keeps the
                // placeholder.
                storageReference.child(valteroId + ".jpg").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUrl) {
                        if (!valteroId.equals(holder.imageDriver.getTag(R.id.iv_pic_driver))) {
                            return;
                        }
                        final Uri uri = downloadUrl;
                        try {

                            //Load into imageView...
                            RequestOptions o = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.ic_driver_profile)
                                    .error(R.drawable.ic_driver_profile)
                                    .circleCrop()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    ;
                            if (getActivity() != null) {
                                Glide.with(getActivity()).load(uri.toString()).apply(o.dontAnimate()).into(holder.imageDriver);
                            }

                            // Opens the full image in ImagePopupActivity with a shared-element
                            // transition named imageMain from this avatar.
                            holder.imageDriver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ActivityOptionsCompat options = ActivityOptionsCompat.
                                            makeSceneTransitionAnimation(getActivity(), holder
                                                    .imageDriver, "imageMain");

                                    Intent intent = (new Intent(getActivity(), ImagePopupActivity.class)).putExtra("url", uri.toString());
                                    startActivity(intent, options.toBundle());

                                }
                            });
                        } catch (IllegalArgumentException e1) {
                            //Do nothing
                        }
                    }
                });
                // Expects the rating bar's progress drawable to be a LayerDrawable with layers 0
                // to 2. Filled stars become gray and the other two layers are cleared.
                LayerDrawable stars = (LayerDrawable) holder.ratingDriver.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(getContext(), R.color.gray), PorterDuff.Mode.SRC_ATOP); // for filled stars
                stars.getDrawable(0).setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent), PorterDuff.Mode.CLEAR); // for empty stars
                stars.getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent), PorterDuff.Mode.CLEAR); // for half filled stars

                // A missing rating shows 0. For example, 4.5 gives four and a half filled stars
                // and the text "4.5".
                float rating = (float) driverItem.optDouble("rating", 0);
                holder.ratingDriver.setRating(rating);
                holder.txtRating.setText(String.format("%s", rating));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a JSONException above, so the swipe manager always tracks this row's
            // open state.
            mItemManger.bindView(holder.itemView, position);
        }


        @Override
        public int getItemCount() {
            // Each count query also toggles the list and empty layouts. When empty, it disables
            // the switch and sends doFixDriver(false). RecyclerView calls this many times, so that
            // request can go out repeatedly.
            switchLayout(arrayFavorite.length());
            return arrayFavorite.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds a row's views so they are found once per inflated row.
             */
            SwipeLayout swipeLayout;
            Button buttonDelete;
            CircularImageView imageDriver;
            TextView tvDriverIdAndName;
            TextView tvVehicleType;
            AppCompatRatingBar ratingDriver;
            TextView txtRating;

            public ViewHolder(View itemView) {
                super(itemView);
                swipeLayout = itemView.findViewById(R.id.swipe);
                imageDriver = itemView.findViewById(R.id.iv_pic_driver);
                tvDriverIdAndName = itemView.findViewById(R.id.tv_driver_id_name);
                tvVehicleType = itemView.findViewById(R.id.tv_vehicle_type);
                ratingDriver = itemView.findViewById(R.id.rtb_driver_rate);
                buttonDelete = itemView.findViewById(R.id.delete);
                txtRating = itemView.findViewById(R.id.txt_rating);
            }
        }

        /**
         * Swipe state manager for this adapter; removeShownLayouts, closeAllItems and bindView all
         * go through it.
         */
        protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    }

    /**
     * Shows exactly one of the list and empty layouts. With zero items, the switch is forced off,
     * disabled, and the off setting is sent. If the switch was on, setChecked(false) also fires
     * the listener, which sends doFixDriver(false) a second time.
     */
    private void switchLayout(int length) {
        layoutEmpty.setVisibility(length == 0 ? View.VISIBLE : View.GONE);
        layoutList.setVisibility(length != 0 ? View.VISIBLE : View.GONE);

        if (length == 0) {
            switchFixDriver.setChecked(false);
            switchFixDriver.setEnabled(false);
            doFixDriver(false);
        } else {
            switchFixDriver.setEnabled(true);
        }
    }

}
