/*
 * Collects sign-up details for a personal or corporate account, checks them when Next is tapped,
 * and posts them as JSON to the sign-up endpoint. onCreate copies the launch extras (type,
 * prefilled email and names, Facebook id and token, PDPA answer) into fields and views and wires
 * the listeners. The Next listener calls doRegister only after every check passes. doRegister
 * builds the body from the form plus device, app version, push and UTM values, shows a progress
 * dialog and enqueues the call. Its callbacks run off the main thread, so they post UI work back
 * with runOnUiThread. On success it opens ForgetPasswordActivity for a result, and a RESULT_OK
 * from that finishes this screen with RESULT_OK.
 */
package com.valtero.customer.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaredrummler.android.device.DeviceName;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.ValidateUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.text.MessageFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Log tag taken from the runtime class's simple name and used by every ValteroLog call below.
     */
    private final String TAG = this.getClass().getSimpleName();

    private EditText txtEmail;
    private EditText txtPhone;
    private EditText txtFirstName;
    private EditText txtLastName;
    private EditText txtPassword;
    private CheckBox showPass;
    private View layoutCompanySection;
    private CheckBox chkSkipCompanyDetail;
    private EditText txtCompanyName;
    private EditText txtCompanyTaxId;
    private EditText txtCompanyAddress;
    /**
     * A non-null facebookId marks a Facebook sign-up: doRegister then sends the id and token, and
     * analytics record the method as "Facebook" instead of "Email".
     */
    private String facebookId;
    private String facebookToken;
    /**
     * Holds -1 when the launch intent has no "pdpa_question2" extra, and doRegister leaves the
     * field out of the request in that case.
     */
    private int pdpaQuestion2;
    private RadioGroup rdoUserType;

    /**
     * One shared client from OkHttpService; each registration attempt enqueues a new call on it.
     */
    private final OkHttpClient okHttpClient = OkHttpService.getClient();

    /**
     * Request code for ForgetPasswordActivity; onActivityResult matches it to decide when to close
     * this screen.
     */
    private static final int BACK_TO_HOME = 105;
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the value returned by LocaleManager.setLocale before any
        // resources load, so strings and layouts inflate in the chosen language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        // Lets content draw behind the system bars; the insets listener below adds the padding
        // back.
        EdgeToEdge.enable(this);

        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intent intent = getIntent();
        // Any type other than "person", including a missing extra, selects the corporate radio
        // button and shows the company section.
        String type = intent.getStringExtra("type");
        String email = intent.getStringExtra("email");
        this.facebookId = intent.getStringExtra("facebook_id");
        this.facebookToken = intent.getStringExtra("facebook_token");
        String fname = intent.getStringExtra("first_name");
        String lname = intent.getStringExtra("last_name");
        pdpaQuestion2 = intent.getIntExtra("pdpa_question2", -1);

        final ImageView backBtn = findViewById(R.id.register_btn_back);
        rdoUserType = findViewById(R.id.radioUserType);
        final View scrollView = findViewById(R.id.scroll_view);

        // Pads the root by the system-bar insets on the left, top and right only, and pads the
        // scroll view's bottom by the keyboard height so the lower fields can still scroll above
        // the IME.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, 0);

                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), ime.bottom);
                return insets;
            }
        });

        txtEmail = findViewById(R.id.edt_email);
        txtPhone = findViewById(R.id.edt_tel);
        txtFirstName = findViewById(R.id.edt_name);
        txtLastName = findViewById(R.id.edt_lastname);
        txtPassword = findViewById(R.id.edt_password);
        showPass = findViewById(R.id.check_box_show_pass);
        layoutCompanySection = findViewById(R.id.layout_company_section);
        chkSkipCompanyDetail = findViewById(R.id.chk_specify_in_setting);
        txtCompanyName = findViewById(R.id.edt_company_name);
        txtCompanyTaxId = findViewById(R.id.edt_company_id);
        txtCompanyAddress = findViewById(R.id.edt_company_address);
        // Hidden here first; the user-type check below decides whether it becomes visible.
        layoutCompanySection.setVisibility(View.GONE);

        EditText txtConfirmPass = findViewById(R.id.edt_confirm_password);
        Button btnNext = findViewById(R.id.btn_register_next);

        // A non-null email extra means a prefilled sign-up: the names come from the extras, and a
        // generated password fills the field.
        if (email != null) {
            txtEmail.setText(email);
            txtFirstName.setText(fname);
            txtLastName.setText(lname);
            // nextInt(899999) returns 0 to 899998, so adding 100000 gives 100000 to 999998, always
            // six digits and so past the six-character minimum checked on Next.
            int randomSecure = new SecureRandom().nextInt(899999) + 100000;
            txtPassword.setText(String.valueOf(randomSecure));
        } else {
            // Without a prefilled email, the first Google account on the device, if there is one,
            // pre-fills the email field.
            if (getGmailAccount() != null) {
                txtEmail.setText(getGmailAccount());
            }
        }

        showPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPass.isChecked()) {
                    txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        if ("person".equals(type)) {
            rdoUserType.check(R.id.radioGuest);
            layoutCompanySection.setVisibility(View.GONE);
        } else {
            rdoUserType.check(R.id.radioCorporation);
            layoutCompanySection.setVisibility(View.VISIBLE);
        }

        // Keeps the company section visible only while the corporate option is checked; Next reads
        // this visibility to decide whether the company fields are required.
        rdoUserType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioCorporation) {
                    layoutCompanySection.setVisibility(View.VISIBLE);
                } else {
                    layoutCompanySection.setVisibility(View.GONE);
                }
            }
        });

        // Checking "specify later" fills and locks the company fields with placeholder text and
        // bypasses their checks on Next. Unchecking clears them, unlocks them and restores the
        // 13-character tax-ID limit.
        chkSkipCompanyDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // For example, a first name of "Ann" gives "Ann(" followed by the
                    // not-specified text and ")".
                    txtCompanyName.setText(MessageFormat.format("{0}({1})", txtFirstName.getText(), getString(R.string.not_specify_company_name)));
                    // Raises the length cap to 200 so the placeholder tax-ID text is not held to
                    // the 13-character limit.
                    txtCompanyTaxId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    txtCompanyTaxId.setText(getString(R.string.not_specify_company_id));
                    txtCompanyAddress.setText(getString(R.string.not_specify_company_addr));
                    txtCompanyName.setEnabled(false);
                    txtCompanyTaxId.setEnabled(false);
                    txtCompanyAddress.setEnabled(false);
                } else {
                    txtCompanyName.setText("");
                    txtCompanyTaxId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    txtCompanyTaxId.setText("");
                    txtCompanyAddress.setText("");
                    txtCompanyName.setEnabled(true);
                    txtCompanyTaxId.setEnabled(true);
                    txtCompanyAddress.setEnabled(true);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });

        /*
         * Do click next button
         */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All values are trimmed before checking. Checks run in form order (email, phone,
                // first name, last name, password, company) and stop at the first failure, which
                // gets focus and an error.
                String email = txtEmail.getText().toString().trim();
                String phone = txtPhone.getText().toString().trim();
                String name = txtFirstName.getText().toString().trim();
                String lastname = txtLastName.getText().toString().trim();
                String password = txtPassword.getText().toString().trim();
                String companyName = txtCompanyName.getText().toString().trim();
                String companyTaxId = txtCompanyTaxId.getText().toString().trim();
                String companyAddress = txtCompanyAddress.getText().toString().trim();

                /* validate email */
                if (TextUtils.isEmpty(email)) {
                    txtEmail.requestFocus();
                    txtEmail.setError(getResources().getString(R.string.your_email));
                    return;
                } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    txtEmail.requestFocus();
                    txtEmail.setError(getResources().getString(R.string.incorrect_email_format));
                    return;
                }

                /* validate phone */
                if (TextUtils.isEmpty(phone) || !ValidateUtils.isValidatePhone(phone)) {
                    // An empty phone gets the "your tel" message. A non-empty value that
                    // ValidateUtils rejects gets the phone-format hint.
                    if (!ValidateUtils.isValidatePhone(phone) && !phone.isEmpty()) {
                        txtPhone.requestFocus();
                        txtPhone.setError(getResources().getString(R.string.hint_phone));
                        return;
                    } else {
                        txtPhone.requestFocus();
                        txtPhone.setError(getResources().getString(R.string.your_tel));
                        return;
                    }

                }

                /* validate name */
                if (TextUtils.isEmpty(name)) {
                    txtFirstName.requestFocus();
                    txtFirstName.setError(getResources().getString(R.string.your_firstname));
                    return;
                }

                /* validate last name */
                if (TextUtils.isEmpty(lastname)) {
                    txtLastName.requestFocus();
                    txtLastName.setError(getResources().getString(R.string.your_lastname));
                    return;
                }

                /* validate pass */
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    // An empty password gets the "your password" message. One of 1 to 5 characters
                    // gets the length message.
                    if (password.length() < 6 && !password.isEmpty()) {
                        txtPassword.requestFocus();
                        txtPassword.setError(getResources().getString(R.string.password2));
                        return;
                    } else {
                        txtPassword.requestFocus();
                        txtPassword.setError(getResources().getString(R.string.your_password));
                        return;
                    }

                }

                // Company fields are required only when the section is visible and "specify later"
                // is unchecked. The chain shows an error on the first bad field only, and the
                // combined test below then stops the submit. For example, a 12-digit tax ID shows
                // the 13-digit error and returns.
                if (layoutCompanySection.getVisibility() == View.VISIBLE && !chkSkipCompanyDetail.isChecked()) {
                    if (TextUtils.isEmpty(companyName)) {
                        txtCompanyName.requestFocus();
                        txtCompanyName.setError(getResources().getString(R.string.empty_company_name));
                    } else if (TextUtils.isEmpty(companyTaxId)) {
                        txtCompanyTaxId.requestFocus();
                        txtCompanyTaxId.setError(getResources().getString(R.string.empty_company_id));
                    } else if (companyTaxId.length() != 13) {
                        txtCompanyTaxId.requestFocus();
                        txtCompanyTaxId.setError(getResources().getString(R.string.error_company_id_13_digit));
                    } else if (TextUtils.isEmpty(companyAddress)) {
                        txtCompanyAddress.requestFocus();
                        txtCompanyAddress.setError(getResources().getString(R.string.empty_company_address));
                    }

                    /* validate company data */
                    if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyTaxId) || TextUtils.isEmpty(companyAddress) || companyTaxId.length() != 13) {
                        return;
                    }
                }

                // Maps the selected radio button to the server's user type: corporate sends "1",
                // guest sends "2".
                int checkedId = rdoUserType.getCheckedRadioButtonId();
                String userType = null;
                if (checkedId == R.id.radioCorporation) {
                    userType = "1";
                } else if (checkedId == R.id.radioGuest) {
                    userType = "2";
                }

                doRegister(email, password, name, lastname, phone, userType, companyName, companyTaxId, companyAddress);
            }
        });

    }

    /**
     * Builds the sign-up JSON and posts it asynchronously. Company fields are sent only for user
     * type "1", and Facebook fields only when facebookId is set.
     */
    private void doRegister(String userName, String password, String firstName, String lastName, String phoneNo, String userType,
                            String companyName, String taxId, String companyAddress) {
        try {
            String oneSignalId = ValteroApp.getApp().getOneSignalId();

            final JSONObject json = new JSONObject();
            json.put("userName", userName);
            json.put("password", password);
            json.put("userType", userType);
            json.put("channel", User.getChannel());
            json.put("deviceId", "");
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            json.put("phoneNo", phoneNo);
            // The language code follows the app's locale as LocaleManager reports it: "th" when
            // Thai, otherwise "en".
            json.put("lang", LocaleManager.isThaiLanguage(this) ? "th" : "en");
            json.put("oneSignalId", oneSignalId);

            Application app = ValteroApp.getApp();
            PackageManager manager = app.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    app.getPackageName(), 0);

            // For example, versionName "2.3.1" with versionCode 45 gives "2.3.1(45)".
            json.put("appVersion", String.format("%s(%s)", info.versionName, String.valueOf(info.versionCode)));
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("deviceModel", DeviceName.getDeviceName());

            if (facebookId != null) {
                json.put("facebookId", facebookId);
                json.put("facebookTokenId", facebookToken);
            }
            if (userType.equals("1")) {
                json.put("companyName", companyName);
                json.put("taxId", taxId);
                json.put("companyAddress", companyAddress);
            }
            if (pdpaQuestion2 != -1) {
                json.put("pdpaQuestion2", pdpaQuestion2);
            }
            // UTM Parameters
            json.put("utmSource", ValteroApp.utmSource);
            // UTM values are read from static fields on ValteroApp at the moment of submission.
            json.put("utmMedium", ValteroApp.utmMedium);
            json.put("utmCampaign", ValteroApp.utmCampaign);

            Request.Builder builder = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            // Posts the JSON with API.M_JSON as the media type to the URL that API.getRealUrl
            // returns for SIGN_UP.
            Request request = builder.url(API.getRealUrl(API.SIGN_UP)).post(body).build();

            // Shown on the main thread before the call is enqueued; both callbacks dismiss it
            // before doing anything else.
            final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                    dialog.dismiss();

                    // Compares exact classes, so only a SocketTimeoutException itself gets the
                    // timeout message; every other IOException gets the connection-problem
                    // message.
                    Class ex = e.getClass();
                    String message = ex == SocketTimeoutException.class ? getString(R.string.internet_timeout)
                            : getString(R.string.internet_connection_problem);

                    runOnUiThread(() -> Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(@NonNull final Call call, @NonNull Response response) throws IOException {
                    dialog.dismiss();

                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so this branch needs no
                        // separate close.
                        final String strResp = response.body().string();
                        ValteroLog.d(TAG, "== Login Skip ResponseApi : " + strResp);

                        try {
                            JSONObject jsonObj = new JSONObject(strResp);
                            // getInt and getString throw JSONException when a key is missing, so
                            // all four keys, including the discarded referCode, must be present;
                            // otherwise the catch below shows an error toast.
                            final int responseCode = jsonObj.getInt("responseCode");
                            final String responseDesc = jsonObj.getString("responseDesc");
                            final String userId = jsonObj.getString("userId");
                            jsonObj.getString("referCode");

                            // The responseCode in the body, not the HTTP status, decides success.
                            // A 2xx reply with any other code shows the server's responseDesc in a
                            // dialog.
                            if (responseCode == 200) {
                                // Tags Firebase with the new user id, then logs a type-specific
                                // event (signup_comp or signup_indi), the standard SIGN_UP event,
                                // and a completed-registration event through the Facebook logger.
                                mFirebaseAnalytics.setUserId(userId);
                                Bundle params = new Bundle();
                                Bundle paramsFB = new Bundle();
                                params.putString("external_id", userId);
                                if (facebookId != null) {
                                    params.putString("method", "Facebook");
                                    paramsFB.putString("fb_registration_method", "Facebook");
                                } else {
                                    params.putString("method", "Email");
                                    paramsFB.putString("fb_registration_method", "Email");
                                }
                                if (userType.equals("1")) {
                                    params.putString("user_type", "company");
                                    mFirebaseAnalytics.setUserProperty("user_type", "company");
                                    mFirebaseAnalytics.logEvent("signup_comp", params);
                                } else {
                                    params.putString("user_type", "personal");
                                    mFirebaseAnalytics.setUserProperty("user_type", "personal");
                                    mFirebaseAnalytics.logEvent("signup_indi", params);
                                }
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
                                logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, paramsFB);

                                // After the analytics events, the user type and email go to
                                // OneSignal tags and the email and password go to User.register.
                                // ForgetPasswordActivity then opens under BACK_TO_HOME with the
                                // phone number and the value 2.
                                ValteroApp.getApp().sendTagsOneSignal(userType, userName);
                                User.register(userName, password);

                                com.valtero.customer.activity.ForgetPasswordActivity.startActivityWithResult(RegisterActivity.this, BACK_TO_HOME, phoneNo,
                                        2);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                                        builder.setTitle(getResources().getString(R.string.error));
                                        builder.setMessage(responseDesc);
                                        builder.setPositiveButton(getResources().getString(R.string.btn_ok), null);
                                        builder.create().show();
                                    }
                                });

                            }
                        } catch (final JSONException error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ValteroLog.e(TAG, error.getMessage(), error);
                                    String message = getString(R.string.error_format, error.getLocalizedMessage());
                                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // Non-2xx replies never read the body, so it is closed here before the
                        // generic system-error toast.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = getString(R.string.system_error);
                                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            });

        } catch (JSONException e) {
            // Reached only when building the JSON body fails, which happens before any dialog or
            // request exists.
            ValteroLog.e(TAG, e.getMessage(), e);
            Toast.makeText(RegisterActivity.this, getString(R.string.connect_to_call_callcenter), Toast.LENGTH_SHORT).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the first account of type "com.google", or null when none are returned.
     */
    @SuppressLint("MissingPermission")
    private String getGmailAccount() {
        AccountManager accountManager = AccountManager.get(this);
        Account[] account = accountManager.getAccountsByType("com.google");

        if (account.length > 0) {
            return account[0].name;
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK under BACK_TO_HOME closes this screen, passing RESULT_OK back to the
        // activity that started it. Any other result leaves the form open.
        if (requestCode == BACK_TO_HOME) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                RegisterActivity.this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
