/*
 * Shows the details of one invoice. onCreate takes an Invoice parcelable from the intent and posts
 * its id, with the stored user fields, to the invoice detail endpoint. The OkHttp callback parses
 * the JSON reply on a background thread into a new Invoice and a list of AddressInvoice line
 * items. It then posts both to the OnDataComplete listener on the UI thread, which fills the list
 * view and text views. onCreate sets that listener before starting the request, because the
 * callback reads it only when a parsed reply is ready. Network failures, non-2xx statuses and JSON
 * or date parse errors each end in a toast instead of data.
 */
package com.valtero.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.services.User;
import com.valtero.customer.structure.AddressInvoice;
import com.valtero.customer.structure.ArrayAdapterPaymentDetailListItem;
import com.valtero.customer.structure.Invoice;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentItemDetailPaid extends Activity {
    private static final String TAG = PaymentItemDetailPaid.class.getSimpleName();
    /**
     * Set once in onCreate and read by the network callback after a successful parse.
     */
    private OnDataComplete onDataComplete;
    /**
     * Receives the parsed line items and invoice. The activity's implementation changes views, so
     * it is invoked only through runOnUiThread.
     */
    public interface OnDataComplete {
        public void onComplete(List<AddressInvoice> list, Invoice invoice);

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_item_detail_paid);

        final ListView listAddress = (ListView) findViewById(R.id.list_address);
        final TextView txtName = (TextView) findViewById(R.id.txt_name);
        final TextView txtAddressDetail = (TextView) findViewById(R.id.txt_address_detail);
        final TextView txtVatID = (TextView) findViewById(R.id.txt_vat_id);
        final TextView txtBillCycleDetail = (TextView) findViewById(R.id.txt_bill_cycle_detail);
        final TextView txtNetAmount = (TextView) findViewById(R.id.txt_net_amount);
        final TextView textInvoiceStatus = (TextView) findViewById(R.id.text_invoice_status);
        ImageView navigateBack = (ImageView) findViewById(R.id.navigate_back);

        final TextView textInvoiceID = (TextView) findViewById(R.id.text_invoice_id_paid);
        TextView textView= (TextView) findViewById(R.id.textView);
        // The customer phone number comes from the app configuration, independent of the invoice
        // request.
        textView.setText(ValteroApp.getAppConfig().getCustomerPhoneNumber());
        // When the user type is the string "2", the address section is hidden. equals is called on
        // getUserType's result, so that result must not be null.
        if(User.getUserType().equals("2")){
            View linLayoutAddress= findViewById(R.id.layout_address);
            linLayoutAddress.setVisibility(View.GONE);
        }

        Intent intent= getIntent();
        // The caller must pass an Invoice under "listInvoice". Without it, invoice is null and
        // getInvoiceID throws a NullPointerException inside onCreate.
        Invoice invoice= intent.getParcelableExtra("listInvoice");
        String invoiceId =invoice.getInvoiceID();

        // Lets the anonymous listener hand the activity to the adapter constructor.
        final Activity self = this;
        onDataComplete = new OnDataComplete() {
            @Override
            public void onComplete(List<AddressInvoice> list, Invoice inv) {
                // A new adapter is built on each call, so a later call replaces the whole list
                // rather than appending to it.
                ArrayAdapterPaymentDetailListItem arrayAdapter = new ArrayAdapterPaymentDetailListItem(self, R.layout.payment_list_address, list);
                listAddress.setAdapter(arrayAdapter);
                txtName.setText(inv.getCustomerName());
                txtAddressDetail.setText(inv.getCustomerAddress());
                txtVatID.setText(inv.getCustomerTaxId());
                txtBillCycleDetail.setText(inv.getBetweenDate());
                // String.valueOf on a double gives Java's default form. For example, 1250.5 shows
                // as "1250.5" and 1000 shows as "1000.0".
                txtNetAmount.setText(String.valueOf(inv.getSumNetAmount()));
                textInvoiceID.setText(inv.getInvoiceID());
                // Chooses the Thai or English status text by the current app language.
                if (LocaleManager.isThaiLanguage(PaymentItemDetailPaid.this)) {
                    textInvoiceStatus.setText(inv.getInvoiceStatusTH());
                } else {
                    textInvoiceStatus.setText(inv.getInvoiceStatusEN());
                }
            }
        };
        doCallApiDetail(invoiceId);

        navigateBack.setOnClickListener(view -> finish());

    }

    /**
     * Enqueues the request and returns at once. The returned Invoice is the object the callback
     * fills later, so right after the call it holds only default values.
     */
    public Invoice doCallApiDetail(final String invoiceId){

        // Collects the line items. The callback adds to it and passes this same list to the
        // listener.
        final List<AddressInvoice>  initList = new ArrayList<AddressInvoice>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Invoice invoiceObject = new Invoice() ;
        try {
            JSONObject json = new JSONObject();
            // The body holds the stored user login fields plus the invoice id. JSONObject.put with
            // a null value removes the key instead of writing null.
            json.put("channel", User.getChannel());
            json.put("userName", User.getEmail());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("password", User.getPassword());
            json.put("invoiceId", invoiceId);

            Request.Builder builderReq = new Request.Builder();
            // Sends the JSON text as the body with the media type API.M_JSON.
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = builderReq.url(API.URL_API_INVOICE_DETAIL)
                    .post(body)
                    .build();

            // enqueue runs the call on OkHttp's own threads, so both callbacks run off the UI
            // thread. They must post to it before showing toasts or touching views.
            OkHttpService.getClient()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // The exception's localized message fills the argument of the
                            // error_format string.
                            PaymentItemDetailPaid.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String errorMsg = getString(R.string.error_format, e.getLocalizedMessage());
                                    Toast.makeText(PaymentItemDetailPaid.this, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Only 2xx responses are parsed; any other status shows an error
                            // message.
                            if (response.isSuccessful()) {
                                try {
                                    // string() reads the whole body and closes it, so it can be
                                    // called only once.
                                    String responseDataString = response.body().string();
                                    JSONObject jsonObject = new JSONObject(responseDataString);
                                    // get(...).toString() accepts either a number or a string id.
                                    // For example, 1024 becomes "1024".
                                    invoiceObject.setInvoiceID(jsonObject.get("invoiceId").toString());
                                    // getString, getDouble and getInt throw JSONException for a
                                    // missing or unconvertible key. Control then jumps to the
                                    // catch below and the listener is never called.
                                    invoiceObject.setInvoiceStatusTH(jsonObject.getString("invoiceStatusTH"));
                                    invoiceObject.setSumNetAmount(jsonObject.getDouble("sumNetAmount"));
                                    invoiceObject.setInvoiceStatusEN(jsonObject.getString("invoiceStatusEn"));
                                    // Dates are parsed as year-month-day joined by hyphens. Text
                                    // that does not fit throws ParseException, which is handled
                                    // below.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    invoiceObject.setInvoiceDate(sdf.parse(jsonObject.getString("invoiceDate")));
                                    invoiceObject.setPaymentDueDate((sdf.parse(jsonObject.getString("paymentDueDate"))));
                                    // getInt truncates a decimal value. For example, a vat of 7.9
                                    // becomes 7.
                                    invoiceObject.setVat(jsonObject.getInt("vat"));
                                    invoiceObject.setSumAmount(jsonObject.getDouble("sumAmount"));
                                    // Every hyphen is padded with spaces, not only the first. For
                                    // example, "A-B" becomes "A - B".
                                    invoiceObject.setBetweenDate(jsonObject.getString("betweenDate").replace("-"," - "));
                                    invoiceObject.setCustomerName(jsonObject.getString("customerName"));
                                    invoiceObject.setCustomerAddress(jsonObject.getString("customerAddress"));
                                    // The tax id is read only when the English status equals
                                    // exactly "Paid". Otherwise it stays at whatever Invoice holds
                                    // by default.
                                    if("Paid".equals(invoiceObject.getInvoiceStatusEN())){
                                        invoiceObject.setCustomerTaxId(jsonObject.getString("customerTaxId"));
                                    }

                                    // isNull is true for a missing key or a JSON null, so the
                                    // payment date is optional.
                                    if(!jsonObject.isNull("paymentSucDate")){
                                        invoiceObject.setPaymentSuccDate(sdf.parse(jsonObject.getString("paymentSucDate")));
                                    }

                                    // The value is read as a string and parsed again. getString on
                                    // a JSON array returns its text, so this works whether the
                                    // server sends an array or a string holding one.
                                    JSONArray listInvoiceDetail = new JSONArray(jsonObject.getString("listInvoiceDetail"));

                                    // Each element becomes one AddressInvoice. An empty array
                                    // gives an empty list and an empty adapter.
                                    for(int j=0;j<listInvoiceDetail.length();j++){
                                        JSONObject invDetail = listInvoiceDetail.getJSONObject(j);
                                        AddressInvoice addressInvoice = new AddressInvoice();
                                        addressInvoice.setAddress(invDetail.getString("description"));
                                        addressInvoice.setNetAmount(invDetail.getDouble("netAmount"));
                                        addressInvoice.setDiscount(invDetail.getDouble("discount"));
                                        addressInvoice.setInvoiceDetail(invDetail.getInt("invDetailId"));
                                        // Delivery dates use the same year-month-day parser as the
                                        // header dates.
                                        addressInvoice.setAddressDate(sdf.parse(invDetail.getString("deliveryDate")));
                                        initList.add(addressInvoice);
                                    }
                                    invoiceObject.setListAddress(initList);
                                    // The null check guards the listener field. The update is
                                    // posted because views may only be changed on the main thread.
                                    if (onDataComplete != null) {
                                        PaymentItemDetailPaid.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onDataComplete.onComplete(initList, invoiceObject);
                                            }
                                        });
                                    }
                                } catch (final JSONException e) {
                                    // JSON and date errors both show a toast and log, without
                                    // calling the listener. The screen keeps its layout defaults,
                                    // and invoiceObject may be left partly filled.
                                    PaymentItemDetailPaid.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String errorMsg = getString(R.string.error_format, e.getLocalizedMessage());
                                            Toast.makeText(PaymentItemDetailPaid.this, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    ValteroLog.e(TAG, e.getMessage(), e);
                                } catch (final ParseException e) {
                                    PaymentItemDetailPaid.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String errorMsg = getString(R.string.error_format, e.getLocalizedMessage());
                                            Toast.makeText(PaymentItemDetailPaid.this, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    ValteroLog.e(TAG, e.getMessage(), e);
                                }
                            } else {
                                // Closes the unread body to release the connection, then shows the
                                // generic system_error message.
                                response.close();
                                PaymentItemDetailPaid.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String errorMsg = getString(R.string.system_error);
                                        Toast.makeText(PaymentItemDetailPaid.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });


        } catch (final JSONException e) {
            // Reached only if building the request JSON fails. In that case enqueue has not been
            // called and no request is sent.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValteroLog.e(getClass().getSimpleName(), e.getMessage(), e);
                    String errorMsg = getString(R.string.system_error);
                    Toast.makeText(PaymentItemDetailPaid.this, errorMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
        return invoiceObject;
    }

}
