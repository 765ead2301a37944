/*
 * Shows and edits the signed-in user's profile, with extra company fields for user type "1". On
 * create it logs in again with the stored credentials and fills the form from the response and the
 * User store. The login callback also sets three fields that saving depends on: previousPhoneNo,
 * companyId and userStatus. Save checks the form first. A changed phone number goes through
 * ForgetPasswordActivity (mode 3) by way of otpLauncher before doCallAPi posts the update, while
 * an unchanged number posts it straight away. If save is pressed before the login response
 * arrives, companyId is still null and doCallAPi stops with a system-error toast.
 */
package com.valtero.customer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.ValidateUtils;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Simple class name, used as the log tag when the update response cannot be parsed.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * One client, taken from OkHttpService.getClient(), shared by every instance of this screen
     * for the profile update call.
     */
    private static final OkHttpClient okHttpClient = OkHttpService.getClient();
    /**
     * Phone number the server last confirmed, taken from the login response or an OTP result.
     * onClick compares the typed number with it to decide whether OTP verification is needed.
     */
    private String previousPhoneNo;
    /**
     * Text form of the company id, passed to Integer.parseInt when saving. It stays null until the
     * login callback sets it, and becomes "0" when the user has no company id.
     */
    private String companyId;

    /**
     * Status from the login response, written back unchanged through User.updateProfile after a
     * successful save.
     */
    private int userStatus;
    private ImageView btnBack;
    private TextInputEditText edtEmail, edtName, edtLastName, edtCorporateName, edtCorporateRegisNumber, edtTel, edtCorporateAddress;
    private AppCompatButton btnChangePassword;
    private Button btnSave;
    private LinearLayout layoutCompany;
    private TextView mTvRemarkCompany;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this screen are resolved through the context returned by
        // LocaleManager.setLocale.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_setting);
        EdgeToEdge.enable(this);
        // Pads the root layout by the system-bar insets on the left, top and right only, so
        // content can reach the bottom edge. The insets are returned as they came, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return insets;
            }
        });
        btnBack = findViewById(R.id.profile_btn_back);
        edtEmail = findViewById(R.id.profile_edt_email);
        edtTel = findViewById(R.id.profile_edt_tel);
        edtName = (TextInputEditText) findViewById(R.id.profile_edt_name);
        edtLastName = findViewById(R.id.profile_edt_lastname);
        layoutCompany = findViewById(R.id.layout_company);
        btnSave = findViewById(R.id.profile_btn_save);
        btnChangePassword = findViewById(R.id.btn_change_password);
        edtCorporateName = findViewById(R.id.corporate_edt_name);
        edtCorporateRegisNumber = findViewById(R.id.corporate_edt_regis_number);
        edtCorporateAddress = findViewById(R.id.profile_edt_address);
        mTvRemarkCompany = findViewById(R.id.tv_remark_company);

        // Blocking dialog shown while the login runs; both login callbacks dismiss it.
        final ProgressDialog logInDlg = ProgressDialog.show(this, "", getString(R.string.logging_in));
        // Logs in again with the stored email, password and Facebook id and token to get current
        // profile data. The callbacks reach views only through runOnUiThread.
        CallApi.call(this).doLogin(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logInDlg.dismiss();
                ProfileSettingActivity.this.runOnUiThread(() -> {
                    String msg = getString(R.string.internet_connection_problem);
                    Toast.makeText(ProfileSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string before parsing; a body that is not JSON ends in the
                // JSONException handler with nothing shown to the user.
                final String result = response.body().string();

                try {
                    logInDlg.dismiss();
                    JSONObject json = new JSONObject(result);

                    String responseCode = json.optString("responseCode");
                    final String responseDesc = json.optString("responseDesc");
                    final String phoneNo = json.optString("phoneNo");
                    // getString throws if userType is absent. The handler then only prints the
                    // trace, and the form stays empty.
                    final String userType = json.getString("userType");
                    final String referCode = json.optString("referCode");
                    userStatus = json.optInt("userStatus");
                    final String companyName = json.optString("companyName");
                    final boolean invoiceEnable = json.optBoolean("invoiceEnabled");
                    final String taxId = json.optString("taxId");
                    final String companyAddress = json.optString("companyAddress");
                    // Each isNull check here keeps a missing or JSON-null field as Java null
                    // instead of an optString text. The wallet value becomes 0 in that case.
                    final String paymentType = json.isNull("paymentType") ? null : json.optString("paymentType");
                    final String fullDayPayment = json.isNull("fullDayPayment") ? null : ValidateUtils.validatePaymentType(json.optString("fullDayPayment"));
                    final int prepaidCredit = json.isNull("valteroWallet") ? 0 : json.optInt("valteroWallet");
                    final String invoiceCompanyName = (json.isNull("invoiceCompanyName") ? null : json.optString("invoiceCompanyName"));
                    final String invoiceCompanyAddress = (json.isNull("invoiceCompanyAddress") ? null : json.optString("invoiceCompanyAddress"));
                    final String invoiceCompanyTaxNo = (!json.isNull("invoiceCompanyTaxNo") ? json.optString("invoiceCompanyTaxNo") : null);

                    // Stored before the response code is checked, so it is set even for a rejected
                    // login.
                    previousPhoneNo = phoneNo;

                    if ("200".equals(responseCode)) {
                        User.login(json, User.getPassword());
                        User.savePrepaidCredit(prepaidCredit);
                        User.setReferCodeData(referCode); // Save Invitation Code
                        // Only user type "1" stores a company id and company info. For that type,
                        // getString throws if companyId is missing, which sends control to the
                        // JSONException handler.
                        if (userType.equals("1")) {
                            User.saveCompanyId(json.getString("companyId"));
                            User.saveCompanyInfo(companyName, taxId, companyAddress, invoiceEnable);
                        }
                        User.savePaymentType(paymentType, fullDayPayment);
                        User.saveInvoiceCompany(invoiceCompanyName, invoiceCompanyAddress, invoiceCompanyTaxNo);

                        ProfileSettingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The personal fields are filled only if User reports a login
                                // after User.login above.
                                if (User.isLoggedIn()) {
                                    edtEmail.setText(User.getEmail());
                                    edtTel.setText(User.getPhone());
                                    edtName.setText(User.getFirstName());
                                    edtLastName.setText(User.getLastName());
                                }

                                if ("1".equals(userType)) {
                                    companyId = User.getCompanyId();
                                    edtCorporateName.setText(User.getCompanyName());
                                    edtCorporateRegisNumber.setText(User.getCompanyNumber());
                                    edtCorporateAddress.setText(User.getCompanyAddress());
                                    // Falls back to "0" so that Integer.parseInt in doCallAPi
                                    // always gets a number.
                                    if (companyId == null) {
                                        companyId = "0";
                                    }
                                    // The company remark text has the finance phone number from
                                    // the app config filled into it.
                                    mTvRemarkCompany.setText(getString(R.string.remark_company_information
                                            , ValteroApp.getAppConfig().getFinancePhoneNumber()));
                                } else {
                                    // Other user types get no company section and company id "0",
                                    // so their save requests send 0.
                                    layoutCompany.setVisibility(View.GONE);
                                    companyId = "0";
                                }
                            }
                        });


                    } else {

                        ProfileSettingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A rejected login shows the server's description, and closing the
                                // dialog finishes the activity, so the form cannot be used without
                                // valid profile data.
                                DialogBuilder.createSimpleDialog(ProfileSettingActivity.this
                                        , getString(R.string.error)
                                        , responseDesc
                                        , getString(R.string.btn_close)
                                        , dialog -> {
                                            dialog.dismiss();
                                            ProfileSettingActivity.this.finish();
                                            return Unit.INSTANCE;
                                        }).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);

        // Limit phone number length
        InputFilter.LengthFilter[] FilterArray = new InputFilter.LengthFilter[1];
        // Caps the phone field at 20 characters, typed or pasted.
        FilterArray[0] = new InputFilter.LengthFilter(20); //limit max length
        edtTel.setFilters(FilterArray);


        // Convert a pasted +66 prefix to the local leading 0
        edtTel.addTextChangedListener(new TextWatcher() {
            // Guard flag that is true only while this watcher writes the rewritten number back
            // into the field.
            private boolean editing = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself before it may call setText, so its own change does
                // not re-enter afterTextChanged. It reattaches at the end of the method.
                edtTel.removeTextChangedListener(this);
                if (!editing && s != null && s.length() != 0) {
                    String text = s.toString();
                    // A number that starts with "+66" and has more digits after it loses that
                    // prefix and gains a leading 0. For example, "+66812345678" becomes
                    // "0812345678" with the cursor at position 10. "+66" on its own is left as it
                    // is.
                    if (text.startsWith("+66") && text.length() > 3) {
                        String phoneNumber = "0" + text.substring(3);
                        editing = true;
                        edtTel.setText(phoneNumber);
                        edtTel.setSelection(phoneNumber.length());
                        editing = false;
                    }
                }
                edtTel.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.profile_btn_back) {
            finish();
        } else if (id == R.id.profile_btn_save) {
            // The checks run in order: email, first name, last name, then phone. The first failing
            // field gets focus and an error, and nothing is sent.
            if (edtEmail.getText().toString().isEmpty()) {
                edtEmail.requestFocus();
                edtEmail.setError(getResources().getString(R.string.error_empty_email));
                return;
            }

            if (edtName.getText().toString().isEmpty()) {
                edtName.requestFocus();
                edtName.setError(getResources().getString(R.string.empty_firstname));
                return;
            }
            if (edtLastName.getText().toString().isEmpty()) {
                edtLastName.requestFocus();
                edtLastName.setError(getResources().getString(R.string.empty_lastname));
                return;
            }
            // A valid, non-empty phone number always ends the click here. A number that differs
            // from the confirmed one, ignoring case, must first pass verification through
            // otpLauncher; an unchanged number saves at once.
            if (!edtTel.getText().toString().isEmpty() && ValidateUtils.isValidatePhone(edtTel.getText().toString())) {
                if (!edtTel.getText().toString().equalsIgnoreCase(previousPhoneNo)) {
                    // Mode 3 opens ForgetPasswordActivity for the typed number; its result arrives
                    // in otpLauncher.
                    Intent goForgetPasswordIntent = ForgetPasswordActivity.buildIntent(this, edtTel.getText().toString(), 3);
                    otpLauncher.launch(goForgetPasswordIntent);
                } else {
                    doCallAPi();
                }
                return;
            }
            if (!ValidateUtils.isValidatePhone(edtTel.getText().toString()) && !edtTel.getText().toString().isEmpty()) {
                edtTel.requestFocus();
                edtTel.setError(getResources().getString(R.string.hint_phone));
            }
            // Reached only when the phone field is empty or fails validation, so no request is
            // sent.
            edtTel.requestFocus();
            edtTel.setError(getResources().getString(R.string.check_tel));
        } else if (id == R.id.btn_change_password) {
            // Opens the password change screen on its own; it does not go through the profile
            // save.
            Intent goChangePasswordIntent = new Intent(this, ChangePasswordJavaActivity.class);
            startActivity(goChangePasswordIntent);
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. Only a RESULT_OK result leads to a save, and the save
     * runs even if no data comes back.
     */
    ActivityResultLauncher<Intent> otpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // A non-empty ARG_EMAIL extra is written into the phone field, the User
                        // phone and previousPhoneNo. A second save with that value then skips
                        // verification.
                        String email = data.getStringExtra("ARG_EMAIL");
                        if (!TextUtils.isEmpty(email)) {
                            edtTel.setText(email);
                            User.setPhone(email);
                            previousPhoneNo = email;
                        }
                    }
                    doCallAPi();
                }
            });

    /**
     * Builds the profile update request from the trimmed form values and stored credentials and
     * posts it without blocking. The local User record is updated only after the server answers
     * with responseCode 200. The progress dialog is dismissed on every path.
     */
    public void doCallAPi() {

        try {
            ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            final String profileFirstName = edtName.getText().toString().trim();
            final String profileLastName = edtLastName.getText().toString().trim();
            final String profilePhone = edtTel.getText().toString().trim();
            final String profileCompanyName = edtCorporateName.getText().toString().trim();
            final String profileCompanyNumber = edtCorporateRegisNumber.getText().toString().trim();
            final String profileCompanyAddress = edtCorporateAddress.getText().toString().trim();
            final String userType = User.getUserType();
            // With no stored user type, or no company id loaded at login, no request is sent.
            if (TextUtils.isEmpty(userType)) {
                dialog.dismiss();
                return;
            }
            // A null companyId means the login response has not filled the form yet, so the save
            // stops with a system-error toast.
            if (companyId == null) {
                dialog.dismiss();
                Toast.makeText(this, getString(R.string.system_error), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject jsonObject = new JSONObject();
            ValteroLog.d("Email : ", edtEmail.getText().toString());
            // userType and companyId are sent as integers, so both must hold numeric text here.
            jsonObject.put("userType", Integer.parseInt(userType));
            jsonObject.put("userName", edtEmail.getText().toString());
            jsonObject.put("password", User.getPassword());
            jsonObject.put("facebookId", User.getFacebookId());
            jsonObject.put("facebookTokenId", User.getFacebookToken());
            jsonObject.put("firstName", profileFirstName);
            jsonObject.put("lastName", profileLastName);
            jsonObject.put("phoneNo", profilePhone);
            // putOpt leaves out a key whose value is null, so paymentType and solvilixCustomerId
            // are sent only when stored.
            jsonObject.putOpt("paymentType", User.getPaymentType());
            jsonObject.put("deviceId", "");
            jsonObject.put("companyId", Integer.parseInt(companyId));
            jsonObject.put("companyName", profileCompanyName);
            jsonObject.put("taxId", profileCompanyNumber);
            jsonObject.put("companyAddress", profileCompanyAddress);
            jsonObject.put("channel", User.getChannel());
            jsonObject.putOpt("solvilixCustomerId", User.getSolvilixCustomerId());

            final Request.Builder builder = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, jsonObject.toString());
            // The URL comes from API.getRealUrl for the update-profile endpoint, and the JSON body
            // is sent as a POST.
            Request request = builder.url(API.getRealUrl(API.UPDATE_USER_PROFILES)).post(body).build(); // post only
            // Log the request without credentials
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("password");
            logObject.remove("facebookTokenId");
            ValteroLog.d("post data ", logObject.toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ProfileSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed on the UI thread together with the connection-problem
                            // toast.
                            dialog.dismiss();
                            String msg = getString(R.string.internet_connection_problem);
                            Toast.makeText(ProfileSettingActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        // Only a successful HTTP status reaches this body read. Other statuses
                        // close the response and show a system error.
                        final String result = response.body().string();
                        try {
                            JSONObject jsObj = new JSONObject(result);

                            // Success depends on the JSON responseCode being 200, not only on the
                            // HTTP status. Any other code shows a save-failed toast and leaves
                            // local data unchanged.
                            if(jsObj.getInt("responseCode") == 200){
                                // The company id is taken from the server reply. If companyId is
                                // missing, getString throws before the local profile is updated
                                // and an error toast shows instead.
                                User.saveCompanyId(jsObj.getString("companyId"));
                                // The local profile takes the values that were sent, plus the
                                // userStatus captured at login.
                                User.updateProfile(profileFirstName, profileLastName, profilePhone, userType, userStatus);
                                if ("1".equals(userType)) {
                                    // For user type "1", the company info is overwritten from the
                                    // form while the stored invoice flag is kept.
                                    User.saveCompanyInfo(profileCompanyName, profileCompanyNumber, profileCompanyAddress,User.isInvoiceEnable());
                                }
                                ProfileSettingActivity.this.runOnUiThread(() -> {
                                    Toast.makeText(getApplicationContext(), getString(R.string.save_success), Toast.LENGTH_LONG).show();
                                });
                            }else{
                                ProfileSettingActivity.this.runOnUiThread(() -> {
                                    Toast.makeText(getApplicationContext(), getString(R.string.save_fail), Toast.LENGTH_LONG).show();
                                });
                            }
                        } catch (JSONException e) {
                            ValteroLog.e(TAG, e.getMessage(), e);
                            // The message text is built on the callback thread, and only the toast
                            // is posted to the UI thread.
                            String msg = getString(R.string.error_format, e.getLocalizedMessage());
                            ProfileSettingActivity.this.runOnUiThread(() -> {
                                Toast.makeText(ProfileSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                            });
                        }
                    } else {
                        // Closes the unread response so its connection is released.
                        response.close();
                        String msg = getString(R.string.system_error);
                        ProfileSettingActivity.this.runOnUiThread(() -> {
                            Toast.makeText(ProfileSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });
        } catch (JSONException e) {
            // Catches JSON errors from building the request or its log copy. Nothing is sent, and
            // the same system-error toast as a missing company id is shown.
            ValteroLog.e(getClass().getSimpleName(), e.getMessage(), e);
            Toast.makeText(this, getString(R.string.system_error), Toast.LENGTH_LONG).show();
        }
    }

}
