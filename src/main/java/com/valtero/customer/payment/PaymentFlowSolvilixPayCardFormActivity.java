/*
 * Lets the user charge one invoice with a saved Solvilix card. The invoice id, net amount and wht
 * come from intent extras or from saved state. init then wires the views, asks for the card list,
 * and logs in again. A successful login stores the Solvilix customer id and posts a message to the
 * handler, which reloads the list. The network callbacks reach the UI only through runOnUiThread
 * or that handler. The pay button depends on isNoCard, which only a 200 card-list response
 * changes, and a confirmed charge ends with RESULT_OK once the user accepts the thank-you dialog.
 */
package com.valtero.customer.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.activity.AddCreditCardActivity;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.base.BeginActivity;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.model.SolvilixCard;
import com.valtero.customer.payment.paymethod.PaySolvilix;
import com.valtero.customer.services.PaymentSettingPref;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays one invoice with a saved Solvilix card. It logs in again on open to refresh the customer id,
 * lists the saved cards, and charges the invoice after the user confirms. On a successful charge
 * it finishes with RESULT_OK.
 */
public class PaymentFlowSolvilixPayCardFormActivity extends BeginActivity {

    /**
     * Tag for the ValteroLog calls in the login, charge and list callbacks.
     */
    private static final String TAG = PaymentFlowSolvilixPayCardFormActivity.class.getSimpleName();

    /**
     * Each key is used twice: as the intent extra name in genIntent and as the saved-state key in
     * onSaveInstanceState.
     */
    public static final String ARG_INVOICE_ID = "invoice_id";
    public static final String ARG_NET_AMOUNT = "net_amount";
    public static final String ARG_WHT = "wht";

    private static final int CHOICE_CREDIT_CARD = 0;
    private static final int CHOICE_LINE_PAY = 1;
    private static final int CHOICE_CASH = 3;
    private static final int CHOICE_INVOICE = 4;
    private static final int CHOICE_OTHER = 99;
    private static final int ITEM_CREDIT_CARD = 100;
    private static final int ITEM_CASH = 101;
    private static final int ITEM_INVOICE = 102;

    /**
     * onActivityResult finishes with RESULT_OK only when a result comes back under this request
     * code with RESULT_OK.
     */
    private static final int REQ_ONLINE_BANKING = 101;
    /**
     * Message codes read by the handler callback built in init; network threads post these instead
     * of touching views themselves.
     */
    private static final int MSG_REFRESH_CREDIT_CARD_LIST = 1111;
    private static final int MSG_INVALID_OPEN = 1112;

    /**
     * Sent as the invoice to charge in doPayNow; stays null if neither the extras nor the saved
     * state carry it.
     */
    private String mInvoiceId;
    /**
     * Restored and saved with the other two extras; it is not sent with the charge request.
     */
    private double mNetAmount;
    /**
     * Passed unchanged to the charge request next to the invoice id.
     */
    private int wht;
    /**
     * Built once in init; the login, add-card and edit-card paths post MSG_ codes to it to reload
     * the list or leave the screen.
     */
    private Handler handler;
    private View mBtnPayNow;
    private OnSubmitClickListener submitClickListener;
    /**
     * Alias for this, so anonymous listeners and callbacks can pass the activity as a Context.
     */
    private Activity self;
    /**
     * Starts true, so the pay button shows the no-card dialog until a 200 list response reports at
     * least one card.
     */
    private boolean isNoCard = true;

    /**
     * Container that listCard clears and fills with one inflated row per card.
     */
    private ViewGroup cardListLayout;
    private View noCardIndicator;
    private View btnAddCard;

    private Toolbar toolbar;
    private  FragmentManager validFm;
    private  String validTag;

    public  void setSubmitClickListener(OnSubmitClickListener submitClickListener){
        this.submitClickListener = submitClickListener;
    }

    /**
     * Packs the three extras under the ARG_ keys that initSaveInstanceState reads back;
     * FLAG_ACTIVITY_PREVIOUS_IS_TOP is the only flag set.
     */
    public static Intent genIntent(Context context, String invoiceId, double netAmount, int wht) {
        final Intent args = new Intent(context, PaymentFlowSolvilixPayCardFormActivity.class);
        args.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        args.putExtra(ARG_INVOICE_ID, invoiceId);
        args.putExtra(ARG_NET_AMOUNT, netAmount);
        args.putExtra(ARG_WHT, wht);
        return args;
    }

