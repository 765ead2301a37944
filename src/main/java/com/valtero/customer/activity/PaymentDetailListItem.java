/*
 * Shows the detail of one invoice and lets the user start paying it. The invoice id, the
 * notification origin and the prefix come from saved state or the launch intent. The id is posted
 * with the User channel, login and Facebook fields to the invoice-detail endpoint. The JSON reply
 * is parsed on OkHttp's thread into an Invoice and a list of AddressInvoice rows, then handed on
 * the UI thread to the OnDataComplete listener. That listener fills the views and keeps the
 * invoice for the pay button, whose withholding-tax dialog opens the pay-channel screen; an OK
 * result from it closes this screen with RESULT_OK as well.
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

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.payment.PaymentFlowSelectPayChannelMoreActivity;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailListItem extends AppCompatActivity {

    /**
     * Used as the tag for every ValteroLog call in this class.
     */
    private final String TAG =  getClass().getSimpleName();
    /**
     * Set in onCreate only when a non-empty invoice id is present; read from the network thread,
     * so it stays null when no request is made.
     */
    private OnDataComplete onDataComplete;

    private View headerLayout;
    private View dueDateLayout;
    private TextView textInvoiceID,txtName,txtAddressDetail,txtVatID,textInvoiceStatus,textInvoicePaymentDueDate,txtBillCycle,txtNetAmount;
    private MaterialButton btnPay;
    private ArrayAdapterPaymentDetailListItem adapterList;
    /**
     * The three strings below are saved under the same keys as the intent extras, so a recreated
     * activity restores them without the intent.
     */
    private String strFromNoti;
    private String invoiceId;
    private String botCodePrefix;
    /**
     * Null until the detail reply has been parsed and delivered; the pay dialog reads its amounts,
     * id and prefix from here.
     */
    private Invoice itemInvoice;

    /**
     * Registered in a field initializer because AndroidX requires launchers to be registered
     * before the activity reaches STARTED; any result other than RESULT_OK leaves this screen
     * open.
     */
    private final ActivityResultLauncher<Intent> payResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
    );

    @Override
    protected void attachBaseContext(Context newBase) {
        // Strings and layouts resolve against whatever context LocaleManager.setLocale returns, so
        // they follow the locale it applies.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stringFrom",strFromNoti);
        outState.putString("invoiceId",invoiceId);
        outState.putString("botCodePrefix",botCodePrefix);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_item_detail);
        EdgeToEdge.enable(this);

        final View layoutPaymentBtn = findViewById(R.id.paymentBtnLayout);
        // The root takes the left, top and right system-bar insets with zero bottom padding, while
        // the bottom inset goes to the pay-button bar instead. For example, a 48 px bottom inset
        // gives that bar 48 px plus CommonExtension.getPx(4) of bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {

                Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Adjust the padding to accommodate the system bars
                view.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, 0);
                layoutPaymentBtn.setPadding(layoutPaymentBtn.getPaddingLeft(),layoutPaymentBtn.getPaddingTop(),layoutPaymentBtn.getPaddingRight(),systemBarsInsets.bottom+CommonExtension.getPx(4));

                // Returning CONSUMED stops the insets reaching child views, so they are not padded
                // a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });


        final ListView listAddress = (ListView) findViewById(R.id.list_address);

        final ImageView backToMain =  (ImageView) findViewById(R.id.navigate_back);
        headerLayout = findViewById(R.id.header_layout);
        dueDateLayout = findViewById(R.id.layoutDueDate);

        txtName = findViewById(R.id.txt_name);
        txtAddressDetail = findViewById(R.id.txt_address_detail);
        txtVatID = findViewById(R.id.txt_vat_id);

        textInvoicePaymentDueDate = findViewById(R.id.payment_due_date);
        textInvoiceStatus = findViewById(R.id.text_invoice_status);
        textInvoiceID = findViewById(R.id.text_invoice_id);
        txtBillCycle = findViewById(R.id.txt_bill_cycle_detail);
        txtNetAmount = findViewById(R.id.txt_net_amount);
        btnPay = findViewById(R.id.payment_button);

        TextView txtPhoneNumber = findViewById(R.id.textView);
        txtPhoneNumber.setText(ValteroApp.getAppConfig().getCustomerPhoneNumber());

        Intent i = getIntent();
        // Saved state wins over the intent whenever the activity is being recreated.
        if (savedInstanceState != null) {
            strFromNoti = savedInstanceState.getString("stringFrom");
            invoiceId = savedInstanceState.getString("invoiceId");
            botCodePrefix = savedInstanceState.getString("botCodePrefix");
        } else {
            strFromNoti =  i.getStringExtra("stringFrom");
            invoiceId = i.getStringExtra("invoiceId");
            botCodePrefix = i.getStringExtra("botCodePrefix");
        }

        // A null or empty id skips the request entirely, so the fields keep their layout defaults
        // and itemInvoice stays null.
        if (invoiceId != null) {
            if (!invoiceId.isEmpty()) {
                // The listener is assigned before the request is enqueued, so onResponse always
                // sees it when the reply arrives.
                final Activity self = this;
                onDataComplete = new OnDataComplete() {
                    @Override
                    public void onComplete(final List<AddressInvoice> addressInvoices, Invoice itemInvoice) {
                        // A new adapter is built for each delivered reply, using the list the
                        // network callback filled.
                        adapterList = new ArrayAdapterPaymentDetailListItem(self, R.layout.payment_list_address, addressInvoices);
                        listAddress.setAdapter(adapterList);
                        setInitInvoice(itemInvoice);
                        // Stored after the views are filled so the pay button can read the amounts
                        // and id.
                        PaymentDetailListItem.this.itemInvoice = itemInvoice;
                    }
                };
                doCallApiDetail(invoiceId);
            }
        }

        final PaymentDetailListItem self = this;
        // The dialog opens with the plain net amount and recomputes the shown total each time the
        // choice changes.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonDlg.build(PaymentDetailListItem.this).deductDialog(
                        getString(R.string.do_you_deduct_withholding_tax),// Title
                        getString(R.string.remark_withholding_tax), // Description for spinner
                        getString(R.string.next2),
                        itemInvoice.getSumNetAmount(),  // initial netAmount
                        new CommonDlg.OnSelectDeductChange() {
                            @Override
                            public void onSelectChange(TextView taxReduction, TextView netAmount, int chosenIndex) {
                                // Index 1 means withholding tax is deducted and any other index
                                // means it is not. For example, with sumNetAmount 1070 and
                                // sumNetAmountWHT 1040, choosing index 1 shows 1040 and the
                                // tax-reduction view appears.
                                String strNetAmount = (chosenIndex==1)?
                                        CommonExtension.formatCurrency(itemInvoice.getSumNetAmountWHT()):
                                        CommonExtension.formatCurrency(itemInvoice.getSumNetAmount());

                                if (chosenIndex==1) { // deduct WHT
                                    taxReduction.setVisibility(View.VISIBLE);
                                } else {
                                    taxReduction.setVisibility(View.GONE);
                                }
                                // Update with localized format
                                netAmount.setText(
                                        getString(R.string.net_amount_2, strNetAmount));

                            }
                        },
                        new CommonDlg.OnDropDownDlgOk() {
                            @Override
                            public void dropDownDlgOk(int chosenIndex) {
                                // Uses the same index rule as the preview, so the amount passed on
                                // matches what the dialog last showed. The index itself is
                                // forwarded as the deduct flag, with an empty payment method.
                                double netAmount = (chosenIndex==1)?
                                        itemInvoice.getSumNetAmountWHT():
                                        itemInvoice.getSumNetAmount();

                                Intent i = PaymentFlowSelectPayChannelMoreActivity.genIntent(
                                        self,
                                        itemInvoice.getInvoiceID(),
                                        netAmount,
                                        chosenIndex, // deductWHT
                                        itemInvoice.getBotCodePrefix(),
                                        "" // paymentMethod
                                );
                                // Launched through the registered launcher so an OK result from
                                // the payment flow finishes this screen too.
                                payResultLauncher.launch(i);
                            }
                        }
                ).show();

            }
        });

        backToMain.setOnClickListener(v -> finish());
    }

    /**
     * Copies the parsed invoice into the views. It expects a payment due date, which the reply
     * parser always sets before this is called.
     */
    public void setInitInvoice(Invoice invoiceItem) {
        txtName.setText(invoiceItem.getCustomerName());
        txtAddressDetail.setText(invoiceItem.getCustomerAddress());
        txtVatID.setText(invoiceItem.getCustomerTaxId());

        textInvoiceID.setText(invoiceItem.getInvoiceID());

        txtBillCycle.setText(invoiceItem.getBetweenDate());

        txtNetAmount.setText(CommonExtension.formatCurrency(invoiceItem.getSumNetAmount()));
        // Uses the device's default locale with a day/month/year pattern, unlike the parser's
        // year-month-day input format.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        textInvoicePaymentDueDate.setText(sdf.format(invoiceItem.getPaymentDueDate().getTime()));

        // Only status 2 is shown as paid, hiding the pay button and due-date row. Any other value,
        // including the 0 that optInt yields when the field is absent, is shown as overdue with
        // the pay button visible.
        if (invoiceItem.getInvoiceStatus() == 2) {
            textInvoiceStatus.setText(getText((R.string.paid)));
            headerLayout.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            dueDateLayout.setVisibility(View.GONE);
        } else {
            textInvoiceStatus.setText(getText((R.string.overdue)));
            headerLayout.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback through which the parsed invoice and its address rows reach the UI; it is always
     * invoked on the main thread.
     */
    public interface OnDataComplete {
        void onComplete(List<AddressInvoice> addressInvoices, Invoice invoice);
    }

    /**
     * Returns the Invoice at once, still empty, because the request is asynchronous. The same
     * object and address list are filled later on OkHttp's thread and passed to onDataComplete;
     * onCreate ignores the return value.
     */
    public Invoice doCallApiDetail(final String inovoiceId) {


        // Shared with the callback below, so the list and the invoice handed to the listener are
        // exactly these objects.
        final List<AddressInvoice> addresss = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        final Invoice invoice = new Invoice();

        try {

            JSONObject jsonDetailPost = new JSONObject();



            // The request body carries the User channel, login and Facebook fields plus the
            // invoice id.
            jsonDetailPost.put("channel", User.getChannel());
            jsonDetailPost.put("userName", User.getEmail());
            jsonDetailPost.put("password", User.getPassword());
            jsonDetailPost.put("facebookId", User.getFacebookId());
            jsonDetailPost.put("facebookTokenId", User.getFacebookToken());

            jsonDetailPost.put("invoiceId", inovoiceId);

            Request.Builder builder = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON,
                    jsonDetailPost.toString());

            Request request = builder.url(
                    API.getRealUrl(API.URL_API_INVOICE_DETAIL)).post(body).build();

            ValteroLog.d(TAG, "Api invoice detail url : " +request.url());
            ValteroLog.d(TAG, "Api invoice detail post invoiceId : " + inovoiceId);
            // enqueue returns immediately and runs the callbacks on an OkHttp worker thread, so
            // every toast and view update is posted back with runOnUiThread.
            OkHttpService.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    PaymentDetailListItem.this.runOnUiThread(() -> Toast.makeText(PaymentDetailListItem.this,
                            getString(R.string.error_format, e.getLocalizedMessage()),
                            Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A non-2xx reply only closes the response: no message appears and the
                    // listener is never called.
                    if (response.isSuccessful()) {

                        try {
                            // string() reads the whole body and closes it, so the body can be read
                            // only once.
                            String responseStr = response.body().string();
                            JSONObject resultJsonDetail;
                            resultJsonDetail = new JSONObject(responseStr);

                            // get(...).toString() accepts the id whether the JSON holds it as a
                            // number or as a string.
                            invoice.setInvoiceID(resultJsonDetail.get("invoiceId").toString());
                            invoice.setInvoiceStatusTH(resultJsonDetail.getString("invoiceStatusTH"));
                            invoice.setSumNetAmount(resultJsonDetail.getDouble("sumNetAmount"));
                            invoice.setSumNetAmountWHT(resultJsonDetail.getDouble("sumNetAmountWHT"));
                            invoice.setInvoiceStatusEN(resultJsonDetail.getString("invoiceStatusEn"));
                            // optInt falls back to 0 when the key is missing instead of throwing,
                            // unlike the getters around it.
                            invoice.setInvoiceStatus(resultJsonDetail.optInt("invoiceStatus"));
                            invoice.setBotCodePrefix(botCodePrefix);

                            // All dates in the reply must be in year-month-day form; anything else
                            // throws ParseException, which the catch below turns into a toast.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = formatter.parse(resultJsonDetail.getString("invoiceDate"));
                            invoice.setInvoiceDate(date);
                            date = formatter.parse(resultJsonDetail.getString("paymentDueDate"));
                            invoice.setPaymentDueDate(date);

                            invoice.setVat(resultJsonDetail.getInt("vat"));
                            invoice.setSumAmount(resultJsonDetail.getDouble("sumAmount"));
                            // Every hyphen gets spaces around it, so "A-B" becomes "A - B".
                            invoice.setBetweenDate(resultJsonDetail.getString("betweenDate").replace("-", " - "));
                            invoice.setCustomerName(resultJsonDetail.getString("customerName"));
                            invoice.setCustomerAddress(resultJsonDetail.getString("customerAddress"));
                            invoice.setCustomerTaxId(resultJsonDetail.getString("customerTaxId"));

                            // isNull is true both for a missing key and for a JSON null, so an
                            // unpaid invoice without this field parses without error.
                            if (! resultJsonDetail.isNull("paymentSucDate") ) {
                                date = formatter.parse( resultJsonDetail.getString("paymentSucDate"));
                                invoice.setPaymentSuccDate(date);
                            }

                            // The list value is read as a string and parsed again into an array,
                            // and each element must carry a description, amounts, a detail id and
                            // a delivery date.
                            JSONArray jsonArrayResult = new JSONArray(resultJsonDetail.getString("listInvoiceDetail"));
                            for (int i = 0; i < jsonArrayResult.length(); i++) {
                                JSONObject detailJson = jsonArrayResult.getJSONObject(i);

                                final AddressInvoice address = new AddressInvoice();

                                address.setAddress(detailJson.getString("description"));
                                address.setNetAmount(detailJson.getDouble("netAmount"));
                                address.setDiscount(detailJson.getDouble("discount"));
                                address.setInvoiceDetail(detailJson.getInt("invDetailId"));

                                Date dateDelivery = formatter.parse(detailJson.getString("deliveryDate"));
                                address.setAddressDate(dateDelivery);
                                addresss.add(address);
                            }

                            invoice.setListAddress(addresss);

                            // The listener is only set in onCreate when an id is present, which is
                            // also the only case in which this request is sent.
                            if (onDataComplete != null) {
                                PaymentDetailListItem.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onDataComplete.onComplete(addresss, invoice);
                                    }
                                });
                            }
                        } catch (final ParseException | JSONException e) {
                            PaymentDetailListItem.this.runOnUiThread(() -> Toast.makeText(PaymentDetailListItem.this,
                                    getString(R.string.error_format, e.getLocalizedMessage()),
                                    Toast.LENGTH_SHORT).show());
                        }
                    } else {
                        response.close();
                    }
                }
            });

        } catch (JSONException e) {
            // This catch covers only building the request JSON; failures in the reply are handled
            // inside the callback.
            PaymentDetailListItem.this.runOnUiThread(() -> Toast.makeText(this, getString(R.string.system_error), Toast.LENGTH_LONG).show());
        }

        // The returned object is still empty here; its fields are set only once the reply arrives.
        return invoice;
    }
}
