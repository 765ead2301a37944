/*
 * Runs a card-entry dialog whose save button first validates the fields, then tokenizes the card
 * through PaySolvilix and chains network callbacks from there. A user with no stored customer id
 * gets a new customer: the id is saved to the backend, then locally, and then the card is
 * attached. A user who already has an id gets the card attached directly, but only when the token
 * reports a passed security code check. Each save creates one ProgressDialog, which is passed down
 * every step and dismissed when the chain ends, whether it succeeds or fails. The host hears of a
 * success only through OnAddCardListener.
 */
package com.valtero.customer.payment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.solvilix.android.api.RequestListener;
import co.solvilix.android.models.Token;

import com.valtero.customer.R;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.dialog.AlertOpenProfileSettingDlg;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.payment.paymethod.PaySolvilix;
import com.valtero.customer.services.User;
import com.valtero.customer.widget.view.EditTextPlus;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog form that turns card details into an Solvilix token. It creates an Solvilix customer for the
 * user if there is none, attaches the card, and reports the customer object to OnAddCardListener.
 */
public class PaymentFlowSolvilixCreateCardForm extends BeginDlgFragment {

    /**
     * Takes no arguments and sets no argument bundle, so all input comes from the form.
     */
    public static PaymentFlowSolvilixCreateCardForm newInstance() {
        return new PaymentFlowSolvilixCreateCardForm();
    }

    /**
     * View references are bound in init and are null before it runs.
     */
    private View btnSave;

    private EditTextPlus etHolderName;
    private EditTextPlus etCardNumber;
    private EditText etSecureCode;
    private Spinner spinYearExp;
    private Spinner spinMonthExp;

    @Override
    protected int getResourceLayoutId() {
        return R.layout.payment_flow_solvilix_create_card_form;
    }

    @Override
    protected void initSaveInstanceState(Bundle bundle) {

    }

    @Override
    protected void initToolbar(View view) {
        // The back button in the toolbar dismisses the dialog without saving anything.
        Toolbar toolbar = view.findViewById(R.id.inc_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.pay_flow_card_form_toolbar_title));