    /**
     * Plain start with no result; the RESULT_OK set on success is not delivered to the caller.
     */
    public static void start(Context context, String invoiceId, double netAmount, int wht) {
        context.startActivity(genIntent(context, invoiceId, netAmount, wht));
    }

    /**
     * The caller gets RESULT_OK under reqCode after a charge succeeds and the user presses OK on
     * the thank-you dialog.
     */
    public static void startForResult(final Activity activity, String invoiceId, double netAmount, int wht, int reqCode) {
        activity.startActivityForResult(
                genIntent(activity, invoiceId, netAmount, wht),
                reqCode
        );
    }

    /**
     * A non-null restored bundle takes priority over the intent. Missing numbers fall back to 0
     * and a missing invoice id becomes null, so a recreated screen keeps the values it was first
     * opened with.
     */
    @Override
    protected void initSaveInstanceState(Bundle inState) {
        if (inState != null) {
            this.mInvoiceId = inState.getString(ARG_INVOICE_ID);
            this.mNetAmount = inState.getDouble(ARG_NET_AMOUNT, 0);
            this.wht = inState.getInt(ARG_WHT, 0);
        } else {
            this.mInvoiceId = getIntent().getStringExtra(ARG_INVOICE_ID);
            this.mNetAmount = getIntent().getDoubleExtra(ARG_NET_AMOUNT, 0.0);
            this.wht = getIntent().getIntExtra(ARG_WHT, 0);
        }
    }

