/*
 * Confirms a new account with a one-time code and then logs the user in. onCreate reads the
 * registration details from the launching intent, shows the email and phone, and wires the
 * buttons: confirm sends the typed code through doVerify, resend and change-number go through
 * doResendVerifyCode, and back leaves through backToHome. When the verify reply carries the
 * success code, doVerify chains straight into a login call, stores that reply through User, and
 * finishes with RESULT_OK. The phone field is shared state: the change-number dialog rewrites it,
 * and later verify and resend calls read the new value.
 */
package com.valtero.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.ValidateUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterConfirmActivity extends AppCompatActivity {

    /**
     * Tag for every ValteroLog call below; it resolves to the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * One client shared by all instances, taken from OkHttpService, so calls here use whatever
     * configuration that service applies.
     */
    private static final OkHttpClient okHttpClient = OkHttpService.getClient();
    /**
     * Kept as a field because the confirm button's listener reads the typed code from it at click
     * time.
     */
    private EditText txtCode;
    /**
     * Filled from intent extras in onCreate. Any extra the caller did not supply stays null; only
     * the two Facebook values are replaced with empty strings.
     */
    String email,type, password, phone, companyName, companyTaxId, companyAddress;
    String facebookId, facebookTokenId, lastName, firstName;

    /**
     * Wraps the base context with LocaleManager.setLocale before the activity attaches, so
     * resources and strings resolve against the context that call returns.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    /**
     * Wiring only happens here; no request is sent until the user taps confirm, resend or change
     * number, apart from the resend countdown starting immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_confirmcode);

        // From API 33 the platform back dispatcher is used; older versions fall back to the
        // AndroidX dispatcher. Both routes end in backToHome, whose View argument is unused, so
        // null is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    () -> backToHome(null)
            );
        } else {
            // The callback is created enabled, so it always intercepts back and never lets the
            // default finish-only behaviour run.
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backToHome(null);
                }
            });
        }

        // Extra keys must match what the launching activity put in; a mismatched key silently
        // yields null rather than failing.
        Intent intent = getIntent();
        email = intent.getStringExtra("userName");
        facebookId = intent.getStringExtra("facebookId");
        facebookTokenId = intent.getStringExtra("facebookTokenId");
        firstName = intent.getStringExtra("firstname");
        lastName = intent.getStringExtra("lastname");
        type = intent.getStringExtra("userType");
        password = intent.getStringExtra("password");
        phone = intent.getStringExtra("phoneNo");
        companyName = intent.getStringExtra("companyName");
        companyTaxId = intent.getStringExtra("taxId");
        companyAddress = intent.getStringExtra("companyAddress");

        // doLogin later receives these two values, so an email registration without Facebook data
        // sends empty strings instead of null.
        if (facebookId == null) {
            facebookId = "";
        }
        if (facebookTokenId == null) {
            facebookTokenId = "";
        }


        final TextView txtConfirmEmail = (TextView) findViewById(R.id.txtConfirmEmail);
        final TextView txtConfirmPhone = (TextView) findViewById(R.id.txtConfirmMobile);
        ImageView backButton = (ImageView) findViewById(R.id.login_confirm_back);
        // Shows the email and phone the code was sent to; the phone label is updated again if the
        // number is changed.
        txtConfirmEmail.setText(email);
        txtConfirmPhone.setText(phone);

        txtCode = (EditText) findViewById(R.id.txtCode);

        Button btnSave = (Button) findViewById(R.id.btn_confirm_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces counts as empty and shows the field error
                // instead of calling the server.
                String code = txtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    txtCode.setError(getResources().getString(R.string.your_code));
                } else {
                    // Passes the current field values, so a number changed through the dialog
                    // below is the one sent on to login storage.
                    doVerify(email, code, firstName, lastName,
                            type, password, phone, companyName, companyTaxId, companyAddress);
                }
            }
        });
        // Method reference works because backToHome takes a single View, matching
        // View.OnClickListener.
        backButton.setOnClickListener(this::backToHome);

        final TextView btnResendCode = (TextView) findViewById(R.id.btn_resend_code);
        // Starts disabled for the first 20 seconds so the user cannot request another code
        // straight after arriving.
        countDownResend(btnResendCode);
        btnResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown restarts before the request so the button is disabled again while
                // the new code is on its way.
                countDownResend(btnResendCode);
                doResendVerifyCode(email, phone);
            }
        });

        findViewById(R.id.btn_change_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an edit dialog for a new mobile number; the dialog stays open while
                // validation fails because dismiss is only reached on the valid branch.
                CommonDlg.build(RegisterConfirmActivity.this)
                        .editDialog(
                                getString(R.string.title_resend_otp),
                                getString(R.string.msg_resend_otp),
                                getString(R.string.resend),
                                getString(R.string.hint_mobile),
                                new CommonDlg.OnEditDlgOk() {
                                    @Override
                                    public void editDlgOk(EditText edtMobile, Dialog dialog) {
                                        // Checks run in order: empty input first, then the
                                        // ValidateUtils pattern check, and only input that passes
                                        // both replaces the phone.
                                        if (edtMobile.getText().toString().isEmpty()) {
                                            edtMobile.setError(getString(R.string.validate_empty_mobile_number));
                                        } else if (!ValidateUtils.isValidateMobile(edtMobile.getText().toString())) {
                                            edtMobile.setError(getString(R.string.validate_wrong_mobile_pattern));
                                        } else {
                                            // Overwrites the shared phone field so later resend
                                            // and verify calls use the new number, then asks the
                                            // server to send a code to it.
                                            phone = edtMobile.getText().toString();
                                            txtConfirmPhone.setText(phone);
                                            doResendVerifyCode(email, phone);
                                            dialog.dismiss();
                                        }
                                    }
                                })
                        .show();
            }
        });
    }

    /**
     * Disables the given view, greys it, and runs a 20 s timer ticking each second. The label
     * shows whole seconds by integer division, so a tick with 14 600 ms left shows 14. On finish
     * the view is enabled again with its plain label.
     */
    private void countDownResend(final TextView btnResendCode) {
        btnResendCode.setEnabled(false);
        btnResendCode.setTextColor(getResources().getColor(R.color.lightGray));
        // The timer is not kept anywhere, so it cannot be cancelled; it keeps writing to the view
        // until it finishes.
        new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
                String text = getString(R.string.btn_resend_otp) + " (" + millisUntilFinished / 1000 + ")";
                btnResendCode.setText(text);
            }

            public void onFinish() {
                btnResendCode.setEnabled(true);
                btnResendCode.setText(getString(R.string.btn_resend_otp));
                btnResendCode.setTextColor(getResources().getColor(R.color.blueFacebook));
            }
        }.start();
    }

    /**
     * Leaves the confirm screen and returns to MenuActivity as the root of a fresh task.
     */
    private void backToHome(View view) {
        finish();
        Intent intent = new Intent(RegisterConfirmActivity.this, MenuActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is also added, so every
        // activity in the current task is removed before MenuActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Posts the user name and code to the verify endpoint. responseCode 100 means the code was
     * rejected, 200 means it was accepted and triggers login, and any other value shows the
     * call-centre message. Only the verify request uses the code; the other arguments are captured
     * for the login step.
     */
    private void doVerify(final String email, String verifyCode,
                          final String firstName, final String lastName, final String userType, final String password,
                          final String phone, final String companyName, final String taxId, final String companyAddress) {
        try {
            // json.put declares JSONException, which is why the whole request setup sits inside
            // the outer try.
            JSONObject json = new JSONObject();
            json.put("userName", email);
            json.put("verifyCode", verifyCode);

            Request.Builder builder = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = builder.url(API.getRealUrl(API.VERIFY_CODE)).post(body).build();

            // Shown before the call is queued; each callback path dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));

            // enqueue runs the request asynchronously and delivers callbacks on a background
            // thread, which is why UI work below is posted with runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Any IOException, including timeouts and no connection, maps to the
                            // same connection-problem toast.
                            String message = getString(R.string.internet_connection_problem);
                            Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    dialog.dismiss();
                    // Non-2xx replies skip parsing and go to the system-error toast at the else
                    // branch.
                    if (response.isSuccessful()) {
                        // The body can only be read once; the string is kept for both logging and
                        // parsing.
                        final String responseApi = response.body().string();
                        ValteroLog.d(TAG, "== Login Skip ResponseApi : " + responseApi);
                        try {
                            JSONObject json = new JSONObject(responseApi);
                            // getInt throws when responseCode is missing or not numeric, which
                            // lands in the JSONException catch and shows an error toast.
                            int responseCode = json.getInt("responseCode");
                            if (responseCode == 100) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterConfirmActivity.this);
                                        builder.setTitle(getResources().getString(R.string.error));
                                        builder.setMessage(getResources().getString(R.string.cannot_verify_code));
                                        builder.setPositiveButton(getResources().getString(R.string.btn_ok), null);
                                        builder.create().show();
                                    }
                                });

                            } else if (responseCode == 200) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A second progress dialog, separate from the verify one,
                                        // covers the login request.
                                        final ProgressDialog dialog = ProgressDialog.show(
                                                RegisterConfirmActivity.this, "", getString(R.string.logging_in));
                                        CallApi.call(RegisterConfirmActivity.this)
                                                .doLogin(email, password, facebookId, facebookTokenId, "login", new Callback() {
                                                    @Override
                                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                        dialog.dismiss();
                                                        String message = getString(R.string.internet_connection_problem);
                                                        Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                        // Read before the try so the body is consumed even
                                                        // when parsing fails.
                                                        final String responseApi = response.body().string();
                                                        ValteroLog.d(TAG, "== Login Skip ResponseApi : " + responseApi);
                                                        try {
                                                            dialog.dismiss();
                                                            JSONObject data = new JSONObject(responseApi);
                                                            // optString returns an empty string when the key is
                                                            // missing, so a reply without responseCode falls to
                                                            // the default branch rather than throwing.
                                                            String responseCode = data.optString("responseCode");
                                                            // Null both when the key is absent and when it holds
                                                            // JSON null, so the default branch can fall back to
                                                            // the generic can-not-login text.
                                                            String responseDesc = data.isNull("responseDesc") ? null : data.optString("responseDesc");
                                                            switch (responseCode) {
                                                                case "200":
                                                                    // Sends the user type and email as OneSignal tags
                                                                    // through the app object as soon as login succeeds.
                                                                    ValteroApp.getApp().sendTagsOneSignal(userType, email);
                                                                    // optInt gives 0 when userId is missing; the value
                                                                    // is only used to open the PDPA screen.
                                                                    int userId = data.optInt("userId");
                                                                    String referCode = data.optString("referCode");
                                                                    boolean invoiceEnabled = data.optBoolean("invoiceEnabled");
                                                                    String invoiceCpnName = json.isNull("invoiceCompanyName") ? null : json.optString("invoiceCompanyName");
                                                                    String invoiceCpnAddress = json.isNull("invoiceCompanyAddress") ? null : json.optString("invoiceCompanyAddress");
                                                                    String invoiceCpnTaxNo = json.isNull("invoiceCompanyTaxNo") ? null : json.optString("invoiceCompanyTaxNo");
                                                                    boolean showPdpa = json.optBoolean("showPdpa");


                                                                    // json here is the verify-request object built in
                                                                    // doVerify, so it still carries verifyCode alongside
                                                                    // the profile fields added next before being handed
                                                                    // to User.login.
                                                                    json.put("userName", email);
                                                                    json.put("firstName", firstName);
                                                                    json.put("lastName", lastName);
                                                                    json.put("phoneNo", phone);
                                                                    json.put("userType", userType);

                                                                    // save user
                                                                    User.login(json, password);
                                                                    // Stored after User.login, so the refer code and
                                                                    // invoice data are written once the user record
                                                                    // exists.
                                                                    User.setReferCodeData(referCode);
                                                                    User.saveInvoiceCompany(invoiceCpnName, invoiceCpnAddress, invoiceCpnTaxNo);
                                                                    // save company
                                                                    if (userType.equals("1")) {
                                                                        // getString throws when companyId is missing,
                                                                        // jumping to the catch below after the user data
                                                                        // above has already been stored.
                                                                        User.saveCompanyId(data.getString("companyId"));

                                                                        // Company details come from the registration intent,
                                                                        // not from the login reply; only invoiceEnabled
                                                                        // comes from the server.
                                                                        User.saveCompanyInfo(companyName, taxId, companyAddress, invoiceEnabled);
                                                                    }
                                                                    // Resets any stored payment type for the newly
                                                                    // logged-in user.
                                                                    User.savePaymentType(null, null);
                                                                    // Starts loading recent locations for the new
                                                                    // session.
                                                                    CallApi.call(RegisterConfirmActivity.this).doLoadRecentLocation();

                                                                    if (showPdpa) {
                                                                        // The PDPA screen is launched before this activity
                                                                        // finishes, so it appears on top of whatever the
                                                                        // caller returns to.
                                                                        PdpaActivity.startActivity(RegisterConfirmActivity.this, userId);
                                                                    }

                                                                    // Tells the launching activity that registration and
                                                                    // login both completed.
                                                                    setResult(Activity.RESULT_OK);
                                                                    finish();
                                                                    break;
                                                                default:
                                                                    // Uses the server's description when it sent one,
                                                                    // otherwise the generic can-not-login text.
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            CommonDlg.build(RegisterConfirmActivity.this).alert(
                                                                                    getString(R.string.error),
                                                                                    responseDesc != null ? responseDesc : getString(R.string.can_not_login),
                                                                                    getString(R.string.btn_close),
                                                                                    null
                                                                            ).show();
                                                                        }
                                                                    });
                                                                    break;
                                                            }
                                                        } catch (JSONException e) {
                                                            // Also covers the companyId lookup above, so a
                                                            // missing company id surfaces as the same error
                                                            // toast as malformed JSON.
                                                            e.printStackTrace();
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ValteroLog.e(TAG, e.getMessage(), e);
                                                                    // error_format takes the exception message as its
                                                                    // argument, so the toast shows the parse error text.
                                                                    String message = getString(R.string.error_format, e.getLocalizedMessage());
                                                                    Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Any responseCode other than 100 or 200 is treated alike and
                                // points the user to the call centre.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterConfirmActivity.this);
                                        builder.setTitle(getResources().getString(R.string.error));
                                        builder.setMessage(getResources().getString(R.string.connect_to_call_callcenter));
                                        builder.setPositiveButton(getResources().getString(R.string.btn_ok), null);
                                        builder.create().show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Reached when the verify body is not valid JSON or lacks a numeric
                            // responseCode.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ValteroLog.e(TAG, e.getMessage(), e);
                                    String message = getString(R.string.error_format, e.getLocalizedMessage());
                                    Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // Closes the unread body so the connection is released when the reply is
                        // not successful.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = getString(R.string.system_error);
                                Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request JSON fails; this runs on the calling thread, so
            // the toast needs no runOnUiThread.
            ValteroLog.e(TAG, e.getMessage(), e);
            Toast.makeText(this, getString(R.string.connect_to_call_callcenter),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to send a fresh code to the given email and phone. A success reply shows the
     * number the SMS went to; any other code shows the server's description.
     */
    private void doResendVerifyCode(String email, String phone) {
        // Captured for the lambdas below, where this would refer to the lambda's enclosing context
        // rather than the activity in a clearer way.
        final Activity self = this;
        // Dismissed first in both callbacks so it never outlives the request.
        final ProgressDialog pg = ProgressDialog.show(this, null, getString(R.string.loading));
        CallApi.call(this).doResendVerifyCode(email, phone, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pg.dismiss();
                runOnUiThread(() -> Toast.makeText(self, R.string.internet_connection_problem, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                pg.dismiss();
                if (response.isSuccessful()) {
                    final String responseApi = response.body().string();
                    ValteroLog.d(TAG, "== Resend OTP ResponseApi : " + responseApi);
                    try {
                        JSONObject data = new JSONObject(responseApi);
                        // responseDesc and newPhone are read with getString, so each must be
                        // present even on success; a missing one sends the reply to the
                        // JSONException branch.
                        int responseCode = data.getInt("responseCode");
                        String responseDesc = data.getString("responseDesc");
                        String newPhone = data.getString("newPhone");
                        if (responseCode == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterConfirmActivity.this);
                                    builder.setTitle(getString(R.string.success));
                                    // Shows newPhone from the reply, which may differ from the
                                    // phone sent when the server normalises or replaces it.
                                    builder.setMessage(getString(R.string.msg_sms_contain_otp_sent_to, newPhone));
                                    builder.setPositiveButton(getString(R.string.btn_ok), null);
                                    builder.create().show();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterConfirmActivity.this);
                                    builder.setTitle(getString(R.string.error));
                                    // The server's description is shown as-is for any non-200
                                    // code.
                                    builder.setMessage(responseDesc);
                                    builder.setPositiveButton(getString(R.string.btn_close), null);
                                    builder.create().show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ValteroLog.e(TAG, e.getMessage(), e);
                                String message = getString(R.string.error_format, e.getLocalizedMessage());
                                Toast.makeText(RegisterConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // Releases the unread body before showing the server-error toast.
                    response.close();
                    runOnUiThread(() -> Toast.makeText(self, R.string.error_server, Toast.LENGTH_SHORT).show());
                }
            }
        });
    }



}
