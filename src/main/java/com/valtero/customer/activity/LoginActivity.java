/*
 * Checks the typed email-or-phone and password, then sends them with the stored Facebook id and
 * token through CallApi's login request. The OkHttp callback runs off the main thread, so toasts
 * and dialogs are posted with runOnUiThread. The JSON responseCode picks the outcome. 200 stores
 * the session and profile through User, may open PdpaActivity and MenuActivity, and finishes with
 * RESULT_OK. 102 and 104 start child screens with request code BACK_TO_HOME, whose OK result
 * closes this screen in onActivityResult. Any other code shows an error dialog.
 */
package com.valtero.customer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.ValidateUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with email or phone and password. On success it returns RESULT_OK and finishes. Result
 * code BACK_TO_HOME from child screens closes it the same way.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Resolved at runtime from the instance's class, and used as the ValteroLog tag in both
     * callbacks.
     */
    private final String                        TAG = getClass().getSimpleName();

    private TextInputEditText txtEmail,txtPassword;
    /**
     * Set in onCreate when an "email" extra is present. After a successful login it makes this
     * screen also start MenuActivity.
     */
    private boolean                             isFromForgetPassword ;
    /**
     * Shared with LoginMainActivity, and also passed as the request code to
     * ForgetPasswordActivity below.
     */
    private static final int                    BACK_TO_HOME = 105;
    String                                      email;

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });

        txtEmail = findViewById(R.id.textEmail);
        txtPassword = findViewById(R.id.textPassword);
        TextView txtForget = (TextView) findViewById(R.id.txtForget);

        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(v -> this.finish());
        txtForget.setOnClickListener(this::onForgotPassword);

        // A caller that passes an "email" extra gets the field prefilled, and that also marks the
        // flow as coming from password reset.
        email = getIntent().getStringExtra("email");
        if(email != null){
            txtEmail.setText(email);
            isFromForgetPassword = true;
        }

        ((Button)findViewById(R.id.btn_submit)).setOnClickListener(v -> onSubmit());
    }

    /**
     * Both fields are trimmed, and a null Editable counts as "". For example, "  abc " is sent as
     * "abc". The email check runs first, so with both fields empty only the email field gets an
     * error and focus.
     */
    private void onSubmit() {

        String userEmail = "";
        if (txtEmail.getText() != null) {
            userEmail = txtEmail.getText().toString().trim();
        }
        String password = "";
        if (txtPassword.getText() != null) {
            password  = txtPassword.getText().toString().trim();
        }

        if (TextUtils.isEmpty(userEmail)) {
            txtEmail.setError(getResources().getString(R.string.your_email_or_phone));
            txtEmail.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            txtPassword.setError(getResources().getString(R.string.your_password));
            txtPassword.requestFocus();
            return;
        }

        // Facebook id and token come from stored User state. The empty first and last names reach
        // only the extras of the 104 branch.
        String facebookId = User.getFacebookId();
        String facebookTokenId = User.getFacebookToken();
        String firstName = "";
        String lastName = "";
        doLogin(userEmail, password, facebookId, facebookTokenId, firstName, lastName);

    }

    private void onForgotPassword(View v) {
        // Started without a request code, so this screen gets no result back from it.
        Intent intentForget = new Intent(this, RequestForgetPasswordActivity.class);
        startActivity(intentForget);
    }

    private void doLogin(String userName, String password
            , String facebookId, String facebookTokenId
            , String firstName, String lastName) {
        // Shown before the request. It is dismissed in onFailure and at the top of onResponse, so
        // every outcome closes it.
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));

        CallApi.call(this)
                .doLogin(userName, password, facebookId, facebookTokenId
                        , "login"
                        , new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ValteroLog.e(TAG, e.getMessage(), e);
                                        dialog.dismiss();
                                        String message = getString(R.string.internet_connection_problem);
                                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Dismissed before any branching, so it also closes on HTTP errors
                                // and JSON parse failures.
                                dialog.dismiss();

                                // A non-2xx HTTP status skips JSON parsing and goes to the
                                // system-error branch.
                                if (response.isSuccessful()) {
                                    String res = response.body().string();
                                    ValteroLog.d(TAG, "== Login ResponseApi : " + res);
                                    try {
                                        JSONObject json = new JSONObject(res);
                                        // responseCode is required: if it is missing, getInt
                                        // throws into the JSONException handler, which shows the
                                        // error_format toast.
                                        final int responseCode = json.getInt("responseCode");
                                        // isNull is true both for an absent key and for JSON null,
                                        // so either case gives null. That makes the error dialog
                                        // fall back to the can_not_login text.
                                        final String responseDesc = (json.isNull("responseDesc") ? null : json.optString("responseDesc"));
                                        if (responseCode == 200) {
                                            final int userId = json.optInt("userId");
                                            final String loginName = json.optString("userName");
                                            // userType is read with getString, so a missing value
                                            // throws into the JSONException handler before any
                                            // User state is saved.
                                            final String userType = json.getString("userType");
                                            final String referCode = (json.optString("referCode"));
                                            final String companyName = (json.optString("companyName"));
                                            final String taxNo = (json.optString("taxId"));
                                            final String companyAddress = (json.optString("companyAddress"));
                                            final boolean invoiceEnable = (json.optBoolean("invoiceEnabled"));
                                            // A null or absent field stays null. Otherwise the
                                            // value is normalised through
                                            // ValidateUtils.validatePaymentType. The same applies
                                            // to fullDayPayment.
                                            final String paymentType = (json.isNull("paymentType") ? null : ValidateUtils.validatePaymentType(json.optString("paymentType")));
                                            final String fullDayPayment = (json.isNull("fullDayPayment") ? null : ValidateUtils.validatePaymentType(json.optString("fullDayPayment")));
                                            final String solvilixCustomerId = (json.isNull("solvilixCustomerId") ? null : json.optString("solvilixCustomerId"));
                                            // A null or absent wallet counts as 0 credit.
                                            final int valteroWallet = (json.isNull("valteroWallet") ? 0 : json.optInt("valteroWallet"));
                                            final String invoiceCompanyName = (json.isNull("invoiceCompanyName") ? null : json.optString("invoiceCompanyName"));
                                            final String invoiceCompanyAddress = (json.isNull("invoiceCompanyAddress") ? null : json.optString("invoiceCompanyAddress"));
                                            final String invoiceCompanyTaxNo = (json.isNull("invoiceCompanyTaxNo") ? null : json.optString("invoiceCompanyTaxNo"));
                                            final boolean showPdpa = json.optBoolean("showPdpa");
                                            ValteroApp.getApp().sendTagsOneSignal(userType, loginName);

                                            // User.login gets the full response object plus the
                                            // typed password. The calls that follow add to the
                                            // stored session.
                                            User.login(json, password);
                                            User.saveSolvilixCustomerId(solvilixCustomerId);
                                            User.savePrepaidCredit(valteroWallet);
                                            User.setReferCodeData(referCode);
                                            // Company details are saved only for userType "1", a
                                            // string comparison. Here companyId is required: if it
                                            // is missing, getString throws into the JSONException
                                            // handler after the earlier User calls have already
                                            // run.
                                            if ("1".equals(userType)) {
                                                User.saveCompanyInfo(companyName, taxNo, companyAddress, invoiceEnable);

                                                User.saveCompanyId(json.getString("companyId"));
                                            }

                                            User.savePaymentType(paymentType, fullDayPayment);

                                            // Starts loading the user's recent locations now that
                                            // a session is stored.
                                            CallApi.call(LoginActivity.this).doLoadRecentLocation();

                                            User.saveInvoiceCompany(invoiceCompanyName, invoiceCompanyAddress, invoiceCompanyTaxNo);

                                            // Posted because this callback runs off the main
                                            // thread.
                                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), Toast.LENGTH_LONG).show());

                                            if (showPdpa) {
                                                // PdpaActivity is started with the user id, yet this
                                                // screen still finishes below. The consent screen
                                                // therefore opens on top of whatever lies beneath.
                                                PdpaActivity.startActivity(LoginActivity.this, userId);
                                            }

                                            // Only in the password-reset flow does login go
                                            // straight on to MenuActivity. In other flows the
                                            // caller acts on RESULT_OK.
                                            if (isFromForgetPassword) {
                                                Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
                                                startActivity(intent);
                                            }

                                            // RESULT_OK lets LoginMainActivity's onActivityResult
                                            // close that screen as well.
                                            setResult(RESULT_OK);
                                            finish();

                                        } else if (responseCode == 102) {
                                            // Code 102 stores the credentials through
                                            // User.register and opens ForgetPasswordActivity with
                                            // the phoneNo from the response. Its request code is
                                            // BACK_TO_HOME, so an OK result also closes
                                            // this screen.
                                            String phoneNo = json.optString("phoneNo");
                                            User.register(userName, password);
                                            ForgetPasswordActivity.startActivityWithResult(LoginActivity.this, BACK_TO_HOME, phoneNo, 2);
                                        } else if (responseCode == 104) {
                                            // Code 104 passes the typed credentials and Facebook
                                            // data to PdpaActivity. The BACK_TO_HOME request code
                                            // means an OK from it closes this screen through
                                            // onActivityResult.
                                            Intent intent = new Intent(LoginActivity.this, PdpaActivity.class);
                                            intent.putExtra("email", userName);
                                            intent.putExtra("facebook_id", facebookId);
                                            intent.putExtra("facebook_token", facebookTokenId);
                                            intent.putExtra("first_name", firstName);
                                            intent.putExtra("last_name", lastName);
                                            startActivityForResult(intent, BACK_TO_HOME);
                                        } else {
                                            // Any other code shows the server's responseDesc, or
                                            // can_not_login when it is null.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogBuilder.createSimpleDialog(LoginActivity.this,
                                                            getString(R.string.error),
                                                            responseDesc == null ? getString(R.string.can_not_login) : responseDesc,
                                                            getString(R.string.btn_close), null).show();
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON, or a required key that is missing, ends
                                        // here with the parser's message in a toast.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ValteroLog.e(TAG, e.getMessage(), e);
                                                String message = getString(R.string.error_format, e.getLocalizedMessage());
                                                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    // The body is never read on this path, so closing the response
                                    // frees the connection.
                                    response.close();
                                    runOnUiThread(() -> Toast.makeText(LoginActivity.this, getString(R.string.system_error), Toast.LENGTH_SHORT).show());
                                }
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from both child screens started with BACK_TO_HOME, from the 102 and 104
        // branches. Any other result leaves the login form open.
        if(requestCode==BACK_TO_HOME && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            LoginActivity.this.finish();
        }
    }
}
