/*
 * Shows the jobs still waiting for a customer rating and lets the user rate each one, closing the
 * screen once none are left. onCreate sets up the toolbar, the inset padding and a RecyclerView
 * whose adapter shares the activity's mNotRateJobDtos list, then calls getJobRating. getJobRating
 * fetches the pending jobs with OkHttp, parses the JSON with Gson and refills that shared list on
 * the UI thread. The adapter binds each job's text, wires its rating view and loads the driver
 * photo from Firebase Storage through Glide. A confirmed rating removes its row, and the activity
 * finishes when the list becomes empty, either after loading or after the last rating.
 */
package com.valtero.customer.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.interfaces.OnOkRatingJobListener;
import com.valtero.customer.model.NotRateJobDto;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.widget.view.DividerItemDecoration;
import com.valtero.customer.widget.view.RatingJobView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RatingJobActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous callbacks can finish it or hand it to Glide; it is
     * assigned in onCreate before getJobRating starts the fetch.
     */
    private AppCompatActivity mActivity;
    private RecyclerView mRcvRatingJob;
    /**
     * The adapter keeps this same list instance, so new data must be written into it with
     * clear/addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<NotRateJobDto> mNotRateJobDtos;
    private RatingJobAdapter mRatingJobAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that resources and strings resolve in the locale chosen by
        // LocaleManager.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_job);
        EdgeToEdge.enable(this);
        mRcvRatingJob = findViewById(R.id.rcv_rating_job);
        // With edge-to-edge drawing, the root takes the top and side system-bar insets and the
        // list takes the bottom one, so rows can scroll clear of the navigation bar; a 48px bottom
        // bar, for example, gives the list 48px of bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                // Keeps the list's existing left, top and right padding and replaces only its
                // bottom padding.
                mRcvRatingJob.setPadding(mRcvRatingJob.getPaddingLeft(), mRcvRatingJob.getPaddingTop(), mRcvRatingJob.getPaddingRight(), systemBars.bottom);
                return insets;
            }
        });
        mActivity = this;
        Toolbar toolbar = findViewById(R.id.inc_toolbar);
        ((TextView) toolbar.findViewById(R.id.title)).setText(getString(R.string.rate_your_driver));
        toolbar.findViewById(R.id.nav_back)
                .setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // The list and adapter must exist before getJobRating runs, because its callback writes
        // into this list and notifies this adapter.
        mNotRateJobDtos = new ArrayList<>();
        mRatingJobAdapter = new RatingJobAdapter(mNotRateJobDtos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRcvRatingJob.setLayoutManager(mLayoutManager);
        mRcvRatingJob.setItemAnimator(new DefaultItemAnimator());
        mRcvRatingJob.addItemDecoration(new DividerItemDecoration(this));
        mRcvRatingJob.setAdapter(mRatingJobAdapter);
        getJobRating();
    }

    private void getJobRating() {
        CallApi.call(this)
                .doGetJobWaitingForRating(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseObject = response.body().string();
                            // The anonymous TypeToken subclass keeps the generic
                            // List<NotRateJobDto> type, which erasure would otherwise drop, so
                            // Gson can build typed elements.
                            Type type = new TypeToken<List<NotRateJobDto>>() {
                            }.getType();
                            List<NotRateJobDto> notRateJobDtos = new Gson().fromJson(responseObject, type);
                            runOnUiThread(() -> {
                                // The list is changed only on the UI thread, so the adapter never
                                // sees it change outside its own notifications.
                                mNotRateJobDtos.clear();
                                mNotRateJobDtos.addAll(notRateJobDtos);
                                mRatingJobAdapter.notifyDataSetChanged();
                                // An empty result means there is nothing to rate, so the screen
                                // closes straight away.
                                if (mNotRateJobDtos.isEmpty()) {
                                    mActivity.finish();
                                }
                            });

                        } else {
                            // On a non-2xx reply the response is closed and the list stays empty,
                            // so the screen stays open with no rows.
                            response.close();
                        }
                    }
                });
    }

    private class RatingJobAdapter extends RecyclerView.Adapter<RatingJobAdapter.ViewHolder> {
        /**
         * This is the same object as mNotRateJobDtos, so the activity's refill and the removals
         * made here act on one list.
         */
        List<NotRateJobDto> notRateJobDtos;

        RatingJobAdapter(List<NotRateJobDto> notRateJobDtos) {
            this.notRateJobDtos = notRateJobDtos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rating_job_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final NotRateJobDto dto = notRateJobDtos.get(position);

            holder.ratingJobView.setClearLayoutTransition();
            holder.tvValteroId.setText(dto.getValteroId());
            holder.tvValteroName.setText(dto.getValteroName());
            String jobId = CommonExtension.formattedJobId(dto.getJobId());
            // Shows "<formatted job id> : <description>"; for example, an id formatted as "J12"
            // and the description "Airport drop" give "J12 : Airport drop".
            holder.tvJobDesc.setText(String.format("%s : %s", jobId, dto.getJobDesc()));
            holder.ratingJobView.setUp(RatingJobActivity.this, dto, new OnOkRatingJobListener() {
                @Override
                public void onOk(int rating, String comment) {
                    // The position is read when the rating is confirmed, not when the row is
                    // bound, because earlier removals shift the rows after them.
                    notRateJobDtos.remove(holder.getBindingAdapterPosition());
                    notifyItemRemoved(holder.getBindingAdapterPosition());
                    // Removing the last pending job ends the screen.
                    if (notRateJobDtos.isEmpty()) {
                        mActivity.finish();
                    }
                }
            });
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            // The photo path is "<realtime DB name>/valtero_image/<valteroId>.jpg".
            StorageReference storageReference = firebaseStorage.getReference(ValteroApp.getApp().getRealTimeDBName(mActivity) + "/valtero_image");
            // The file name is the driver's valteroId plus ".jpg"; the download URL is fetched
            // asynchronously, so the photo appears after the rest of the row.
            String name = dto.getValteroId() + ".jpg";
            storageReference.child(name).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    try {
                        // No disk cache is used, so each bind fetches the current photo; the
                        // default driver drawable shows while loading and when the load fails.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.ic_driver_profile)
                                .error(R.drawable.ic_driver_profile)
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .dontAnimate();
                        // Glide.with throws IllegalArgumentException for a destroyed activity;
                        // catching it lets a download URL that arrives after the screen has closed
                        // be dropped without a crash.
                        Glide.with(mActivity).load(uri.toString()).apply(options).into(holder.ivValtero);
                    } catch (IllegalArgumentException ignored) {}
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so it reflects both the refill and each
            // removal.
            return notRateJobDtos.size();
        }

        /**
         * Looks up each row's child views once per inflated layout, and recycled rows reuse them.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            CircularImageView ivValtero;
            TextView tvValteroId;
            TextView tvValteroName;
            TextView tvJobDesc;
            RatingJobView ratingJobView;

            ViewHolder(View view) {
                super(view);
                ivValtero = view.findViewById(R.id.iv_pic_driver);
                tvValteroId = view.findViewById(R.id.tv_valtero_id);
                tvValteroName = view.findViewById(R.id.tv_driver_name);
                tvJobDesc = view.findViewById(R.id.tv_job_desc);
                ratingJobView = view.findViewById(R.id.rjv_rating_job);
            }
        }
    }
}
