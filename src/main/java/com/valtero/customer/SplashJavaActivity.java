/*
 * Runs the app's start-up sequence behind a localized splash image. initView shows the version,
 * requests the FCM token, sends the launch call and fetches initial data. A parsed response fills
 * the shared InitAppConfig, and runActivity then waits TIMEOUT milliseconds before asking the
 * server for the supported app version. An outdated app gets an update dialog; otherwise a stored
 * login is replayed through onAutoLogin, which saves the user's data and opens the PDPA or main
 * menu screen, while a signed-out user goes to BoardingActivity. Failed or non-success requests
 * show a dialog whose button restarts the sequence from initView.
 */
package com.valtero.customer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valtero.customer.activity.BoardingActivity;
import com.valtero.customer.activity.PdpaActivity;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.base.BaseJavaActivity;
import com.valtero.customer.databinding.ActivitySplashBinding;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.text.MessageFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SplashJavaActivity extends BaseJavaActivity<ActivitySplashBinding> {
    private static final String TAG = SplashJavaActivity.class.getSimpleName();
    /**
     * Message code that runActivity's handler answers by starting the version check; any other
     * code is ignored by its callback.
     */
    private static final int MSG_CHECK_VERSION = 111;
    /**
     * Delay in milliseconds between storing the initial data and the version check, so the splash
     * stays up at least three seconds after that load.
     */
    private static final int TIMEOUT = 3_000;

    /**
     * Set by runActivity so onDestroy can cancel its delayed version check; only the most recently
     * created handler is held.
     */
    private Handler checkHandler;

    @Override
    protected void onDestroy() {
        if (checkHandler != null) {
            // A null token removes every pending callback and message, so neither the delayed post
            // nor a queued MSG_CHECK_VERSION can start a request after the activity is gone.
            checkHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        // The bundle is only carried through; every retry dialog passes it back into initView.
        initView(savedInstanceState);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.activity_splash;
    }

    private void initView(Bundle savedInstanceState) {
        ImageView imageviewIvBackground = findViewById(R.id.iv_background);
        // The background follows the app language: Thai artwork for Thai, English artwork
        // otherwise.
        if (LocaleManager.isThaiLanguage(this)) {
            imageviewIvBackground.setImageResource(R.drawable.bg_splash_screen_th);
        } else {
            imageviewIvBackground.setImageResource(R.drawable.bg_splash_screen_en);
        }
        // The device id is used only for the debug log below.
        String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        ValteroLog.d(TAG, "onCreate() -> identify id: " + device_id);
        // The displayed version is the literal "3.33", the same string runActivity compares with
        // the server's supported version, so the two must be changed together.
        mBinding.tvAppVersion.setText(MessageFormat.format("{0} {1}", getString(R.string.version), "3.33"));

        // The token arrives asynchronously and may land after later steps have started; on failure
        // ValteroApp.fcmToken keeps whatever value it already had.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }
            ValteroApp.fcmToken = task.getResult();
        });

        // Nothing in this class reads a result from the launch call.
        CallApi.call(null).doLaunchApp(this);

        // Each retry re-enters initView, so every step above, including the token request and the
        // launch call, runs again.
        getInitialDataV2(savedInstanceState);
    }

    private void getInitialDataV2(Bundle savedInstanceState) {
        // Results arrive through an OkHttp Callback, which may run off the main thread, so UI work
        // below is posted with runOnUiThread.
        CallApi.call(this).doGetInitialDataV2(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message embeds the customer phone number the app config currently holds,
                // since this failed request supplied none.
                if (!isFinishing())
                    errorCallApiInit(savedInstanceState, getString(R.string.system_error_contact_support, ValteroApp.getAppConfig().getCustomerPhoneNumber()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String body = response.body().string();
                    try {
                        JSONObject mainObject = new JSONObject(body);
                        // The android, company, personal and referral objects are required: if any
                        // is missing, getJSONObject throws and the catch shows the initial-data
                        // error.
                        JSONObject android = mainObject.getJSONObject("android");
                        JSONObject company = android.getJSONObject("company");
                        JSONObject personal = android.getJSONObject("personal");
                        JSONObject referral = mainObject.getJSONObject("referral");

                        // Missing optional fields fall back to defaults: empty strings, 0 for
                        // maxDestination, true for facebook and 300 for minimumWallet.
                        String customerPhoneNumber = mainObject.optString("customerPhoneNumber");
                        String financePhoneNumber = mainObject.optString("financePhoneNumber");
                        boolean isTopUpFacebook = mainObject.optBoolean("facebook", true);
                        int maxDestination = mainObject.optInt("maxDestination");
                        int minimumWallet = mainObject.optInt("minimumWallet", 300);

                        boolean paymentCompanyCash = company.optBoolean("cash");
                        boolean paymentCompanyPrepaid = company.optBoolean("prepaid");
                        boolean paymentCompanyInvoice = company.optBoolean("invoice");
                        boolean paymentCompanyCreditCard = company.optBoolean("creditcard");
                        boolean paymentCompanyPromptpay = company.optBoolean("promptpay");

                        // A payment flag missing from the company or personal object is stored as
                        // false.
                        ValteroApp.getAppConfig().setPaymentCompany(paymentCompanyCash, paymentCompanyPrepaid
                                , paymentCompanyInvoice, paymentCompanyCreditCard, paymentCompanyPromptpay);

                        boolean paymentPersonalCash = personal.optBoolean("cash");
                        boolean paymentPersonalPrepaid = personal.optBoolean("prepaid");
                        boolean paymentPersonalCreditCard = personal.optBoolean("creditcard");
                        boolean paymentPersonalPromptpay = personal.optBoolean("promptpay");

                        InitAppConfig initAppConfig = ValteroApp.getAppConfig();
                        initAppConfig.setPaymentPersonal(paymentPersonalCash, paymentPersonalPrepaid
                                , paymentPersonalCreditCard, paymentPersonalPromptpay);

                        // Referral settings are stored as the raw JSON text of the referral
                        // object.
                        initAppConfig.setReferral(referral.toString());
                        initAppConfig.setMaxDestination(maxDestination);
                        initAppConfig.setCustomerPhoneNumber(customerPhoneNumber);
                        initAppConfig.setFinancePhoneNumber(financePhoneNumber);
                        initAppConfig.setOpenFacebook(isTopUpFacebook);
                        initAppConfig.setMinumumWallet(minimumWallet);

                        // Only a fully parsed and stored config moves on to the version check.
                        // runActivity must run on the main thread because its Handler binds to the
                        // looper of the thread that creates it.
                        runOnUiThread(() -> runActivity(savedInstanceState));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorCallApiInit(savedInstanceState, getString(R.string.msg_error_initial_data));
                    }

                } else {
                    // The body is closed here because this path never reads it.
                    response.close();
                    errorCallApiInit(savedInstanceState, getString(R.string.msg_error_initial_data));
                }
            }
        });
    }

    private void errorCallApiInit(Bundle savedInstanceState, String msg) {
        // Pressing OK re-runs initView, so retries continue for as long as the user keeps
        // confirming.
        runOnUiThread(() -> CommonDlg.build(SplashJavaActivity.this).alert(getString(R.string.error_2), msg, getString(R.string.btn_ok), (dialog, which) -> {
            dialog.dismiss();
            initView(savedInstanceState);
        }).show());
    }

    private void runActivity(Bundle savedInstanceState) {
        // Created on the main thread, so this callback runs there too; returning false also lets
        // the Handler's own handleMessage see the message.
        Handler handler = new Handler(msg -> {
            if (msg.what == MSG_CHECK_VERSION) {
                // The request starts from the main-thread handler, but its results come back
                // through OkHttp callbacks and switch back with runOnUiThread.
                CallApi.call(SplashJavaActivity.this).doGetAppVersionSupport(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(SplashJavaActivity.this)
                                        .setTitle(R.string.error)
                                        .setMessage(R.string.error_timeout)
                                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> initView(savedInstanceState))
                                        .create();
                                // The dialog is shown only while the activity is not finishing;
                                // its OK button restarts initView.
                                if (!isFinishing()) {
                                    alert.show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String body = response.body().string();
                            try {
                                JSONObject mainObject = new JSONObject(body);
                                // Both fields are required; a missing one throws JSONException,
                                // which the catch turns into the onFailure timeout dialog.
                                String responseCode = mainObject.getString("responseCode");
                                String responseDesc = mainObject.getString("responseDesc");

                                if (responseCode.equals("200")) {
                                    // The major parts are compared first, then the minor ones. A
                                    // server "3.40" or "4.0" is above 3.33, so the update dialog
                                    // appears.
                                    String[] versionServer = responseDesc.split("\\.");
                                    String[] versionMobile = "3.33".split("\\.");
                                    // Parts are compared as integers, not as text. A server "3.9"
                                    // gives major 0 and 33 < 9 is false, so no update is asked; a
                                    // server "2.50" gives major 1 and also passes.
                                    int major = Integer.parseInt(versionMobile[0]) - Integer.parseInt(versionServer[0]);
                                    if (major < 0 || major == 0 && Integer.parseInt(versionMobile[1]) < Integer.parseInt(versionServer[1])) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new AlertDialog.Builder(SplashJavaActivity.this)
                                                        .setTitle(R.string.warning)
                                                        .setMessage(R.string.error_app_version)
                                                        .setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                final String appPackageName = getPackageName();
                                                                try {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                } catch (ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }
                                                                finish();
                                                            }
                                                        })
                                                        .create()
                                                        .show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A stored login is replayed with the saved
                                                // credentials and handled by onAutoLogin; otherwise
                                                // the onboarding screen opens.
                                                if (User.isLoggedIn()) {
                                                    CallApi.call(SplashJavaActivity.this).doLogin(User.getEmail(), User.getPassword(), User.getFacebookId(), User.getFacebookToken(), "login", onAutoLogin(savedInstanceState));
                                                } else {
                                                    BoardingActivity.startActivity(SplashJavaActivity.this);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A responseCode other than "200" shows a server error
                                            // whose OK button only closes the dialog; nothing
                                            // re-runs the check from here.
                                            new AlertDialog.Builder(SplashJavaActivity.this)
                                                    .setTitle(R.string.error)
                                                    .setMessage(R.string.error_server)
                                                    .setPositiveButton(R.string.btn_ok, null)
                                                    .create()
                                                    .show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON is handled like a network failure, which gives
                                // the timeout dialog and its retry.
                                onFailure(call, new IOException(e));
                            }
                        } else {
                            response.close();
                            // A non-success HTTP status is also reported through onFailure; the
                            // body is closed first because it is never read.
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
            return false;
        });

        checkHandler = handler;
        try {
            // After TIMEOUT ms the posted runnable sends MSG_CHECK_VERSION through the same
            // handler, whose callback then starts the request.
            handler.postDelayed(() -> handler.sendEmptyMessage(MSG_CHECK_VERSION), TIMEOUT);
        } catch (Exception e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds the callback for the automatic login request. Code 200 stores the user's data and
     * opens either the PDPA screen or the main menu. Codes 100 and 103 show the server's message
     * and sign the user out. Any other code, or a body that fails to parse, goes straight to
     * startMenu and finish.
     */
    private Callback onAutoLogin(Bundle savedInstanceState) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final AlertDialog alert = new AlertDialog.Builder(SplashJavaActivity.this)
                                .setTitle(R.string.error)
                                .setMessage(R.string.error_timeout)
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        initView(savedInstanceState);
                                    }
                                })
                                .create();

                        try {
                            // show throws BadTokenException when the activity's window is no
                            // longer valid; the exception is logged instead of crashing the app.
                            alert.show();
                        } catch (WindowManager.BadTokenException ex) {
                            Timber.e(ex);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Timber.d("Login Response success : %s", response.isSuccessful());
                if (response.isSuccessful()) {
                    final String body = response.body().string();
                    Timber.d("Login Response : %s", body);
                    try {
                        JSONObject mainObject = new JSONObject(body);
                        final String responseCode = mainObject.optString("responseCode");
                        final String responseDesc = mainObject.optString("responseDesc");
                        final int userId = mainObject.optInt("userId");
                        final String username = mainObject.optString("userName");
                        // userType is the one required field in this block: if it is missing, the
                        // catch below skips the switch and the user still reaches the main menu.
                        final String userType = mainObject.getString("userType");
                        final String referCode = mainObject.optString("referCode");
                        final String companyName = mainObject.optString("companyName");
                        final String companyId = mainObject.optString("taxId");
                        final String companyAddress = mainObject.optString("companyAddress");
                        final boolean isInvoiceOptional = mainObject.optBoolean("invoiceEnabled");
                        // isNull is also true for absent keys, so missing and JSON-null values
                        // both become null here, "0" for validCreditCard and 0 for the wallet.
                        final String paymentType = mainObject.isNull("paymentType") ? null : mainObject.optString("paymentType");
                        final String validCreditCard = mainObject.isNull("validCreditCard") ? "0" : mainObject.optString("validCreditCard");
                        final String solvilixCustomerId = mainObject.isNull("solvilixCustomerId") ? null : mainObject.optString("solvilixCustomerId");
                        final int prepaidCredit = mainObject.isNull("valteroWallet") ? 0 : mainObject.optInt("valteroWallet");
                        final String invoiceCompanyName = mainObject.isNull("invoiceCompanyName") ? null : mainObject.optString("invoiceCompanyName");
                        final String invoiceCompanyAddress = mainObject.isNull("invoiceCompanyAddress") ? null : mainObject.optString("invoiceCompanyAddress");
                        final String invoiceCompanyTaxNo = mainObject.isNull("invoiceCompanyTaxNo") ? null : mainObject.optString("invoiceCompanyTaxNo");
                        final boolean isPdpa = mainObject.optBoolean("showPdpa");

                        switch (responseCode) {
                            case "200":
                                ValteroApp.getApp().sendTagsOneSignal(userType, username);
                                User.setValidCreditCard(validCreditCard);
                                User.login(mainObject, User.getPassword());
                                User.saveSolvilixCustomerId(solvilixCustomerId);
                                User.savePrepaidCredit(prepaidCredit);
                                User.setReferCodeData(referCode);
                                // Type "1" also stores the company id, company details and payment
                                // type. companyId is read with getString, so its absence throws
                                // and skips the remaining saves. Type "2" stores only the payment
                                // type.
                                if (userType.equals("1")) {
                                    User.saveCompanyId(mainObject.getString("companyId"));
                                    User.saveCompanyInfo(companyName, companyId, companyAddress, isInvoiceOptional);
                                    User.savePaymentType(paymentType);
                                } else if ("2".equals(userType)) {
                                    User.savePaymentType(paymentType);
                                }
                                User.saveInvoiceCompany(invoiceCompanyName, invoiceCompanyAddress, invoiceCompanyTaxNo);

                                // Recent locations are requested before the next screen is
                                // started.
                                CallApi.call(SplashJavaActivity.this).doLoadRecentLocation();
                                if (isPdpa) {
                                    // With showPdpa set, the user id goes to the PDPA screen and
                                    // the return skips startMenu at the end.
                                    PdpaActivity.startActivity(SplashJavaActivity.this, Integer.valueOf(userId));
                                    finish();
                                    return;
                                }

                                break;
                            case "103":
                            case "100": {
                                // The early return below leaves the splash open behind this
                                // dialog. Its button signs out, clears the cached order and both
                                // warning flags, then starts the menu, whose task-clearing flags
                                // remove the splash.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDlg.build(SplashJavaActivity.this)
                                                .alert(getString(R.string.warning), responseDesc, getString(R.string.btn_close), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        User.logout();
                                                        ValteroApp.orderCache = null;
                                                        ValteroApp.isWarningNotPaidInvoice = false;
                                                        ValteroApp.isWarningInactive = false;
                                                        startMenu();
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                    }
                                });
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached for code 200 without PDPA, for any unlisted code and after a JSON
                    // error.
                    startMenu();
                    finish();
                } else {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        };
    }

    private void startMenu() {
        Intent intent = new Intent(this, MenuActivity.class);
        // NEW_TASK with CLEAR_TASK starts MenuActivity as the root of a fresh task, which removes
        // the splash and any other activities that were in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
