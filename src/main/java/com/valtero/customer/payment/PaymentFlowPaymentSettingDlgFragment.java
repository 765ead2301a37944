/*
 * Shows a full-screen dialog where the user picks a payment method, then stores it either locally
 * or on the server. On init it first repeats a login call with the stored credentials. Only after
 * that succeeds does it build group rows, filtered by user type, app config flags and the full-day
 * mode, and preselect the method stored in preferences. Tapping a group row sets selectedChoice
 * and inserts that group's single child row into the shared dataSet list, collapsing every other
 * group; the credit-card group first fetches the card list. The confirm button validates the
 * choice, saves it, notifies the submit listener and dismisses. setFullDay and setTextButton are
 * only read in init, so they must be called before the dialog is shown.
 */
package com.valtero.customer.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.activity.WebViewActivity;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.payment.paymethod.PaySolvilix;
import com.valtero.customer.services.PaymentSettingPref;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.widget.view.TextViewPlus;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PaymentFlowPaymentSettingDlgFragment extends BeginDlgFragment
{
    public static final int REQ_PAY_METHOD = 90;
    private static final String TAG = PaymentFlowPaymentSettingDlgFragment.class.getSimpleName();
    /**
     * Group row view types. Each value is also the key into items and radioGroupMap, and the
     * childOf value of that group's child row. They share getItemViewType with the ITEM_* values,
     * so the two sets must not overlap.
     */
    private static final int CHOICE_LINE_PAY = 1;
    private static final int CHOICE_CASH = 3;
    private static final int CHOICE_INVOICE = 4;
    private static final int CHOICE_CREDIT_CARD = 0;
    private static final int CHOICE_OTHER = 99;
    /**
     * Application context, used for toasts, network calls and launching URIs. Because it is not an
     * Activity context, launchUri has to add FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context = ValteroApp.getApp().getApplicationContext();
    /**
     * Child row view types (100 and up). ITEM_INVOICE is used both by the invoice child and by the
     * child of the CHOICE_OTHER group, so both render the invoice layout.
     */
    private static final int ITEM_CREDIT_CARD = 100;
    private static final int ITEM_CASH = 101;
    private static final int ITEM_INVOICE = 102;
    private static final int CHOICE_PREPAID = 5;
    private static final int ITEM_PREPAID = 103;
    private static final int CHOICE_PROMPTPAY = 6;
    private static final int ITEM_PROMPTPAY = 104;
    /**
     * What values the handler's callback understands: refresh the card list, or dismiss the dialog
     * after a failed open.
     */
    private static final int MSG_REFRESH_CREDIT_CARD_LIST = 1111;
    private static final int MSG_INVALID_OPEN = 1112;
    /**
     * Filled by the GroupVH constructor, keyed by group type. A new view holder for the same type
     * replaces the earlier radio button, so only the latest bound radio per type is toggled.
     */
    private final HashMap<Integer, RadioButton> radioGroupMap = new HashMap<>();
    /**
     * A flat row list holding the group rows in display order. At most one child row sits directly
     * after its expanded group. The adapter holds this same list object, so every add or remove
     * here must be followed by a notify call.
     */
    private List<ItemData> dataSet;
    /**
     * Maps each group type to the child row that expandGroup inserts. CHOICE_LINE_PAY maps to
     * null, so expanding that group inserts nothing.
     */
    private HashMap<Integer, Object> items;
    private Toolbar toolbar;
    private ExpandableAdapter mAdapter;
    private TextViewPlus mBtnConfirm;
    private RecyclerView mChoiceList;
    /**
     * Written by the group click listeners, by refreshCardList and by the preselection step after
     * login. The confirm button reads it; null means nothing is chosen yet.
     */
    private PaymentSettingPref.PaymentChoice selectedChoice;
    private OnSubmitClickListener submitClickListener;
    /**
     * Stays true until refreshCardList parses a card list with at least one card. While it is
     * true, confirming the credit-card choice is refused.
     */
    private boolean isNoCard = true;
    /**
     * Created on the main thread only inside the first successful login response. Callers check
     * for null, so messages sent before then are not delivered.
     */
    private Handler handler;
    /**
     * Replacement label for the confirm button. An empty string keeps the label from the layout.
     */
    private String textChange = "";
    /**
     * When true, confirm saves only the full-day preference without a server call, and several
     * groups are hidden.
     */
    private boolean fullDay = false;
    /**
     * Called by the prepaid child's wallet button. It may be null, in which case the button does
     * nothing.
     */
    private OnOpenWalletListener listener;

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * created, as the Activity Result API requires. A RESULT_OK from the card form sends
     * MSG_REFRESH_CREDIT_CARD_LIST, which relies on the handler already existing from the login
     * response.
     */
    ActivityResultLauncher<Intent> addCreditCardLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            handler.sendEmptyMessage(MSG_REFRESH_CREDIT_CARD_LIST);
                        }
            });

    /**
     * Takes no arguments. Configuration goes through the setters, which must run before show.
     */
    public static PaymentFlowPaymentSettingDlgFragment newInstance()
    {
        return new PaymentFlowPaymentSettingDlgFragment();
    }

    @Override
    protected void initSaveInstanceState(@Nullable Bundle bundle)
    {

    }

    @Override
    protected void initToolbar(View view)
    {
        // The toolbar is an included layout. Its back button simply dismisses the dialog without
        // saving anything.
        toolbar = (Toolbar) view.findViewById(R.id.inc_toolbar);
        ((TextView) toolbar.findViewById(R.id.title)).setText(getString(R.string.pay_flow_select_payment_channel));
        toolbar.findViewById(R.id.nav_back).setOnClickListener(v -> dismiss());

    }

    @Override
    protected void init(@Nullable View view)
    {

        // The content layout receives the side and bottom insets. The main layout, handled below,
        // receives the top and side insets.
        final View layoutContent = view.findViewById(R.id.layout_content);

        // Splits the system bar insets so the main layout clears the status bar while the
        // scrolling content clears the navigation bar. Returning CONSUMED stops child views from
        // applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(
                view.findViewById(R.id.layout_main),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                        Insets statusInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                        view.setPadding(statusInsets.left,statusInsets.top,statusInsets.right, 0);
                        layoutContent.setPadding(statusInsets.left, 0, statusInsets.right, statusInsets.bottom);
                        return WindowInsetsCompat.CONSUMED;
                    }
                }
        );

        mBtnConfirm = (TextViewPlus) view.findViewById(R.id.pay_flow_confirm_btn);
        // Applied once at init. Calling setTextButton after the view exists has no effect until
        // the next init.
        if (!textChange.isEmpty()) {
            mBtnConfirm.setText(textChange);
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v) {
                // Checks run in this order: no choice, then an empty prepaid balance, then credit
                // card with no registered card. Only after all three pass is anything saved.
                if (selectedChoice == null) {
                    Toast.makeText(getActivity(), R.string.please_choose_payment_chice, Toast.LENGTH_SHORT).show();
                    return;
                }

                // For example, a prepaid balance of 0 blocks saving the prepaid choice and shows
                // the warning dialog, so the user has to pick another method.
                if (selectedChoice == PaymentSettingPref.PaymentChoice.SAVE_PREPAID && User.getPrepaidCredit() <= 0) {
                    DialogBuilder.createSimpleDialog(
                            getActivity(),
                            getString(R.string.warning),
                            getString(R.string.msg_error_insufficient_prepaid_change_other),
                            getString(R.string.btn_ok),
                            null
                    ).show();
                    return;
                }

                // isNoCard only turns false after refreshCardList has loaded at least one card.
                // Choosing credit card before the list has loaded is therefore refused.
                if (selectedChoice == PaymentSettingPref.PaymentChoice.SAVE_CREDIT_CARD && isNoCard) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
                    alertDialogBuilder.setTitle("No card registered");
                    alertDialogBuilder.setMessage(String.format("%s\n\n%s", "This option is allow for you have at least one registered card.", "Please add new card for saving this option."));
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.agree), (DialogInterface.OnClickListener) (dialog, which) -> alertDialog.dismiss());
                    alertDialog.show();
                    return;
                }

                // In full-day mode the choice is saved only to local preferences and no request is
                // made.
                if (fullDay) {
                    User.saveFullDayPaymentType(selectedChoice.getString());
                    // The preference is already written before this check, so it persists even if
                    // the fragment was detached in the meantime.
                    if (!isAdded()) {
                        return;
                    }
                    if (submitClickListener != null) {
                        submitClickListener.onClick(v, selectedChoice);
                    }
                    dismiss();
                } else {
                    // Outside full-day mode the choice is sent as the user's paymentType field.
                    // The progress dialog is dismissed in each callback path.
                    final ProgressDialog pg = ProgressDialog.show(getActivity(), getString(R.string.please_wait), getString(R.string.progressing));
                    CallApi.call(getActivity()).doUpdateUserSomeField("paymentType", selectedChoice.getString(), new Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp callbacks run on a background thread. getString needs the
                            // fragment to be attached, so both checks come before any resource
                            // lookup.
                            if (!isAdded()) {
                                return;
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            final String errMsg = getString(R.string.internet_connection_problem);
                            getActivity().runOnUiThread(() -> {
                                pg.dismiss();
                                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // A 2xx HTTP status only means the body can be read. The server's own
                            // responseCode decides whether the value was saved, and only 200
                            // counts as success.
                            if (response.isSuccessful()) {
                                String responseString = response.body().string();
                                ValteroLog.d(TAG, "== paymentType : " + responseString);
                                try {
                                    JSONObject object = new JSONObject(responseString);
                                    int code = object.getInt("responseCode");
                                    String desc = object.optString("responseDesc");
                                    if (code == 200) {
                                        // The local preference is updated only after the server
                                        // accepted the value. The listener and dismiss then run on
                                        // the UI thread because they touch views.
                                        User.savePaymentType(selectedChoice.getString());
                                        if (!isAdded()) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run() {

                                                if (submitClickListener != null) {
                                                    submitClickListener.onClick(v, selectedChoice);
                                                }
                                                pg.dismiss();
                                                dismiss();
                                            }
                                        });
                                    } else {
                                        // Any responseCode other than 200 is shown as a generic
                                        // server error, and the dialog stays open so the user can
                                        // retry.
                                        if (!isAdded()) return;
                                        getActivity().runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run() {
                                                pg.dismiss();
                                                Toast.makeText(getActivity(), getString(R.string.error_server), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    // Reached when the body is not JSON or lacks responseCode. The
                                    // parser message is shown inside the formatted error string.
                                    ValteroLog.e(TAG, e.getMessage(), e);

                                    final String errMsg = getString(R.string.error_format, e.getLocalizedMessage());
                                    getActivity().runOnUiThread(() -> {
                                        pg.dismiss();
                                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                    });
                                }
                            } else {
                                // Closing the unread body releases the connection before the error
                                // toast is shown.
                                response.close();
                                String errMsg = getString(R.string.system_error);
                                getActivity().runOnUiThread(() -> {
                                    pg.dismiss();
                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                                });
                            }
                        }
                    });
                }

            }
        });

        // The list is empty until the login response arrives. dataSet and items are recreated on
        // every init, so earlier rows are discarded.
        mChoiceList = (RecyclerView) view.findViewById(R.id.pay_flow_rv_choice_list);
        mChoiceList.setClickable(true);
        dataSet = new ArrayList<>();
        items = new HashMap<>();

        // Group rows are final because the UI-thread block, the handler callback and the
        // preselection runnable all capture them. The handler keeps the instances from the first
        // init that created it.
        final GroupData gdCreditCard = new GroupData();
        final GroupData gdLinePay = new GroupData();
        final GroupData gdCash = new GroupData();
        final GroupData gdInvoice = new GroupData();
        final GroupData gdPrepaid = new GroupData();
        final GroupData gdPromptpay = new GroupData();
        final GroupData gdOther = new GroupData();

        // Guards getActivity and getString below, since neither works on a detached fragment.
        if (!isAdded()) {
            return;
        }

        final ProgressDialog pg = ProgressDialog.show(getActivity(), getString(R.string.please_wait), null);
        // Repeats the login with the stored email, password and social identifiers. The list is
        // only built after this succeeds. On any failure the dialog is dismissed through
        // MSG_INVALID_OPEN, provided a handler exists.
        CallApi.call(getActivity()).doLogin(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), "", new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                // Sent before the activity check so the dismiss request is queued even when no
                // toast can be shown.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_INVALID_OPEN);
                }

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(() -> {
                    pg.dismiss();
                    final String errMsg = getString(R.string.internet_connection_problem);
                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is closed before the body is read, so parse errors show only
                // a toast.
                pg.dismiss();
                if (response.isSuccessful()) {
                    String str = response.body().string();

                    ValteroLog.d(TAG, "Login Payment setting : " + str);

                    try {
                        JSONObject object = new JSONObject(str);
                        int code = object.getInt("responseCode");
                        if (code == 200) {
                            // A JSON null is saved as Java null rather than the string "null",
                            // which getString would return.
                            User.saveSolvilixCustomerId(object.isNull("solvilixCustomerId") ? null : object.getString("solvilixCustomerId"));

                            // Full-day mode restores its own stored preference, separate from the
                            // normal payment type. The result may be null when nothing usable is
                            // stored.
                            String choiceStr = fullDay ? User.getFullDayPaymentType() : User.getPaymentType();
                            selectedChoice = PaymentSettingPref.PaymentChoice.fromString(choiceStr);

                            // Everything below touches views or the adapter, so it runs on the UI
                            // thread. A NullPointerException is caught here if getActivity returns
                            // null.
                            try {
                                getActivity().runOnUiThread(() -> {
                                    // Each group's type is both its view type and the key that
                                    // links it to its child row and its radio button.
                                    gdCreditCard.icon = R.drawable.ic_credit_card_1;
                                    gdCreditCard.title = getString(R.string.payment_type_creditcard);
                                    gdCreditCard.type = CHOICE_CREDIT_CARD;
                                    gdCreditCard.isGroup = true;

                                    gdLinePay.icon = R.drawable.ic_line_pay;
                                    gdLinePay.title = getString(R.string.payment_type_linepay);
                                    gdLinePay.type = CHOICE_LINE_PAY;
                                    gdLinePay.isGroup = true;

                                    gdCash.icon = R.drawable.ic_cash_paper;
                                    gdCash.title = getString(R.string.payment_type_cash);
                                    gdCash.type = CHOICE_CASH;
                                    gdCash.isGroup = true;

                                    gdInvoice.icon = R.drawable.ic_invoice;
                                    gdInvoice.title = getString(R.string.payment_type_invoice);
                                    gdInvoice.type = CHOICE_INVOICE;
                                    gdInvoice.isGroup = true;

                                    gdPrepaid.icon = R.drawable.ic_valtero_wallet;
                                    // The current prepaid balance is appended to the title, for
                                    // example "(150)", as read at the time the list is built.
                                    gdPrepaid.title = getString(R.string.payment_type_prepaid) + " (" + User.getPrepaidCredit() + ")";
                                    gdPrepaid.type = CHOICE_PREPAID;
                                    gdPrepaid.isGroup = true;

                                    gdPromptpay.icon = R.drawable.ic_promptpay;
                                    gdPromptpay.title = getString(R.string.payment_type_promptpay);
                                    gdPromptpay.type = CHOICE_PROMPTPAY;
                                    gdPromptpay.isGroup = true;

                                    gdOther.icon = R.drawable.ic_other_payment;
                                    gdOther.title = getString(R.string.payment_type_invoice);
                                    gdOther.type = CHOICE_OTHER;
                                    gdOther.isGroup = true;

                                    // Only user types "2" and "1" add rows; any other value leaves
                                    // the list empty. Rows appear in the order added. Example:
                                    // type "1" in full-day mode with every company flag on shows
                                    // only credit card and invoice. The line-pay and other groups
                                    // are never added.
                                    String userType = User.getUserType();
                                    if ("2".equals(userType)) {
                                        // For type "2" only the credit-card row ignores full-day
                                        // mode. Cash, prepaid and PromptPay additionally require
                                        // fullDay to be false.
                                        if (ValteroApp.getAppConfig().isOpenPersonalCreditCard()) {
                                            dataSet.add(gdCreditCard);
                                        }

                                        if (!fullDay && ValteroApp.getAppConfig().isOpenPersonalCash()) {
                                            dataSet.add(gdCash);
                                        }

                                        if (!fullDay && ValteroApp.getAppConfig().isOpenPersonalPrepaid()) {
                                            dataSet.add(gdPrepaid);
                                        }
                                        if (!fullDay && ValteroApp.getAppConfig().isOpenPersonalPromptpay()) {
                                            dataSet.add(gdPromptpay);
                                        }
                                    } else if ("1".equals(userType)) {

                                        if (ValteroApp.getAppConfig().isOpenCompanyCreditCard()) {
                                            dataSet.add(gdCreditCard);
                                        }

                                        if (!fullDay && ValteroApp.getAppConfig().isOpenCompanyCash()) {
                                            dataSet.add(gdCash);
                                        }

                                        if (!fullDay && ValteroApp.getAppConfig().isOpenCompanyPrepaid()) {
                                            dataSet.add(gdPrepaid);
                                        }

                                        // The invoice row is added for type "1" whenever its
                                        // config flag is on, including in full-day mode.
                                        if (ValteroApp.getAppConfig().isOpenCompanyInvoice()) {
                                            dataSet.add(gdInvoice);
                                        }

                                        if (!fullDay && ValteroApp.getAppConfig().isOpenCompanyPromptpay()) {
                                            dataSet.add(gdPromptpay);
                                        }

                                        // Only type "1" gets a fallback selection. For type "2" a
                                        // missing stored choice leaves selectedChoice null, and
                                        // confirm then asks the user to choose.
                                        if (selectedChoice == null) {
                                            //default select cash
                                            selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_CASH;
                                        }

                                    }
                                    // Child templates. Each childOf equals its group's type, which
                                    // is what removeChildUninterested and removeChildOfGroup
                                    // compare against.
                                    CreditCardData ccd = new CreditCardData();
                                    ccd.type = ITEM_CREDIT_CARD;
                                    ccd.childOf = CHOICE_CREDIT_CARD;

                                    CashData cashData = new CashData();
                                    cashData.type = ITEM_CASH;
                                    cashData.childOf = CHOICE_CASH;

                                    InvoiceData invoiceData = new InvoiceData();
                                    invoiceData.type = ITEM_INVOICE;
                                    invoiceData.childOf = CHOICE_INVOICE;

                                    PrepaidData prepaidData = new PrepaidData();
                                    prepaidData.type = ITEM_PREPAID;
                                    prepaidData.childOf = CHOICE_PREPAID;

                                    PromptpayData promptpayData = new PromptpayData();
                                    promptpayData.type = ITEM_PROMPTPAY;
                                    promptpayData.childOf = CHOICE_PROMPTPAY;

                                    // The "other" group reuses the invoice child class and view
                                    // type, so it shows the invoice layout.
                                    InvoiceData otherData = new InvoiceData();
                                    otherData.type = ITEM_INVOICE;
                                    otherData.childOf = CHOICE_OTHER;

                                    // fill ItemData
                                    items.put(CHOICE_CREDIT_CARD, ccd);
                                    // A null child means expanding the line-pay group inserts no
                                    // row; expandGroup only marks it expanded and updates the
                                    // radio buttons.
                                    items.put(CHOICE_LINE_PAY, null);
                                    items.put(CHOICE_CASH, cashData);
                                    items.put(CHOICE_INVOICE, invoiceData);
                                    items.put(CHOICE_OTHER, otherData);
                                    items.put(CHOICE_PREPAID, prepaidData);
                                    items.put(CHOICE_PROMPTPAY, promptpayData);

                                    // The adapter keeps a reference to dataSet itself. Later
                                    // inserts and removals on dataSet, paired with notify calls,
                                    // update the list on screen.
                                    mAdapter = new ExpandableAdapter(dataSet);
                                    mChoiceList.setAdapter(mAdapter);
                                    mChoiceList.setLayoutManager(new LinearLayoutManager(getActivity()));

                                    // Created here, on the UI thread, so it is bound to the main
                                    // looper. It is built once per fragment instance; a second
                                    // init keeps the first handler.
                                    if (handler == null) {
                                        handler = new Handler(msg -> {
                                            switch (msg.what) {
                                                case MSG_REFRESH_CREDIT_CARD_LIST:
                                                    // The group is collapsed first because
                                                    // refreshCardList only fetches when the group is not
                                                    // expanded. Collapsing also removes the old card
                                                    // child so a fresh one is inserted.
                                                    removeChildOfGroup(gdCreditCard);
                                                    refreshCardList(gdCreditCard);
                                                    break;
                                                case MSG_INVALID_OPEN:
                                                    // A NullPointerException from dismissing an already
                                                    // detached dialog is caught and printed rather than
                                                    // propagated.
                                                    try {
                                                        dismiss();
                                                    } catch (NullPointerException ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // Returning false means the message is not marked as
                                            // handled by this callback.
                                            return false;
                                        });
                                    }
                                    // Posted so it runs after the RecyclerView has laid out and
                                    // bound its rows. Otherwise the view holder lookup below would
                                    // find nothing.
                                    if (selectedChoice != null) {
                                        mChoiceList.post(() -> {
                                            switch (selectedChoice) {
                                                case SAVE_CREDIT_CARD:
                                                    // Credit card is preselected by simulating a tap on
                                                    // its row, which runs refreshCardList and loads the
                                                    // cards. If the row is not bound, nothing is
                                                    // preselected.
                                                    RecyclerView.ViewHolder view = mChoiceList.findViewHolderForAdapterPosition(dataSet.indexOf(gdCreditCard));
                                                    if (view != null) {
                                                        view.itemView.performClick();
                                                    }
                                                    break;
                                                case SAVE_LINE_PAY:
                                                    // The line-pay group is not in dataSet, so this only
                                                    // sets its expand flag and updates the radio
                                                    // buttons. The line-pay check request is not sent on
                                                    // preselection.
                                                    expandGroup(gdLinePay);
                                                    break;
                                                case SAVE_CASH:
                                                    expandGroup(gdCash);
                                                    break;
                                                case SAVE_INVOICE:
                                                    expandGroup(gdInvoice);
                                                    break;
                                                case SAVE_PREPAID:
                                                    expandGroup(gdPrepaid);
                                                    break;
                                                case SAVE_PROMPTPAY:
                                                    expandGroup(gdPromptpay);
                                                    break;
                                                case SAVE_OTHER:
                                                    expandGroup(gdOther);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        });
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_INVALID_OPEN);
                            }
                            getActivity().runOnUiThread(() -> {
                                String errMsg = getString(R.string.error_server);
                                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
                            });
                        }
                    } catch (JSONException e) {
                        ValteroLog.e(TAG, e.getMessage(), e);

                        final String errMsg = getString(R.string.error_format, e.getLocalizedMessage());
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show());
                    }
                } else {

                    response.close();
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_INVALID_OPEN);
                    }
                    getActivity().runOnUiThread(() -> {
                        String errMsg = getString(R.string.error_server);
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to the base class and adds no behaviour.
        super.show(manager, tag);
    }

    @Override
    protected int getResourceLayoutId() {
        // Layout that must contain the ids looked up in initToolbar, init and the inset listener.
        return R.layout.payment_flow_choose_payment;
    }

    /**
     * Does nothing for a group that is already expanded. Otherwise it inserts the group's child,
     * removes every other child, and ticks the group's radio button, in that order, so the new
     * child survives the removal pass.
     */
    private void expandGroup(ItemData groupData) {
        if (groupData.isExpand == true) return;
        ItemData itemData = null;

        // The casts only check the stored class. Types with no case, such as line pay, leave
        // itemData null.
        switch (groupData.type) {
            case CHOICE_CREDIT_CARD:
                itemData = (CreditCardData) items.get(groupData.type);
                break;
            case CHOICE_CASH:
                itemData = (CashData) items.get(groupData.type);
                break;
            case CHOICE_INVOICE:
                itemData = (InvoiceData) items.get(groupData.type);
                break;
            case CHOICE_OTHER:
                itemData = (InvoiceData) items.get(groupData.type);
                break;
            case CHOICE_PREPAID:
                itemData = (PrepaidData) items.get(groupData.type);
                break;
            case CHOICE_PROMPTPAY:
                itemData = (PromptpayData) items.get(groupData.type);
                break;
            default:
                break;
        }

        addChildItem(itemData, groupData);
        removeChildUninterested(groupData);
        // Callers always pass a group row, so the cast holds.
        updateRadioGroupSelected((GroupData) groupData);
    }

    public void setSubmitClickListener(OnSubmitClickListener listener) {
        submitClickListener = listener;
    }

    /**
     * Walks every registered radio and checks only the one keyed by this group's type. For
     * example, with cash at type 3, only the radio stored under 3 ends up checked.
     */
    private void updateRadioGroupSelected(GroupData groupData) {
        for (Integer type : radioGroupMap.keySet()) {
            RadioButton radioButton = radioGroupMap.get(type);
            boolean b = type.intValue() == groupData.type;
            radioButton.setChecked(b);
        }
    }

    /**
     * If the group is not in dataSet, it returns without marking anything expanded. This is why
     * groups hidden by config stay collapsed.
     */
    private void addChildItem(ItemData childData, ItemData groupData) {
        if (!dataSet.contains(groupData)) {
            return;
        }
        // The child goes directly below its group. Example: with dataSet [credit card, cash,
        // prepaid], expanding cash inserts its child at index 2.
        int index = dataSet.indexOf(groupData) + 1;
        if (childData != null) {
            dataSet.add(index, childData);
            mAdapter.notifyItemInserted(index);
        }
        // Marked expanded even when there is no child, so the early return in expandGroup then
        // stops repeated expansion.
        groupData.isExpand = true;
    }

    /**
     * Clears isExpand on every other group and removes every child whose childOf differs from this
     * group's type.
     */
    private void removeChildUninterested(ItemData groupData) {
        for (ItemData data : dataSet) {
            if (data.isGroup && !data.equals(groupData)) {
                data.isExpand = false;
            }
            // After one removal, iteration restarts through recursion and the current loop breaks.
            // Continuing the for-each over a modified list would throw
            // ConcurrentModificationException. Recursion depth equals the number of removed
            // children.
            if (!data.isGroup && data.childOf != groupData.type) {
                int index = dataSet.indexOf(data);
                dataSet.remove(index);
                mAdapter.notifyItemRemoved(index);
                removeChildUninterested(groupData);
                break;
            }
        }
    }

    /**
     * The reverse of removeChildUninterested: it collapses only the given group and removes only
     * that group's children, using the same remove-then-restart pattern.
     */
    private void removeChildOfGroup(ItemData groupData) {
        for (ItemData data : dataSet) {
            // Null rows are skipped, since the field reads below would fail on them.
            if (data == null) {
                continue;
            }
            if (data.isGroup && data.equals(groupData)) {
                data.isExpand = false;
            }
            if (!data.isGroup && data.childOf == groupData.type) {
                int index = dataSet.indexOf(data);
                dataSet.remove(index);
                mAdapter.notifyItemRemoved(index);
                removeChildOfGroup(groupData);
                break;
            }
        }
    }

    /**
     * Each simple group listener sets the matching choice first, so confirm sees it even when
     * expandGroup returns early for an already expanded group.
     */
    private View.OnClickListener onChoiceInvoiceClick(final GroupData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_INVOICE;
                expandGroup(data);
            }
        };
    }

    private View.OnClickListener onChoicePrepaidClick(final GroupData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_PREPAID;
                expandGroup(data);
            }
        };
    }

    private View.OnClickListener onChoiceCashClick(final GroupData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_CASH;
                expandGroup(data);
            }
        };
    }

    private View.OnClickListener onChoicePromptpayClick(final GroupData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY;
                expandGroup(data);
            }
        };
    }

    /**
     * Besides selecting and expanding, this asks the server for a payment link for the user's
     * email. On responseCode 200 it opens info.app through doLinePay; other codes show nothing.
     */
    private View.OnClickListener onChoiceLinePlayClick(final GroupData groupData) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_LINE_PAY;
                expandGroup(groupData);

                final ProgressDialog pg = ProgressDialog.show(getActivity(),
                        getString(R.string.please_wait), null);
                // Uses the application context so the request does not depend on the fragment
                // staying attached.
                CallApi.call(context).doLinePayCheck(User.getEmail(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        pg.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.internet_connection_problem, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        pg.dismiss();
                        if (response.isSuccessful()) {
                            String data = response.body().string();
                            try {
                                JSONObject object = new JSONObject(data);
                                int code = object.getInt("responseCode");
                                String desc = object.getString("responseDesc");
                                if (code == 200) {
                                    JSONObject info = object.getJSONObject("info");
                                    String url = info.getString("app");
                                    // doLinePay shows dialogs and starts activities, so it is
                                    // switched to the UI thread.
                                    getActivity().runOnUiThread(() -> doLinePay(url));
                                }
                            } catch (JSONException e) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ValteroLog.e(TAG, e.getMessage(), e);

                                        final String errMsg = getString(R.string.error_format, e.getLocalizedMessage());
                                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        } else {
                            // The body is closed before the toast so the connection is released.
                            response.close();
                            getActivity().runOnUiThread(() -> Toast.makeText(context, R.string.error_server, Toast.LENGTH_SHORT).show());

                        }
                    }
                });
            }
        };
    }

    /**
     * Credit-card taps go through refreshCardList, which sets the choice and expands only after
     * the card list has loaded.
     */
    private View.OnClickListener onChoiceCreditCardClick(final GroupData groupData) {
        return v -> refreshCardList(groupData);
    }

    /**
     * Always sets the choice. It fetches only when the group is collapsed, so a tap on an already
     * expanded group changes selectedChoice without a request or a radio update.
     */
    private void refreshCardList(final GroupData groupData) {
        selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_CREDIT_CARD;

        if (!groupData.isExpand) {
            CreditCardData ccd = (CreditCardData) items.get(CHOICE_CREDIT_CARD);
            // The list is replaced before the request, so a failed or rejected request leaves an
            // empty list and the child shows the no-card indicator.
            ccd.cardsV2 = new ArrayList<>();
            final ProgressDialog pg = ProgressDialog.show(getActivity(),
                                    null, getString(R.string.please_wait));
            // Card listing goes through PaySolvilix; its callback runs on a background thread, so
            // every UI step below is posted.
            final PaySolvilix paySolvilix = new PaySolvilix(getActivity());
            paySolvilix.listAllCardsV2(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pg.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    getActivity(),
                                    e.getMessage(),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    pg.dismiss();
                    // The body is read before the status check, so it is consumed and closed on
                    // both paths.
                    String reBody = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseJson = new JSONObject(reBody);
                            int code = responseJson.getInt("code");
                            String desc = responseJson.getString("desc");
                            // Code 100 shows the server's desc in an error dialog. Because the
                            // chain ends without returning, the group is still expanded below,
                            // with an empty card list.
                            if (code == 100) {
                                if (getActivity() == null)  {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogBuilder.createSimpleDialog(
                                                getActivity(),
                                                getString(R.string.error),
                                                desc,
                                                getString(R.string.btn_ok),
                                                dialog -> {
                                                    dialog.dismiss();
                                                    return Unit.INSTANCE;
                                                }).show();
                                    }
                                });
                            } else if (code == 200) {
                                JSONObject item = responseJson.getJSONObject("item");
                                JSONArray cards = item.getJSONArray("cards");
                                ccd.defaultCard = item.optString("defaultCard");
                                // Recomputed on every successful load. Example: zero cards gives
                                // true and blocks confirming credit card; one card gives false.
                                isNoCard = cards.length() <= 0;
                                // Expiry strings are read as year through milliseconds with no
                                // separators; for example "20271231235959000" becomes
                                // 2027-12-31T23:59:59.
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject it = cards.getJSONObject(i);
                                    final String id = it.optString("id");
                                    final String brand = it.optString("brand");
                                    final String name = it.optString("name");
                                    final String number = it.optString("number");
                                    final String imageUrl = it.optString("imagePngUrl");
                                    final LocalDateTime exp = LocalDateTime.parse(it.getString("expired"), formatter);

                                    CardItem c = new CardItem();
                                    c.id = id;
                                    c.brand = brand;
                                    c.name = name;
                                    c.number = number;
                                    c.imageUrl = imageUrl;
                                    c.expireDate = exp;
                                    ccd.cardsV2.add(c);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getActivity() == null) {
                                return;
                            }
                            final String errMsg = getString(R.string.error_format, e.getLocalizedMessage());
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show());
                            return;
                        }
                        // Reached after a code 100, code 200 or any other code. The child row is
                        // inserted and bound with whatever cardsV2 now holds.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> expandGroup(groupData));
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        // For a non-2xx status the HTTP reason phrase is shown and the group stays
                        // collapsed.
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show());
                    }
                }
            });
        }
    }

    private View.OnClickListener onChoiceOtherClick(final GroupData groupData) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChoice = PaymentSettingPref.PaymentChoice.SAVE_OTHER;
                expandGroup(groupData);
            }
        };
    }

    /**
     * Opens the link only when the app package looked up here is installed with a version code of
     * at least 230. A lower version or a missing package leads to the install prompt instead.
     */
    private void doLinePay(String url) {
        int linePayverCode = 230;
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo("jp.naver.line.android", 0);
            if (linePayverCode <= pInfo.versionCode) {
                launchUri(url);
            } else {
                confirmLineInstall(getActivity());
            }
        } catch (PackageManager.NameNotFoundException e) {
            confirmLineInstall(getActivity());
        }
    }

    /**
     * Not cancelable, so the user must pick a button. Install opens the store listing through a
     * market URI, and cancel just closes the dialog.
     */
    private void confirmLineInstall(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("LINE Pay")
                .setMessage(getString(R.string.linepay_confirm))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.linepay_install), (dialog, which) -> {
                    launchUri("market://details?id=jp.naver.line.android");
                }).setNegativeButton(getString(R.string.linepay_cancel), (dialog, which) -> {
                }
        ).show();
    }

    /**
     * Started from the application context, which is why NEW_TASK is required. No handler check is
     * made before starting.
     */
    private void launchUri(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Form-encodes as UTF-8, so a space becomes "+" and "&" becomes "%26". On the encoding
     * exception it returns the raw value.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Must be set before init runs, since both the row filtering and the preference source read it
     * there.
     */
    public void setFullDay(boolean fullDay) {
        this.fullDay = fullDay;
    }

    public void setTextButton(String s) {
        this.textChange = s;
    }

    /**
     * Used only by the wallet button wired in onCreateViewHolder for the prepaid child.
     */
    public void setOpenWallet(OnOpenWalletListener listener) {
        this.listener = listener;
    }

    //adapter
    private class ExpandableAdapter extends RecyclerView.Adapter
    {
        /**
         * The same list instance as the fragment's dataSet, not a copy.
         */
        private final List<ItemData> dataSet;

        ExpandableAdapter(List<ItemData> dataList) {
            this.dataSet = dataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (viewType) {
                case CHOICE_CREDIT_CARD:
                case CHOICE_LINE_PAY:
                case CHOICE_CASH:
                case CHOICE_INVOICE:
                case CHOICE_OTHER:
                case CHOICE_PREPAID:
                case CHOICE_PROMPTPAY:
                    v = inflater.inflate(R.layout.ex_list_group_payment, parent, false);
                    return new GroupVH(v, viewType);

                case ITEM_INVOICE:
                    v = inflater.inflate(R.layout.ex_list_item_payment_invoice, parent, false);
                    return new ItemInvoiceVH(v);

                case ITEM_CREDIT_CARD:
                    v = inflater.inflate(R.layout.ex_list_item_payment_creditcard, parent, false);
                    return new ItemCreditVH(v);

                case ITEM_CASH:
                    v = inflater.inflate(R.layout.ex_list_item_payment_cash, parent, false);
                    return new ItemCashVH(v);

                case ITEM_PREPAID:
                    v = inflater.inflate(R.layout.ex_list_item_payment_prepaid, parent, false);
                    // The wallet button is wired once per created holder rather than on bind, and
                    // is underlined through its paint flags.
                    MaterialButton mBtnGoWallet = v.findViewById(R.id.btn_go_wallet);
                    mBtnGoWallet.setPaintFlags(mBtnGoWallet.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    mBtnGoWallet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener == null) {
                                return;
                            }
                            listener.onOpen();
                        }
                    });
                    return new ItemPrepaidVH(v);

                case ITEM_PROMPTPAY:
                    v = inflater.inflate(R.layout.ex_list_item_payment_promptpay, parent, false);
                    return new ItemPromptpayVH(v);

            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads the position from the holder rather than the parameter. It stores that
            // position and the holder on the row for later reference.
            final int viewType = dataSet.get(holder.getBindingAdapterPosition()).type;
            dataSet.get(holder.getBindingAdapterPosition()).position = holder.getBindingAdapterPosition();
            dataSet.get(holder.getBindingAdapterPosition()).viewHolder = holder;
            switch (viewType) {
                case CHOICE_CREDIT_CARD:
                case CHOICE_LINE_PAY:
                case CHOICE_CASH:
                case CHOICE_INVOICE:
                case CHOICE_OTHER:
                case CHOICE_PREPAID:
                case CHOICE_PROMPTPAY:
                    // When invoices are not enabled for the user, the invoice group is disabled
                    // and its detail text explains why. Tapping the text opens a web form
                    // prefilled with the user's details.
                    if (!User.isInvoiceEnable()  && dataSet.get(holder.getBindingAdapterPosition()).type == CHOICE_INVOICE) {
                        holder.itemView.setEnabled(false);
                        GroupVH groupVH = (GroupVH) holder;
                        groupVH.tvDetail.setVisibility(View.VISIBLE);
                        groupVH.tvDetail.setText(Html.fromHtml(getString(R.string.no_company_certificate)));

                        groupVH.tvDetail.setOnClickListener(new OnSingleClickListener(){
                            @Override
                            public void onSingleClick(View view) {
                                StringBuilder b = new StringBuilder("https://form.jotform.co/YOUR_FORM_ID");
                                String company ;
                                String address ;
                                String tax ;
                                // Empty or null company fields become empty strings, so
                                // encodeParam never receives null for them.
                                company = TextUtils.isEmpty(User.getCompanyName()) ? "" : User.getCompanyName();
                                address = TextUtils.isEmpty(User.getCompanyAddress()) ? "" : User.getCompanyAddress();
                                tax = !TextUtils.isEmpty(User.getCompanyNumber()) ? User.getCompanyNumber() : "";
                                // Each value except the user id is URL-encoded. For example, a
                                // company name "A & B" is sent as "A+%26+B".
                                b.append("?user_id=").append(User.getUserId())
                                        .append("&email=").append(encodeParam(String.valueOf(User.getEmail())))
                                        .append("&company_name=").append(encodeParam(company))
                                        .append("&address=").append(encodeParam(address))
                                        .append("&tax_no=").append(encodeParam(tax));

                                WebViewActivity.startActivity(view.getContext(),getString(R.string.app_valtero_name), b.toString());

                            }
                        });

                    }
                    ((GroupVH) holder).setData(dataSet.get(holder.getBindingAdapterPosition()));
                    break;
                case ITEM_INVOICE:
                    ((ItemInvoiceVH) holder).setData(dataSet.get(holder.getBindingAdapterPosition()));
                    break;
                case ITEM_CREDIT_CARD:
                    ((ItemCreditVH) holder).setData(dataSet.get(holder.getBindingAdapterPosition()));
                    break;
                case ITEM_CASH:
                    ItemCashVH cashViewHolder = ((ItemCashVH) holder);
                    cashViewHolder.setData(dataSet.get(holder.getBindingAdapterPosition()));
                    // Only for user type "1" does the cash child show the extra line containing
                    // the finance phone number from the app config.
                    if (User.getUserType().equals("1")) {
                        String cashDetail = getString(R.string.cash_detail)
                                + "\n"
                                + getString(R.string.cash_detail_company, ValteroApp.getAppConfig().getFinancePhoneNumber());
                        cashViewHolder.mTvInfoDetail.setText(cashDetail);
                    }
                    break;
                case ITEM_PREPAID:
                    ((ItemPrepaidVH) holder).setData(dataSet.get(holder.getBindingAdapterPosition()));
                    break;
                case ITEM_PROMPTPAY:
                    ((ItemPromptpayVH) holder).setData(dataSet.get(holder.getBindingAdapterPosition()));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's own type is the view type, which is why the group and child constants must
            // stay distinct.
            return dataSet.get(position).type;
        }
    }

    /**
     * Holds one group row. Its constructor registers the radio, and setData fills the icon and
     * title and installs the listener that matches the group type.
     */
    private class GroupVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDetail;
        RadioButton radioSelector;
        int viewType;

        public GroupVH(View itemView, int viewType) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon_choice);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail_group_payment);
            radioSelector = (RadioButton) itemView.findViewById(R.id.rd_selector_choice);
            // Registering here, rather than in setData, means the map tracks the most recently
            // created holder per type.
            radioGroupMap.put(viewType, radioSelector);
            this.viewType = viewType;
        }

        @Override
        public void setData(ItemData data) {
            final GroupData groupData = (GroupData) data;
            ivIcon.setImageResource(groupData.icon);
            tvTitle.setText(groupData.title);

            switch (data.type) {
                case CHOICE_CREDIT_CARD:
                    itemView.setOnClickListener(onChoiceCreditCardClick(groupData));
                    break;
                case CHOICE_LINE_PAY:
                    itemView.setOnClickListener(onChoiceLinePlayClick(groupData));
                    break;
                case CHOICE_CASH:
                    itemView.setOnClickListener(onChoiceCashClick(groupData));
                    break;
                case CHOICE_INVOICE:
                    itemView.setOnClickListener(onChoiceInvoiceClick(groupData));
                    break;
                case CHOICE_OTHER:
                    itemView.setOnClickListener(onChoiceOtherClick(groupData));
                    break;
                case CHOICE_PREPAID:
                    itemView.setOnClickListener(onChoicePrepaidClick(groupData));
                    break;
                case CHOICE_PROMPTPAY:
                    itemView.setOnClickListener(onChoicePromptpayClick(groupData));
                    break;
            }
        }
    }

    /**
     * Shows the card child: one inflated view per saved card, a no-card indicator, and an add-card
     * button.
     */
    private class ItemCreditVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        private final ViewGroup cardListLayout;
        private final View noCardIndicator;
        private final View btnAddCard;

        public ItemCreditVH(View itemView) {
            super(itemView);
            cardListLayout = itemView.findViewById(R.id.layout_card_list);
            noCardIndicator = itemView.findViewById(R.id.txt_no_card_indicator);
            btnAddCard = itemView.findViewById(R.id.btn_add_card);
            // The add-card form receives the user's email, password and channel as JSON, encrypted
            // by CommonExtension.encryptCardData and URL-encoded into the q parameter. Opening it
            // through addCreditCardLauncher lets RESULT_OK trigger a list refresh.
            btnAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("userName", User.getEmail());
                        jsonData.put("password", User.getPassword());
                        jsonData.put("channel", User.getChannel());
                        String encoded_jsonData = URLEncoder.encode(
                                CommonExtension.encryptCardData(jsonData.toString()),
                                "UTF-8") ;
                        String newUrl = API.URL_ADD_CARD + "?q=" + encoded_jsonData;
                        final Intent i = WebViewActivity.getIntent(view.getContext(),
                                getString(R.string.pay_flow_card_form_toolbar_title), newUrl,
                                false, false, false, WebViewActivity.WebType.CREDIT_CARD
                        );
                        addCreditCardLauncher.launch(i);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        Timber.e(e);
                    }
                }
            });

        }

        @Override
        public void setData(ItemData data) {
            CreditCardData creditCardData = (CreditCardData) data;
            // A null row, a null list or an empty list all show the indicator. If the warning flag
            // is set, a dialog offers to open the same card form.
            if (creditCardData == null || creditCardData.cardsV2 == null || creditCardData.cardsV2.isEmpty()) {
                cardListLayout.removeAllViews();
                noCardIndicator.setVisibility(View.VISIBLE);
                if (User.isShowCreditCardWarning()) {
                    // Called before the dialog is built, so the flag is updated whether or not the
                    // user accepts.
                    User.updateShowCreditCardWarning();

                    DialogBuilder.createSimpleDialog(
                            getContext(),
                            getString(R.string.please_add_new_card),
                            getString(R.string.desc_re_new_card),
                            getString(R.string.re_new_card),
                            dialog -> {
                                try {
                                    JSONObject jsonData = new JSONObject();
                                    jsonData.put("userName", User.getEmail());
                                    jsonData.put("password", User.getPassword());
                                    jsonData.put("channel", User.getChannel());
                                    String encoded_jsonData = URLEncoder.encode(
                                            CommonExtension.encryptCardData(jsonData.toString()),
                                            "UTF-8") ;
                                    String newUrl = API.URL_ADD_CARD + "?q=" + encoded_jsonData;
                                    final Intent i = WebViewActivity.getIntent(getContext(),
                                            getString(R.string.pay_flow_card_form_toolbar_title), newUrl,
                                            false, false, false, WebViewActivity.WebType.CREDIT_CARD
                                    );
                                    addCreditCardLauncher.launch(i);
                                    dialog.dismiss();
                                } catch (JSONException | UnsupportedEncodingException e) {
                                    Timber.e(e);
                                }
                                return Unit.INSTANCE;
                            },
                            true,
                            false
                    ).show();
                }
                return;
            }
            noCardIndicator.setVisibility(View.GONE);
            final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The card views are cleared before rebuilding, so re-binding does not duplicate
            // cards.
            cardListLayout.removeAllViews();
            for (final CardItem c : creditCardData.cardsV2) {
                final View cardView = inflater.inflate(R.layout.ex_list_item_payment_creditcard_card, null, false);
                final ImageView ivCcBrandLogo = cardView.findViewById(R.id.imv_cc_brand_logo);
                final TextView txtLast4D = cardView.findViewById(R.id.txt_last_4_digits);
                final View activeUtcIndicator = cardView.findViewById(R.id.txt_active_card);


                // DATA caching keeps the fetched image bytes on disk. The generic card icon is
                // shown while loading and when loading fails.
                final RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.ic_credit_card)
                        .error(R.drawable.ic_credit_card)
                        .format(DecodeFormat.PREFER_ARGB_8888);

                Glide.with(PaymentFlowPaymentSettingDlgFragment.this)
                        .setDefaultRequestOptions(requestOptions)
                        .load(c.imageUrl)
                        .into(ivCcBrandLogo);

                // Only the last four digits are shown behind a mask, for example "***4242".
                final String last4digit = CommonExtension.getLastFourDigit(c.number);
                txtLast4D.setText(String.format("%s%s", "***", last4digit));

                // A card is marked active only when its id equals the defaultCard returned with
                // the list.
                final boolean isActive = creditCardData.defaultCard != null && creditCardData.defaultCard.equals(c.id);
                activeUtcIndicator.setVisibility(isActive ? View.VISIBLE : View.GONE);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit form for this card. When it reports a change, the form is
                        // dismissed and the list is reloaded through the handler.
                        final PaymentFlowSolvilixEditCardForm dlg = PaymentFlowSolvilixEditCardForm.newInstance(c.id, c.name, c.number, c.expireDate, c.brand, c.imageUrl, isActive);
                        dlg.setOnCardListener(new PaymentFlowSolvilixEditCardForm.OnCardListener() {
                            @Override
                            public void onRefresh() {
                                dlg.dismiss();
                                PaymentFlowPaymentSettingDlgFragment.this.handler.sendEmptyMessage(MSG_REFRESH_CREDIT_CARD_LIST);
                            }
                        });
                        dlg.setFullScreen(true);
                        dlg.show(getChildFragmentManager(),null);
                    }
                });
                cardListLayout.addView(cardView);
            }

        }
    }

    /**
     * This and the next few child holders show static layouts, so their setData binds nothing.
     */
    private static class ItemPromptpayVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        public ItemPromptpayVH(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ItemData data) {
        }
    }

    private static class ItemPrepaidVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        public ItemPrepaidVH(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ItemData data) {
        }
    }

    private static class ItemCashVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        TextView mTvInfoDetail;

        ItemCashVH(View itemView) {
            super(itemView);
            mTvInfoDetail = itemView.findViewById(R.id.info_detail);
        }

        @Override
        public void setData(ItemData data) {
        }
    }

    private static class ItemInvoiceVH extends RecyclerView.ViewHolder implements SetDataHolder
    {
        public ItemInvoiceVH(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ItemData data) {
        }
    }

    /**
     * Common row model. type is the view type, childOf links a child to its group and is -1 for
     * groups, position and viewHolder are written on bind, and isExpand only matters for groups.
     */
    private static class ItemData
    {
        int type;
        int childOf = -1;
        int position;
        RecyclerView.ViewHolder viewHolder;
        boolean isExpand = false;
        boolean isGroup = false;
    }

    private static class GroupData extends ItemData
    {
        String title;
        int icon;
    }

    private static class PrepaidData extends ItemData
    {
        public String detail;
    }

    private static class CashData extends ItemData
    {
    }

    private static class InvoiceData extends ItemData
    {
        public String detail;
    }

    /**
     * cardsV2 is filled by refreshCardList, and defaultCard picks which card shows the active
     * indicator.
     */
    private static class CreditCardData extends ItemData
    {
        List<CardItem> cardsV2;
        String defaultCard;
    }

    private static class PromptpayData extends ItemData
    {
        public String detail;
    }

    /**
     * Holds one saved card's fields for display and for the edit form. It lives only inside
     * cardsV2, never in dataSet.
     */
    public static class CardItem extends ItemData
    {
        String id;
        String brand;
        String name;
        String number;
        String imageUrl;
        LocalDateTime expireDate;

    }

    /**
     * Lets each view holder receive its row. The adapter casts to the concrete holder before
     * calling it.
     */
    private interface SetDataHolder
    {
        void setData(ItemData data);
    }

    public interface OnSubmitClickListener
    {
        /**
         * Called with the confirm button and the chosen method after it has been saved, just
         * before the dialog dismisses.
         */
        void onClick(View v, PaymentSettingPref.PaymentChoice selected);

    }

    public interface OnOpenWalletListener {
        /**
         * Called when the user taps the wallet button in the prepaid child.
         */
        void onOpen();
    }
}