    /**
     * Writes the same three keys that initSaveInstanceState reads, so a recreated activity charges
     * the same invoice.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_INVOICE_ID, this.mInvoiceId);
        outState.putDouble(ARG_NET_AMOUNT, this.mNetAmount);
        outState.putInt(ARG_WHT,this.wht);
    }

    @Override
    protected void initToolbar(){
        // set up the toolbar for this screen
        this.toolbar = (Toolbar) findViewById(R.id.inc_toolbar);
        TextView titleTextView = (TextView) this.toolbar.findViewById(R.id.title);
        titleTextView.setText(getString(R.string.credit_card_payment_title2));
        // The toolbar back arrow uses the normal back handling, so it leaves the screen without
        // setting a result.
        this.toolbar.findViewById(R.id.nav_back).setOnClickListener(v ->{
            onBackPressed();
        });
    }

    @Override
    protected void init() {
        View layoutMain = findViewById(R.id.layout_main);
        View layoutContent = findViewById(R.id.layout_content);
        // The top and side system-bar insets pad the outer layout, while the bottom inset pads
        // only the content area. Returning CONSUMED stops child views from applying the insets a
        // second time.
        ViewCompat.setOnApplyWindowInsetsListener(layoutMain, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                layoutContent.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });


        self = this;
        cardListLayout = findViewById(R.id.layout_card_list);
        noCardIndicator = findViewById(R.id.txt_no_card_indicator);
        btnAddCard = findViewById(R.id.btn_add_card);

        TextView detailText = findViewById(R.id.txt_detail);
        // The finance phone number from the app config is put into the tax_term text shown below
        // the card list.
        String financePhoneNumber = ValteroApp.getAppConfig().getFinancePhoneNumber();
        detailText.setText(getString(R.string.tax_term, financePhoneNumber));


        btnAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddCreditCardActivity.buildIntent(v.getContext());
                // Opened through addCreditCardLauncher, so a RESULT_OK from the add-card screen
                // triggers a list reload.
                addCreditCardLauncher.launch(intent);
            }
        });

        mBtnPayNow = findViewById(R.id.btn_pay_now);
        mBtnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNoCard is true until a list response with cards arrives, so a tap made before
                // or during loading shows the no-card dialog.
                if(!isNoCard){
                    new AlertDialog.Builder(self)
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.confirm_payment)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The analytics event is logged only after the user confirms,
                                    // just before the charge request goes out.
                                    firebaseAnalytics.logEvent("pay_with_credit_card", new Bundle());
                                    doPayNow();
                                }
                            }).setNegativeButton(R.string.btn_cancel, null)
                            .create().show();
                } else{
                    new AlertDialog.Builder(self)
                            .setTitle(R.string.error)
                            .setMessage(R.string.no_card_registered)
                            .setPositiveButton(R.string.add_credit_card, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Runs the add-card button's own listener, so this path also
                                    // reloads the list through the launcher.
                                    btnAddCard.performClick();
                                }
                            }).create().show();
                }
            }
        });

        // The list is requested with the customer id stored before the login below finishes. A
        // successful login saves the new id and reloads the list.
        doListSolvilixCards();
        // The guard builds the handler only once, so posting messages always goes to the same
        // instance.
        if(handler==null){
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    switch (msg.what){
                        case MSG_REFRESH_CREDIT_CARD_LIST:
                            doListSolvilixCards();
                            break;
                        case MSG_INVALID_OPEN:
                            // Leaves the screen through the back dispatcher; every failed or
                            // rejected login posts this code.
                            getOnBackPressedDispatcher().onBackPressed();
                            break;
                    }
                    return false;
                }
            });
        }

        // Covers the login request and is dismissed first in both callbacks.
        ProgressDialog pg = ProgressDialog.show(self, getString(R.string.please_wait), null);

        // Logging in again with the stored credentials refreshes the Solvilix customer id before any
        // charge.
        CallApi.call(self).doLogin(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), "", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                pg.dismiss();
                // A network failure during login closes the screen and shows a connection toast.
                handler.sendEmptyMessage(MSG_INVALID_OPEN);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String message = getString(R.string.internet_connection_problem);
                        Toast.makeText(self, message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                pg.dismiss();
                // Only a successful HTTP status is parsed; after that, the responseCode field in
                // the body decides the outcome.
                if (response.isSuccessful()) {
                    String responseBodyStr = response.body().string();
                    try {
                        JSONObject respJson = new JSONObject(responseBodyStr);
                        // Read as an int here, while doPayNow reads the same field name as a
                        // string.
                        int resultCode = respJson.getInt("responseCode");
                        if (resultCode == 200) {
                            // A null solvilixCustomerId is saved as null. doListSolvilixCards then skips
                            // the card request, so no cards are ever shown.
                            String solvilixCustomerId = respJson.isNull("solvilixCustomerId") ? null : respJson.getString("solvilixCustomerId");
                            User.saveSolvilixCustomerId(solvilixCustomerId);
                            handler.sendEmptyMessage(MSG_REFRESH_CREDIT_CARD_LIST);
                        } else {
                            // Any body code other than 200 closes the screen, like an HTTP failure
                            // does.
                            handler.sendEmptyMessage(MSG_INVALID_OPEN);
                            runOnUiThread(() ->{
                                        final String message = getString(R.string.error_server);
                                        Toast.makeText(self, message, Toast.LENGTH_LONG).show();
                                    }
                            );
                        }
                    } catch (JSONException ex) {
                        // A body that is not valid JSON only shows a format toast. The screen
                        // stays open and the list is not reloaded.
                        ValteroLog.e(TAG, ex.getMessage(), ex);
                        final String exmsg = getString(R.string.error_format, ex.getLocalizedMessage());
                        runOnUiThread(() -> Toast.makeText(self,exmsg,Toast.LENGTH_SHORT).show());
                    }

                } else {
                    // Closes the unread body before the screen is closed.
                    response.close();
                    handler.sendEmptyMessage(MSG_INVALID_OPEN);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String message = getString(R.string.error_server);
                            Toast.makeText(self, message,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getResourceLayoutId() {
        // Layout inflated for this screen; init looks up the list, button and toolbar views in it.
        return R.layout.solvilix_pay_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult needs. The reload goes through the handler that init creates.
     */
    ActivityResultLauncher<Intent> addCreditCardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // a card was added, reload the list
            handler.sendEmptyMessage(MSG_REFRESH_CREDIT_CARD_LIST);

        }
    });

    /**
     * Only REQ_ONLINE_BANKING is handled; results under other request codes, or with any other
     * result code, leave the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ONLINE_BANKING:
                if (resultCode == RESULT_OK) {
                    // success
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Charges mInvoiceId with wht for the stored user email; the chosen card is not passed. A
     * progress dialog covers the request and is dismissed first in both callbacks.
     */
    private void doPayNow() {

        final ProgressDialog pg = ProgressDialog.show(self, null, getString(R.string.please_wait));
        CallApi.call(this).doSolvilixChargeInvoice(User.getEmail(), mInvoiceId, wht, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                pg.dismiss();
                runOnUiThread(() -> {
                    final String message = getString(R.string.internet_connection_problem);
                    Toast.makeText(self, message, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                pg.dismiss();
                // The body is read and logged before the status check, so error responses are
                // logged as well.
                String body = response.body().string();
                ValteroLog.d(TAG, "response solvilix charge invoice : " + body);
                if (response.isSuccessful()) {
                    try {
                        final JSONObject respJson = new JSONObject(body);
                        // responseCode is compared as the string "200", so a body that has it as
                        // the number 200 still matches through getString.
                        String code = respJson.getString("responseCode");
                        // responseDesc becomes the error text on failure; a JSON null becomes Java
                        // null.
                        String address = respJson.isNull("responseDesc")?null:respJson.optString("responseDesc");
                        if (code.equals("200")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog cannot be cancelled, so OK is the only way to
                                    // reach setResult and finish from a successful charge.
                                    new MaterialAlertDialogBuilder(self)
                                            .setTitle(getString(R.string.pay_flow_thank_you_toolbar_title))
                                            .setMessage(getString(R.string.alert_payment_creditcard_complete))
                                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }).setCancelable(false)
                                            .create()
                                            .show();
                                }
                            });
                        } else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failure with a null or empty description shows nothing,
                                    // and the screen stays as it was.
                                    if(address!=null && address.length()>0){
                                        AlertDialog dlg = CommonDlg.build(self).alert(
                                                getString(R.string.error),
                                                address,
                                                getString(R.string.btn_ok),
                                                null
                                        );
                                        dlg.setCancelable(true);
                                        dlg.show();
                                    }
                                }
                            });
                        }

                    } catch (JSONException ex) {
                        // A malformed charge response is only printed; the user sees no message.
                        ex.printStackTrace();
                    }
                } else {
                    runOnUiThread(() -> {
                        // On an HTTP error status, the status message from the response is shown
                        // as a toast.
                        Toast.makeText(self, response.message(), Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }


    /**
     * Rebuilds the list from scratch on every call. With no cards it only clears the rows and
     * shows the empty indicator; otherwise it inflates one row per card.
     */
    public void listCard(CreditCardData data) {
        if (data.cards == null || data.cards.isEmpty()) {
            cardListLayout.removeAllViews();
            noCardIndicator.setVisibility(View.VISIBLE);
        } else {
            noCardIndicator.setVisibility(View.GONE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cardListLayout.removeAllViews();
            for (final SolvilixCard card : data.cards) {

                // Inflated with no parent and attached later by addView, so the layout params in
                // the row's root are not applied.
                View itemView = inflater.inflate(R.layout.ex_list_item_payment_creditcard_card, null, false);
                ImageView brandLogo = itemView.findViewById(R.id.imv_cc_brand_logo);
                TextView lastDigits = itemView.findViewById(R.id.txt_last_4_digits);
                View activeBadge = itemView.findViewById(R.id.txt_active_card);

                // A null brand becomes "", which falls to the generic icon. The match is
                // case-sensitive, so "visa" also gets the generic icon.
                switch (card.getBrand() == null ? "" : card.getBrand()) {
                    case "Visa":
                        brandLogo.setImageResource(R.drawable.ic_logo_visa);
                        break;
                    case "MasterCard":
                        brandLogo.setImageResource(R.drawable.ic_logo_mastercard);
                        break;
                    case "JCB":
                        brandLogo.setImageResource(R.drawable.ic_logo_jcb);
                        break;
                    default:
                        brandLogo.setImageResource(R.drawable.ic_credit_card);
                        break;
                }
                // Masks all but the stored digits; for example, lastDigits "4242" shows as
                // "***4242".
                lastDigits.setText(String.format("%s%s", "***", card.getLastDigits()));
                // A card counts as active only when its id equals defaultCard; the badge and the
                // edit dialog both use this flag.
                boolean isActive = (data.defaultCard!= null && data.defaultCard.equals(card.getId()));
                if (isActive) {
                    activeBadge.setVisibility(View.VISIBLE);
                 } else {
                    activeBadge.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expiry becomes the first day of the expiry month at midnight; for
                        // example, month 7 and year 2027 give 2027-07-01T00:00.
                        final PaymentFlowSolvilixEditCardForm dlg = PaymentFlowSolvilixEditCardForm.newInstance(card.getId(), card.getName(), card.getLastDigits(),
                                LocalDateTime.of(card.getExpirationYear(), card.getExpirationMonth(), 1, 0, 0), card.getBrand(), null, isActive);
                        // After the edit dialog reports a change, it is closed and the list is
                        // fetched again through the handler.
                        dlg.setOnCardListener(new PaymentFlowSolvilixEditCardForm.OnCardListener() {
                            @Override
                            public void onRefresh() {
                                dlg.dismiss();
                                handler.sendEmptyMessage(MSG_REFRESH_CREDIT_CARD_LIST);
                            }
                        });
                        // Shown full screen through the support fragment manager with no tag.
                        dlg.setFullScreen(true);
                        dlg.show(getSupportFragmentManager(), null);
                    }
                });
                cardListLayout.addView(itemView);
            }

        }

    }


    /**
     * Result of one list request: the cards in response order and the id of the default card.
     */
    private static class CreditCardData {
        public String defaultCard;
        public List<SolvilixCard> cards;
    }

    /**
     * Nothing is requested or drawn when no Solvilix customer id is stored. The list then keeps
     * whatever was rendered before.
     */
    private void doListSolvilixCards() {
        // A fresh holder on each call, with cards starting empty, so any parsed response that adds
        // no cards draws an empty list.
        final CreditCardData data = new CreditCardData();

        data.cards = new ArrayList<SolvilixCard>();
        if(User.getSolvilixCustomerId()!=null){
            final ProgressDialog pg = ProgressDialog.show(self, null, getString(R.string.please_wait));
            new PaySolvilix(self).listAllCards(this, User.getSolvilixCustomerId(), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    pg.dismiss();
                    self.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(self, getString(R.string.internet_connection_problem), Toast.LENGTH_SHORT).show();
                        }
                    });

                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    pg.dismiss();
                    String responseBodyStr = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseBody = new JSONObject(responseBodyStr);
                            int responseCode = responseBody.getInt("responseCode");
                            // responseDesc is required for every response; if it is missing, a
                            // JSONException is thrown and nothing is redrawn.
                            String responseDesc = responseBody.getString("responseDesc");
                            // Code 100 shows responseDesc in an error dialog, and the list below
                            // it is then drawn with no cards.
                            if (responseCode == 100) {

                                runOnUiThread(() -> {
                                    AlertDialog dlg = CommonDlg.build(self).alert(
                                            getString(R.string.error),
                                            responseDesc,
                                            getString(R.string.btn_ok),
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                            }
                                    );

                                    dlg.show();
                                });


                            } else if (responseCode == 200) {
                                JSONObject cardListWrapper = responseBody.getJSONObject("cardList");
                                JSONArray cardList = cardListWrapper.getJSONArray("data");

                                // optString gives "" when defaultCard is absent, so no card id
                                // matches it.
                                data.defaultCard = responseBody.optString("defaultCard");
                                // The only place isNoCard changes; responses with other codes
                                // leave the earlier value.
                                isNoCard = cardList.length() <= 0;
                                for (int i = 0; i < cardList.length(); i++) {
                                    JSONObject cc = cardList.getJSONObject(i);

                                    // Missing fields become "" or 0 through the opt getters rather
                                    // than throwing.
                                    SolvilixCard solvilixCard = new SolvilixCard(
                                            cc.optString("id"),
                                            cc.optString("name"),
                                            cc.optString("brand"),
                                            cc.optString("lastDigits"),
                                            cc.optInt("expirationMonth"),
                                            cc.optInt("expirationYear")
                                    );
                                    data.cards.add(solvilixCard);
                                }

                            }
                            // Runs for every response that parses, whatever its code, so the list
                            // always matches this response.
                            runOnUiThread(() -> {
                                listCard(data);
                            });

                        } catch (JSONException ex) {
                            // A parse error leaves the previously drawn list and isNoCard
                            // unchanged.
                            ex.printStackTrace();
                        }
                    } else {
                        runOnUiThread(() -> {
                            // On an HTTP error status, the status message is shown and the list is
                            // left as it was.
                            Toast.makeText(self, response.message(), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });
        }

    }

    /**
     * Callback that receives the tapped view and a PaymentSettingPref payment choice; it is set
     * through setSubmitClickListener.
     */
    public interface OnSubmitClickListener {
        void onClick(View v, PaymentSettingPref.PaymentChoice choice);
    }

}