        View btnBack = toolbar.findViewById(R.id.nav_back);
        btnBack.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void init(View view) {
        btnSave = view.findViewById(R.id.pay_flow_btn_save);
        etHolderName = view.findViewById(R.id.pay_flow_input_card_holder_name);
        etCardNumber = view.findViewById(R.id.pay_flow_input_card_no);
        etSecureCode = view.findViewById(R.id.pay_flow_et_secure_code);
        spinMonthExp = view.findViewById(R.id.pay_flow_input_exp_month);
        spinYearExp = view.findViewById(R.id.pay_flow_input_exp_year);

        // Zero-padded two-digit labels; the selected label is passed to createCard as it is.
        String[] month = new String[]{
                "01",
                "02",
                "03",
                "04",
                "05",
                "06",
                "07",
                "08",
                "09",
                "10",
                "11",
                "12",
        };

        // Eleven entries from the current year Y through Y+10, so no past year can be chosen.
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        String[] year = new String[]{
                String.valueOf(yearNow),
                String.valueOf(yearNow + 1),
                String.valueOf(yearNow + 2),
                String.valueOf(yearNow + 3),
                String.valueOf(yearNow + 4),
                String.valueOf(yearNow + 5),
                String.valueOf(yearNow + 6),
                String.valueOf(yearNow + 7),
                String.valueOf(yearNow + 8),
                String.valueOf(yearNow + 9),
                String.valueOf(yearNow + 10),
        };

        // Closed spinners use the custom item layout; the opened drop-down uses the platform's
        // simple item.
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getActivity(), R.layout.payment_flow_spinner_appearance_item, month);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getActivity(), R.layout.payment_flow_spinner_appearance_item, year);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinMonthExp.setAdapter(monthAdapter);
        spinYearExp.setAdapter(yearAdapter);

        btnSave.setOnClickListener(onSaveClick());
    }

    private View.OnClickListener onSaveClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users of type "1" need a company name; a null or empty one opens the
                // profile-settings dialog and stops before any network call.
                if (User.getUserType().equals("1")) {
                    if (User.getCompanyName() == null || User.getCompanyName().equals("")) {
                        new AlertOpenProfileSettingDlg(getActivity()).open();
                        return;
                    }
                }

                // Each validator gets its field so it can flag that field; the checks run in the
                // order card number, holder, secure code, and the first failure ends the click.
                PaySolvilix solvilix = new PaySolvilix(getActivity());
                if (!solvilix.checkValidCardNumber(etCardNumber, etCardNumber.getText().toString())) return;
                if (!solvilix.checkValidHolder(etHolderName, etHolderName.getText().toString())) return;
                if (!solvilix.checkValidSecureCode(etSecureCode, etSecureCode.getText().toString())) return;


                // Shown before the token request; every callback path below dismisses it.
                ProgressDialog pg = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
                PaySolvilix paySolvilix = new PaySolvilix(getActivity());

                // The month and year always come from the spinners, so they are always values from
                // the lists built in init.
                paySolvilix.createCard(
                        etHolderName.getText().toString(),
                        "",
                        "",
                        etCardNumber.getText().toString(),
                        spinMonthExp.getSelectedItem().toString(),
                        spinYearExp.getSelectedItem().toString(),
                        etSecureCode.getText().toString(),
                        new RequestListener<Token>() {
                            @Override
                            public void onRequestSucceed(Token token) {
                                // A null id, or one of length 0 or 1, counts as no customer; for
                                // example "" or "x" leads to customer creation.
                                if (User.getSolvilixCustomerId() == null || User.getSolvilixCustomerId().length() <= 1) { // ยังไม่ได้ create
                                    paySolvilix.createCustomer(
                                            User.getEmail(),
                                            String.format("%s %s", User.getFirstName(), User.getLastName()),
                                            null,
                                            new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    // OkHttp calls this off the main thread, so the
                                                    // toast is posted to the UI thread, and it is
                                                    // skipped when the fragment has no activity.
                                                    pg.dismiss();
                                                    if (getActivity() == null) return;
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    // The body can be read only once, so it is read
                                                    // before the success check.
                                                    String reText = response.body().string();
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            JSONObject object = new JSONObject(reText);
                                                            // optString returns "" when customerId is missing,
                                                            // while getJSONObject throws when customerObj is
                                                            // missing; that throw only dismisses the progress
                                                            // dialog and logs, so no message is shown.
                                                            String customerId = object.optString("customerId");
                                                            JSONObject customerObj = object.getJSONObject("customerObj");

                                                            // The ProgressDialog stays open and is handed on to
                                                            // the next step of the chain.
                                                            doUpdateSolvilixCustomerIdAndAttachCard(customerId, customerObj, token.getId(), pg);
                                                        } catch (JSONException e) {
                                                            pg.dismiss();
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        pg.dismiss();
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Shows the HTTP reason phrase, not the body.
                                                                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show());
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    // For an existing customer, the card is attached only when
                                    // Solvilix reports that the security code check passed.
                                    if (token.getCard() != null && token.getCard().getSecurityCodeCheck()) {
                                        doAddCardToCustomer(User.getSolvilixCustomerId(), token.getId(), pg);
                                    } else {
                                        pg.dismiss();
                                        // Tells the user that the security code check failed; no
                                        // card is attached and the listener is not called.
                                        AlertDialog dialog = CommonDlg.build((AppCompatActivity) getActivity()).alert(
                                                getString(R.string.error),
                                                getString(R.string.error_security_code_check),
                                                getString(R.string.btn_ok),
                                                null);
                                        dialog.setCancelable(true);
                                        dialog.show();
                                    }
                                }
                            }

                            @Override
                            public void onRequestFailed(Throwable throwable) {
                                // Falls back to a generic string when the throwable has no
                                // localized message.
                                pg.dismiss();
                                String localErr = throwable.getLocalizedMessage();
                                String errStr = localErr == null
                                        ? getString(R.string.solvilix_error_unknown)
                                        : localErr;

                                Toast.makeText(getActivity(), errStr, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
    }

    /**
     * Attaches a tokenized card to an Solvilix customer. A responseCode of "200" notifies the
     * listener. Any non-empty responseDesc is shown in a dialog, titled as an error only when the
     * code is not "200".
     */
    private void doAddCardToCustomer(String customerId, String tokenId, ProgressDialog pg) {
        // The progress dialog is dismissed at once in onResponse, but in onFailure it is dismissed
        // only on the UI thread and only while an activity is present.
        new PaySolvilix(getActivity()).addCard(
                getContext(),
                customerId,
                tokenId,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pg.dismiss();
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        pg.dismiss();
                        String reText = response.body().string();

                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = new JSONObject(reText);
                                // getString throws when responseCode is missing; the JSONException
                                // is only logged, so the user sees no result.
                                final String respCode = object.getString("responseCode");
                                // A JSON null in responseDesc becomes a Java null, so no dialog is
                                // shown.
                                final String message = object.isNull("responseDesc")
                                        ? null
                                        : object.optString("responseDesc");

                                // Null when customerObj is absent, so the listener can receive
                                // null even when the code is "200".
                                final JSONObject customerObj = object.optJSONObject("customerObj");

                                // getString and the dialog inside the runnable need an attached
                                // fragment and a live activity.
                                if (isAdded() && getActivity() != null) {
                                    getActivity().runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    String title = null;

                                                    // Example: code "200" without responseDesc notifies
                                                    // the listener and shows nothing; code "400" without
                                                    // responseDesc shows nothing at all.
                                                    if (respCode.equals("200")) {
                                                        if (onAddCardListener != null) {
                                                            onAddCardListener.onAdd(customerObj);
                                                        }

                                                    } else {
                                                        title = getString(R.string.error);
                                                    }
                                                    if (message != null && message.length() > 0) {
                                                        AlertDialog dialog = CommonDlg.build((AppCompatActivity) getActivity()).alert(
                                                                title,
                                                                message,
                                                                getString(R.string.btn_ok),
                                                                null);
                                                        dialog.setCancelable(true);
                                                        dialog.show();
                                                    }

                                                }
                                            }
                                    );
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (getActivity() != null) {
                            // An HTTP error shows only the reason phrase.
                            final String msg = response.message();
                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
                        }
                    }
                });
    }

    /**
     * Stores the customer id on the server under the field "solvilixCustomerId" before storing it
     * locally, then attaches the card. If the server call fails, no local id is saved, so the next
     * save creates another customer.
     */
    private void doUpdateSolvilixCustomerIdAndAttachCard(final String customerId, JSONObject object, String tokenId, ProgressDialog pg) {
        CallApi.call(getActivity()).doUpdateUserSomeField("solvilixCustomerId", customerId, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                pg.dismiss();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status and message are captured before close because the body is never read
                // here.
                pg.dismiss();
                boolean ok = response.isSuccessful();
                String msg = response.message();
                response.close();
                if (!ok) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
                    }
                    return;
                }
                // Saved locally only after the server accepted it; doAddCardToCustomer then
                // receives the dialog that has already been dismissed.
                User.saveSolvilixCustomerId(customerId);
                doAddCardToCustomer(customerId, tokenId, pg);
            }
        });
    }

    public void setOnAddCardListener(OnAddCardListener onAddCardListener) {
        this.onAddCardListener = onAddCardListener;
    }

    /**
     * Null until setOnAddCardListener is called; in that case a successful attach shows only the
     * optional message dialog.
     */
    private OnAddCardListener onAddCardListener;

    /**
     * onAdd receives the customerObj from the attach response, which may be null.
     */
    public interface OnAddCardListener {
        void onAdd(JSONObject customerObject);
    }

}
