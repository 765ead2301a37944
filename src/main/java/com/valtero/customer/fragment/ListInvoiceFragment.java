/*
 * Shows one page-by-page list of the signed-in user's invoices, either unpaid or paid depending on
 * the "statusInvoice" argument, and lets the user open an invoice's payment detail screen.
 * doApiCall posts the stored user credentials to one of two endpoints, parses the JSON reply into
 * Invoice objects on OkHttp's background thread, then appends them to listInvoice on the UI thread
 * so the adapter shows them. Swipe-to-refresh and an OK result from the detail screen clear the
 * list and reload from page zero; scrolling to the bottom asks for the next page. listInvoice,
 * nextPage, totalPage, isLoadingList and currentCall are shared by the listeners and the network
 * callbacks. Replies from any request other than currentCall are ignored.
 */
package com.valtero.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtero.customer.R;
import com.valtero.customer.activity.PaymentDetailListItem;
import com.valtero.customer.adapter.InvoiceAdapter;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.services.User;
import com.valtero.customer.structure.Invoice;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListInvoiceFragment extends Fragment {

    /**
     * One client from OkHttpService serves every request this fragment makes.
     */
    private final OkHttpClient okHttpClient = OkHttpService.getClient();

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Backs the adapter directly, so it is only cleared or extended on the UI thread, followed by
     * notifyDataSetChanged.
     */
    List<Invoice> listInvoice = new ArrayList<>();
    InvoiceAdapter adapterList;
    RecyclerView recyclerView;
    /**
     * Set from statusInvoice when the view is created and handed to the adapter at that moment.
     */
    boolean isPaid;
    /**
     * "Paid" selects the paged endpoint and the object-shaped reply; "NotPaid" selects the unpaid
     * endpoint and a bare array; any other value posts to the paid endpoint but parses the reply
     * as a bare array.
     */
    String statusInvoice;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView txtAlertNoInvoice;
    /**
     * Zero-based page index, sent as "current" only for paid invoices.
     */
    private int nextPage = 0;
    /**
     * Filled only from a paid reply's "totalPage". For unpaid lists it stays 0, so the scroll
     * check nextPage < totalPage - 1 becomes 0 < -1 and no further page is ever requested.
     */
    private int totalPage;
    /**
     * Blocks the scroll listener from starting another page while a request is running; cleared
     * only by the callback of the current call.
     */
    private boolean isLoadingList = false;
    /**
     * The most recent request. Each new request cancels it first, and every UI callback compares
     * its call with this field to drop late replies.
     */
    private Call currentCall;

    /**
     * Registered during field initialisation, since registerForActivityResult must be called
     * before the fragment reaches the created state. A RESULT_OK from the detail screen reloads
     * the list from the first page so a newly paid invoice shows its new status.
     */
    private final ActivityResultLauncher<Intent> payResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Setting the flag before clearing stops the scroll listener from asking for a
                    // page while the reload runs.
                    isLoadingList = true;
                    listInvoice.clear();
                    adapterList.notifyDataSetChanged();

                    nextPage = 0;
                    doApiCall();
                }
            });

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ListInvoiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            statusInvoice = getArguments().getString("statusInvoice");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_payment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new LinearLayoutManager is vertical by default, so the divider is drawn between rows.
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) new LinearLayoutManager(view.getContext())).getOrientation());
        recyclerView.addItemDecoration(itemDecor);
        // Pads the list's bottom by the system bar inset so the last row can scroll above the
        // navigation bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBars.bottom);
                return insets;
            }
        });

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        txtAlertNoInvoice = (TextView) view.findViewById(R.id.txt_alert_no_invoice);
        //Now We need to set the colors (Any color resources )
        mSwipeRefresh.setColorSchemeResources(R.color.circular_color1,
                R.color.circular_color2,
                R.color.circular_color3,
                R.color.circular_color4);
        //Now we add an onRefreshListener
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingList = true;
                listInvoice.clear();
                adapterList.notifyDataSetChanged();

                nextPage = 0;
                doApiCall();
            }
        });
        // Any status other than "NotPaid" counts as paid here.
        isPaid = !statusInvoice.equals("NotPaid");
        // A tapped row opens PaymentDetailListItem through payResultLauncher, passing the invoice
        // id and its botCodePrefix, so the result can trigger a reload.
        adapterList = new InvoiceAdapter(listInvoice, isPaid, new Function1<Invoice, Unit>() {
            @Override
            public Unit invoke(Invoice invoice) {
                Intent intent = new Intent(getActivity(), PaymentDetailListItem.class);
                intent.putExtra("invoiceId", invoice.getInvoiceID());
                intent.putExtra("botCodePrefix", invoice.getBotCodePrefix());
                payResultLauncher.launch(intent);
                return Unit.INSTANCE;
            }
        });
        recyclerView.setAdapter(adapterList);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a next-page load.
                if (dy > 0) //check for scroll down
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Loads more only when idle, the last row is visible and pages remain.
                    // Example: totalPage 3 with page 1 shown gives 1 < 2, so page 2 is requested;
                    // at page 2, 2 < 2 fails and loading stops.
                    if (!isLoadingList && lastVisibleItem >= itemCount - 1 && nextPage < totalPage - 1) {
                        isLoadingList = true;
                        nextPage++;
                        doApiCall();
                    }
                }
            }
        });

        // The fragment's fields outlive its view, so paging state is reset on every view creation.
        // With currentCall null, a reply to an older request no longer matches and is ignored.
        currentCall = null;
        listInvoice.clear();
        nextPage = 0;
        isLoadingList = false;
        // Without a signed-in user no request is made and the list stays empty.
        if (User.isLoggedIn()) {
            doApiCall();
        }
    }


    /**
     * Must run on the UI thread because it touches the refresh spinner. It builds and enqueues the
     * request; the OkHttp callbacks run on a background thread and post all view changes back
     * through runOnUiThread.
     */
    private void doApiCall() {
        mSwipeRefresh.setRefreshing(true);
        // A new formatter per call, captured by this call's callback, so one instance is never
        // shared between concurrent parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            JSONObject req = new JSONObject();
            req.put("channel", User.getChannel());
            req.accumulate("userName", User.getEmail());
            req.accumulate("password", User.getPassword());
            req.accumulate("facebookId", User.getFacebookId());
            req.accumulate("facebookTokenId", User.getFacebookToken());

            // The unpaid endpoint gets no page number; only paid lists are paged.
            if (statusInvoice.equals("Paid")) {
                req.put("current", nextPage);
            }
            String url;
            // Credentials are left out of the logged request
            JSONObject logReq = new JSONObject(req.toString());
            logReq.remove("password");
            logReq.remove("facebookTokenId");
            ValteroLog.d(TAG, "Req api list invoice : " + logReq);

            Request.Builder requestBuilder = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, req.toString());
            Request request;
            if ("NotPaid".equals(statusInvoice)) {
                url = API.getRealUrl(API.INVOICE_NOT_PAY);
                request = requestBuilder.url(url).post(body).build();
            } else {
                url = API.getRealUrl(API.URL_API_INVOICE_PAID_V2);
                request = requestBuilder.url(url).post(body).build();
            }
            ValteroLog.d(TAG, "Api list invoice : " + url);

            // Cancelling makes OkHttp report the old call through onFailure, but by then
            // currentCall already points at the new call, so that failure shows no toast.
            if (currentCall != null) currentCall.cancel();
            currentCall = okHttpClient.newCall(request);
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A detached fragment has no activity to post to, so the failure is dropped.
                    if (!isAdded() || getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale or cancelled call: its error must not replace the state of the
                            // running request.
                            if (call != currentCall) return;

                            String msg = getString(R.string.error_format, e.getLocalizedMessage());
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            mSwipeRefresh.setRefreshing(false);

                            isLoadingList = false;
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        try {
                            JSONArray respJSON;
                            // string() reads the whole body and closes it.
                            String res = response.body().string();
                            ValteroLog.d(TAG, "Res api list invoice : " + res);
                            // Returning here also skips the block that stops the spinner, which is
                            // harmless once the fragment is gone.
                            if (!isAdded()) return;

                            if (statusInvoice.equals("Paid")) {
                                JSONObject jsonObject = new JSONObject(res);
                                // optInt gives 0 when "totalPage" is absent, which turns off
                                // further paging.
                                totalPage = jsonObject.optInt("totalPage");
                                // optJSONArray gives null when "items" is absent or not an array;
                                // null is handled as an empty page below.
                                respJSON = jsonObject.optJSONArray("items");
                            } else {
                                respJSON = new JSONArray(res);
                            }

                            // Shows the no-invoice message when this reply has no rows; for paid
                            // invoices it also swaps in the second alert text.
                            if (isAdded() && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (respJSON == null || respJSON.length() <= 0) {
                                            txtAlertNoInvoice.setVisibility(View.VISIBLE);
                                            if (statusInvoice.equals("Paid")) {
                                                txtAlertNoInvoice.setText(getString(R.string.alert_no_invoice_title2));
                                            }

                                        } else {
                                            txtAlertNoInvoice.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }


                            // Rows are built into a local list first, so a JSONException or
                            // ParseException partway through adds none of this page.
                            if (respJSON != null && respJSON.length() > 0) {
                                List<Invoice> parsed = new ArrayList<>();
                                for (int i = 0; i < respJSON.length(); i++) {

                                    // Each getX throws JSONException if its field is missing,
                                    // which ends parsing and shows a toast. Rows parsed before the
                                    // failing one are not shown.
                                    JSONObject jsonObj = respJSON.getJSONObject(i);
                                    Invoice invoice = new Invoice();
                                    // get().toString() accepts an id sent as either a number or a
                                    // string.
                                    invoice.setInvoiceID(jsonObj.get("invoiceId").toString());
                                    invoice.setInvoiceStatusTH(jsonObj.getString("invoiceStatusTH"));
                                    invoice.setSumNetAmount(jsonObj.getDouble("sumNetAmount"));
                                    invoice.setInvoiceStatusEN(jsonObj.getString("invoiceStatusEn"));
                                    invoice.setBotCodePrefix(jsonObj.getString("botCodePrefix"));
                                    String invDate = jsonObj.getString("invoiceDate");

                                    // With the "yyyy-MM-dd" pattern, parse reads the leading date
                                    // and ignores any trailing text; a value in another format
                                    // throws ParseException.
                                    invoice.setInvoiceDate(sdf.parse(invDate));
                                    invoice.setPaymentDueDate(sdf.parse(jsonObj.getString("paymentDueDate")));
                                    invoice.setVat(jsonObj.getInt("vat"));
                                    invoice.setSumAmount(jsonObj.getDouble("sumAmount"));

                                    String betweenDate = jsonObj.getString("betweenDate");
                                    // Every hyphen gains spaces around it, e.g. "X-Y" becomes "X -
                                    // Y".
                                    betweenDate = betweenDate.replace("-", " - ");
                                    invoice.setBetweenDate(betweenDate);

                                    invoice.setCustomerName(jsonObj.getString("customerName"));
                                    invoice.setCustomerAddress(jsonObj.getString("customerAddress"));

                                    if (statusInvoice.equals("Paid")) {
                                        // The tax id is required only in paid replies; its absence
                                        // fails the whole page there.
                                        invoice.setCustomerTaxId(jsonObj.getString("customerTaxId"));

                                    }
                                    // isNull is true both for a missing key and for JSON null, so
                                    // the payment date is optional.
                                    if (!jsonObj.isNull("paymentSucDate")) {

                                        invoice.setPaymentSuccDate(sdf.parse(jsonObj.getString("paymentSucDate")));
                                    }

                                    parsed.add(invoice);
                                }
                                if (isAdded() && getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A reply from a call that is no longer current is
                                            // dropped so old rows are not mixed into a refreshed
                                            // list.
                                            if (call != currentCall) return;
                                            int beforeSize = listInvoice.size();
                                            listInvoice.addAll(parsed);
                                            if (!statusInvoice.equals("Paid")) {
                                                // For unpaid invoices only the newly appended rows
                                                // are reversed. Example: with 0 rows before and a
                                                // reply A, B, C, the list shows C, B, A.
                                                Collections.reverse(listInvoice.subList(beforeSize, listInvoice.size()));
                                            }
                                            adapterList.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                        } catch (JSONException | ParseException e) {
                            // After the error toast, control still reaches the block below that
                            // stops the spinner.
                            if (isAdded() && getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ValteroLog.e(TAG, e.getMessage(), e);
                                        String msg = getString(R.string.error_format, e.getLocalizedMessage());
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    } else {
                        // An unsuccessful response's body is never read, so it is closed here to
                        // free the connection.
                        response.close();
                        if (isAdded() && getActivity() != null) {
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), getString(R.string.system_error), Toast.LENGTH_SHORT).show());
                        }
                    }

                    // Runs after success, parse error or HTTP error alike, to end the spinner and
                    // re-enable paging, but only for the current call.
                    if (isAdded() && getActivity() != null) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (call != currentCall) return;
                                    mSwipeRefresh.setRefreshing(false);
                                    isLoadingList = false;
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            // Reached when building the request JSON fails; nothing was sent, so the spinner and
            // loading flag are reset here.
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ValteroLog.e(this.getClass().getSimpleName(), e.getMessage(), e);

                        String msg = getString(R.string.system_error);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        mSwipeRefresh.setRefreshing(false);

                        isLoadingList = false;
                    }
                });
            }
        }
    }

    /**
     * Changes only this field; the adapter keeps the value it was given when it was built, and the
     * next onViewCreated recomputes the field from statusInvoice.
     */
    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }
}
