/*
 * Shows a paged, pull-to-refresh list of the customer's jobs of one type, "current" or
 * "completed", which is taken from the fragment arguments. Each load goes through
 * doGetHistoryList. It sends the API request, parses the body in decodeRespHistoryList on the
 * callback thread, then moves to the UI thread to replace or append rows in listHistory, the same
 * list object the adapter shows. Page 0 replaces the rows and any other page appends; scrolling
 * near the end moves nextPage up toward totalPage. Reloads come from the swipe gesture, a
 * RefreshHistoryJobEvent, and a return from the job detail screen, while a rating result updates
 * one row in place.
 */
package com.valtero.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.GsonBuilder;
import com.valtero.customer.R;
import com.valtero.customer.activity.DriverRatingActivity;
import com.valtero.customer.activity.JobDetailActivityV2;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.event.RefreshHistoryJobEvent;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.services.User;
import com.valtero.customer.structure.HistoryDto;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.SnackShowNoneConnect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobListFragment extends Fragment {

    /**
     * Argument key that createInstance writes and onCreateView reads; onSaveInstanceState also
     * stores the type under it, but only the arguments are read back.
     */
    private static final String HISTORY_TYPE = "history_type";
    /**
     * CURRENT and COMPLETE are the only types doGetHistoryList and decodeRespHistoryList handle;
     * with any other type no request is sent.
     */
    public static final String CURRENT = "current";
    public static final String COMPLETE = "completed";
    private static final String TAG = JobListFragment.class.getSimpleName();
    /**
     * Request code for the job detail screen; onActivityResult reloads page 0 whenever this code
     * returns, whatever the result code.
     */
    private static final int REQUEST_CODE_REFRESH = 3265;
    private View rootView;
    ListView listview;
    private SwipeRefreshLayout mSwipeRefresh;
    private MapHistoryAdapter historyAdapter;
    private LinearLayout alertBoxJobCurrent;
    /**
     * The adapter holds this same object as dataSet, so edits here appear in the list after
     * notifyDataSetChanged.
     */
    private List<HistoryDto> listHistory;
    private String historyType;
    /**
     * True from the start of a request until its callback runs; while it is true the scroll
     * listener starts no further page.
     */
    private boolean isLoadingList;
    /**
     * Set only when a completed-jobs response is parsed; for current jobs it stays 0, so scrolling
     * never loads another page.
     */
    private int totalPage;
    /**
     * Index of the last page asked for by scrolling; every full reload sets it back to 0.
     */
    private int nextPage = 0;
    /**
     * Last state reported by onScrollStateChanged; onScroll returns early while it is idle.
     */
    private int scrollState = 0;
    /**
     * Row whose rating screen is open, so its result can be written back to that row; -1 means no
     * rating has been started.
     */
    private int ratingPosition = -1;
    /**
     * Registered as a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. On RESULT_OK it reads the rate, defaulting to 0 when the
     * extra is absent, and applies it to the saved row.
     */
    private final ActivityResultLauncher<Intent> ratingLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK
                        && result.getData() != null) {
                    int rate = result.getData().getIntExtra(
                            "ARG_R_RATE_NUMBER", 0);
                    historyAdapter.updateRating(ratingPosition, rate);
                }
            });

    @NonNull
    public static JobListFragment createInstance(String type) {
        // The type goes into the arguments bundle so the system can recreate the fragment with the
        // same type.
        JobListFragment fragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HISTORY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHistoryJob(RefreshHistoryJobEvent event) {
        // Runs on the main thread; the event's page is used as is, so page 0 replaces the rows and
        // any other page appends.
        doGetHistoryList(event.getPage());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the fragment's whole life, not
        // only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(HISTORY_TYPE, historyType);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments historyType stays null, and doGetHistoryList then sends no
            // request.
            historyType = bundle.getString(HISTORY_TYPE);
        }
        return (rootView = inflater.inflate(R.layout.history_main_fragment, container, false));
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listview = rootView.findViewById(R.id.listView);
        ViewCompat.setOnApplyWindowInsetsListener(listview, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Keeps the list's own left, top and right padding and sets only the bottom to the
                // system bar inset, so the last row can scroll clear of the navigation bar.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemInsets.bottom);
                return insets;
            }
        });
        mSwipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefresh.setColorSchemeResources(R.color.circular_color1, R.color.circular_color2,
                R.color.circular_color3, R.color.circular_color4);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 0, which clears the old rows once the response
                // arrives.
                nextPage = 0;
                doGetHistoryList(nextPage);
            }
        });
        alertBoxJobCurrent = rootView.findViewById(R.id.alert_box_job_current);
        alertBoxJobCurrent.setVisibility(View.GONE);
        // A new list and adapter are made for each view, so rows from an earlier view are not
        // kept.
        listHistory = new ArrayList<>();
        historyAdapter = new MapHistoryAdapter(getActivity(), listHistory);
        listview.setAdapter(historyAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                JobListFragment.this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Calls made while no scroll is in progress are ignored, so only scrolling can
                // request a new page.
                if (scrollState == SCROLL_STATE_IDLE)
                    return;

                // Load the next page once the last visible row is four rows from the end
                if (!isLoadingList && totalCount > 0) {
                    // Matches once the last visible row reaches index totalCount - 4 or beyond.
                    // With 20 rows and 6 visible, that happens from firstVisible 11 (rows 11 to
                    // 16). Because it is >= rather than equality, a fling that skips that exact
                    // position still loads.
                    if (totalCount > visibleCount && visibleCount < totalCount - 3
                            && firstVisible + (visibleCount - 1) >= (totalCount - 4)) {
                        // Example: with totalPage 3, successive triggers load pages 1 and 2; the
                        // next one moves nextPage to 3 without a request, and any trigger after
                        // that stops at this check.
                        if (nextPage < totalPage) {
                            nextPage++;
                            if (nextPage <= (totalPage - 1))
                                doGetHistoryList(nextPage);
                        }
                    }
                }
            }
        });
        // The spinner is turned on first; only a logged-in user gets the first load of page 0.
        mSwipeRefresh.setRefreshing(true);
        if (User.isLoggedIn()) {
            nextPage = 0;
            doGetHistoryList(0);
        }
    }

    private void doGetHistoryList(final int page) {
        // The spinner is shown and the empty-state box hidden before the request; each callback
        // branch turns the spinner off again.
        mSwipeRefresh.setRefreshing(true);
        alertBoxJobCurrent.setVisibility(View.GONE);
        isLoadingList = true;
        // OkHttp runs these callbacks on a background thread, so every view change is posted with
        // runOnUiThread and is skipped when the fragment has no activity.
        Callback callbackDoRequestAPI = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                isLoadingList = false;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefresh.setRefreshing(false);
                            Toast toast = Toast.makeText(getActivity(), getString(R.string.internet_connection_problem),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                isLoadingList = false;
                if (response.isSuccessful()) {
                    // Parsing runs on the callback thread before the switch to the UI thread, and
                    // for completed jobs it also updates totalPage.
                    final List<HistoryDto> list = decodeRespHistoryList(response);
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefresh.setRefreshing(false);
                                if (!list.isEmpty()) {
                                    alertBoxJobCurrent.setVisibility(View.GONE);
                                    if (listHistory != null) {
                                        // Page 0 replaces the rows; any later page is appended
                                        // after the existing ones.
                                        if (page == 0) {
                                            listHistory.clear();
                                        }
                                        if (historyType != null && historyType.equals(CURRENT)) {
                                            // Current jobs are reversed before they are added, so
                                            // they show in the opposite order to the response.
                                            Collections.reverse(list);
                                        }
                                        listHistory.addAll(list);
                                        historyAdapter.notifyDataSetChanged();
                                        listview.invalidate();
                                    }
                                } else if (listHistory != null) {
                                    // An empty later page leaves the shown rows alone; an empty
                                    // page 0 clears them and shows the empty-state box.
                                    if (page == 0) {
                                        listHistory.clear();
                                        historyAdapter.notifyDataSetChanged();
                                        listview.invalidate();
                                        alertBoxJobCurrent.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // The body of a failed response is never read, so it is closed here; a
                    // successful body is consumed by string() in decodeRespHistoryList.
                    response.close();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefresh.setRefreshing(false);
                                Toast toast = Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        });
                    }
                }
            }
        };
        // The current-jobs endpoint takes no page, so each current request fetches the whole list
        // whatever page is passed.
        if (CURRENT.equals(historyType)) {
            CallApi.call(getActivity()).doGetCurrentJobs(callbackDoRequestAPI);
        } else if (COMPLETE.equals(historyType)) {
            CallApi.call(getActivity()).doGetCompletedJobs(callbackDoRequestAPI, page);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under this code, including a cancel, reloads from page 0.
        if (requestCode == REQUEST_CODE_REFRESH) {
            nextPage = 0;
            doGetHistoryList(0);
        }
    }

    /**
     * Current jobs arrive as a bare JSON array; completed jobs arrive as an object holding
     * totalPage and a jobs array. On any exception the error is logged and the rows parsed so far
     * are returned, so a body that fails before the loop yields an empty list, which the caller
     * treats like an empty page.
     */
    private List<HistoryDto> decodeRespHistoryList(@NonNull Response response) {
        JSONArray array;
        List<HistoryDto> list = new ArrayList<>();
        String contentResponse;
        try {
            contentResponse = response.body().string();
            if (CURRENT.equals(historyType)) {
                array = new JSONArray(contentResponse);
            } else if (COMPLETE.equals(historyType)) {
                JSONObject jObj = new JSONObject(contentResponse);
                totalPage = jObj.optInt("totalPage");
                array = jObj.optJSONArray("jobs");
            } else {
                array = null;
            }
            if (array == null) {
                // A missing array is turned into an exception so it goes through the same catch
                // and logging path as a parse error.
                throw new InvalidPropertiesFormatException("====== Invalid 'jobs' in JSON response ======");
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.getJSONObject(i);
                // Each element is turned back into JSON text and mapped onto HistoryDto by a new
                // Gson instance.
                list.add((new GsonBuilder()).create().fromJson(jObj.toString(), HistoryDto.class));
            }
        } catch (Exception ex) {
            if (isAdded()) {
                // Logs only while the fragment is attached.
                ValteroLog.e(ex.getClass().getName(), ex.getMessage(), ex);
            }
        }
        return list;
    }

    private void openJobDetail(String jobId) {
        if (getContext() == null) return;
        // The third argument is 1 only when historyType equals "history" ignoring case, and 0
        // otherwise; the detail screen's result comes back under REQUEST_CODE_REFRESH.
        startActivityForResult(JobDetailActivityV2.getIntent(getContext(), jobId,
                historyType.equalsIgnoreCase("history") ? 1 : 0), REQUEST_CODE_REFRESH);
    }

    private void onShowDialogRating(HistoryDto historyDto, int position) {
        // The position is stored before the context check, so it is set even when the rating
        // screen is not opened.
        ratingPosition = position;
        if (getContext() == null) return;
        // The second argument is 0 and the last is an empty string; the other values come from the
        // tapped job.
        Intent ratingActivity = DriverRatingActivity.buildIntent(getContext(),
                0,
                historyDto.getJobDesc(),
                historyDto.getJobId(),
                historyDto.getValteroId(),
                historyDto.getValteroName(),
                historyDto.getValteroPromptpay(),
                ""
        );
        ratingLauncher.launch(ratingActivity);
    }


    /**
     * Inner class so it can call the fragment's getString, openJobDetail and onShowDialogRating,
     * and see historyType when binding rows.
     */
    public class MapHistoryAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private final List<HistoryDto> dataSet;

        MapHistoryAdapter(Context context, List<HistoryDto> data) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            dataSet = data;
        }

        /**
         * Looks the row up in listHistory, which is the same object as dataSet; -1 means no rating
         * was started, so nothing changes.
         */
        public void updateRating(int position, int rate) {
            if (position == -1) return;
            HistoryDto modifiedItem = listHistory.get(position);
            modifiedItem.setRaiting(rate);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            SnackShowNoneConnect.connectionNetworkCheck(mContext, JobListFragment.this.getView());
            if (dataSet == null) {
                return 0;
            } else {
                return dataSet.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, so they change whenever rows are inserted or removed
            // ahead of a row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A fresh row is inflated only when there is no recycled view; its looked-up child
            // views are kept in a ViewHolder on the tag so reuse skips findViewById.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.history_item, null);
                holder = new ViewHolder();
                holder.order = view.findViewById(R.id.order);
                holder.order_id = view.findViewById(R.id.order_id);
                holder.order_date = view.findViewById(R.id.order_date);
                holder.order_time = view.findViewById(R.id.order_time);
                holder.addressDes = view.findViewById(R.id.addressDes);
                holder.baht = view.findViewById(R.id.baht);
                holder.order_price = view.findViewById(R.id.order_price);
                holder.icon_next = view.findViewById(R.id.icon_next);
                holder.payment_type = view.findViewById(R.id.payment_type);
                holder.statusJob = view.findViewById(R.id.txt_status_job);
                holder.layoutStatus = view.findViewById(R.id.layout_status_job);
                holder.layoutRating = view.findViewById(R.id.layout_rating);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (position < dataSet.size()) {
                final HistoryDto item = dataSet.get(position);
                String startTime = item.getStartTime();
                String finishTime = item.getFinishTime();
                // When the start time is the literal "now", the row shows the job time followed by
                // the localized fastest-finish text in place of the stored start and finish times.
                if ("now".equals(item.getStartTime())) {
                    startTime = item.getJobTime();
                    finishTime = getString(R.string.finish_job_fastest);
                }
                String orderTime = startTime + " - " + finishTime;
                // The rating button replaces the status only for completed jobs whose rating is 0;
                // every other row shows the status.
                boolean isRating = historyType.equals(COMPLETE) && item.getRaiting() == 0;
                holder.layoutRating.setVisibility(isRating ? View.VISIBLE : View.GONE);
                holder.layoutStatus.setVisibility(isRating ? View.GONE : View.VISIBLE);
                // A null job id shows as empty text rather than going through the formatter.
                String orderId = item.getJobId() == null ? "" : CommonExtension.formattedJobId(item.getJobId());
                holder.order_id.setText(orderId);
                holder.order_date.setText(item.getJobDate());
                holder.order_time.setText(orderTime);
                holder.addressDes.setText(item.getJobDesc());
                holder.order_price.setText(String.valueOf(item.getNetPrice()));
                String status;
                // The status text follows the app language: the Thai field for Thai, the English
                // field otherwise.
                if (LocaleManager.isThaiLanguage(getContext())) {
                    status = item.getJobStatusTh();
                } else {
                    status = item.getJobStatusEn();
                }
                holder.statusJob.setText(status);
                if (item.getPaymentType() != null) {
                    String paymentType;
                    // Known payment codes map to their own labels; "invoice", the text "null" and
                    // any unknown code all show the invoice label, while a null field leaves the
                    // text empty.
                    switch (item.getPaymentType()) {
                        case "cash":
                            paymentType = getString(R.string.payment_type_cash);
                            break;
                        case "creditcard":
                            paymentType = getString(R.string.payment_type_creditcard);
                            break;
                        case "promptpay":
                            paymentType = getString(R.string.payment_type_promptpay);
                            break;
                        case "linepay":
                            paymentType = getString(R.string.payment_type_linepay);
                            break;
                        case "prepaid":
                            paymentType = getString(R.string.payment_type_prepaid);
                            break;
                        case "null":
                        case "invoice":
                        default:
                            paymentType = getString(R.string.payment_type_invoice);
                    }
                    holder.payment_type.setText(String.format("(%s)", paymentType));
                } else {
                    holder.payment_type.setText("");
                }
                // Both listeners are set again on every bind, so a recycled row opens and rates
                // the item it now shows rather than an earlier one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openJobDetail(item.getJobId());
                    }
                });
                holder.layoutRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed here is the one later used by updateRating when the
                        // rating result returns.
                        onShowDialogRating(item, position);
                    }
                });
            }
            notifyDataSetChanged();
            return view;
        }

        public static class ViewHolder {
            ImageView icon_next;
            TextView order, order_id, order_date, order_time, addressDes, order_price, baht;
            TextView statusJob;
            TextView payment_type;
            View layoutStatus;
            View layoutRating;
        }
    }
}
