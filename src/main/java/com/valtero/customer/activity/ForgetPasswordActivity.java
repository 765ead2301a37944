/*
 * Runs an OTP flow in one fragment container and, once the view model reports a code, branches on
 * the type: swap to the new-password fragment, log in, or return the number to the caller. The
 * phone number travels in viewModel.email and the type in viewModel.from, both set only on first
 * creation. On success, login opens consent, opens the menu, or just finishes with RESULT_OK for a
 * caller that asked for a result.
 */
package com.valtero.customer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valtero.customer.R;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.fragment.OtpFragment;
import com.valtero.customer.fragment.OtpNewPasswordFragment;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.OtpViewModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the OTP steps. Type 1: forgot password, the verified code leads to the new-password step.
 * Type 2: phone check after register or login, the verified user is logged in. Type 3: a changed
 * phone, the verified number goes back to the caller under "ARG_EMAIL".
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    private static final String ARG_PHONE = "ARG_PHONE";
    private static final String ARG_TYPE = "ARG_TYPE";
    private OtpViewModel viewModel;
    private int type;

    public static Intent buildIntent(Context context, String phone, int type) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra(ARG_PHONE, phone);
        intent.putExtra(ARG_TYPE, type);
        return intent;
    }

    public static void startActivity(Context context, String phone, int type) {
        context.startActivity(buildIntent(context, phone, type));
    }

    public static void startActivityWithResult(Activity activity, int requestCode, String phone, int type) {
        activity.startActivityForResult(buildIntent(activity, phone, type), requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources of this screen come from the context that LocaleManager.setLocale returns.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        // The back view goes through the dispatcher, so it behaves like system back.
        findViewById(R.id.forget_back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // A missing type extra counts as 1, the forgot-password flow.
        type = getIntent().getIntExtra(ARG_TYPE, 1);
        viewModel = new ViewModelProvider(this).get(OtpViewModel.class);
        // Replacing the fragment only on first creation keeps a restored step, such as the
        // new-password fragment, in place after recreation.
        if (savedInstanceState == null) {
            viewModel.email = getIntent().getStringExtra(ARG_PHONE);
            viewModel.from = type;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fg_layout, OtpFragment.newInstance())
                    .commit();
        }
        viewModel.otp.observe(this, otp -> {
            // Null values are ignored; any non-null code ends the OTP step.
            if (otp == null) return;
            if (type == 1) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fg_layout, OtpNewPasswordFragment.newInstance())
                        .commit();
            } else if (type == 2) {
                login();
            } else {
                // Any type other than 1 or 2 takes this branch.
                Intent data = new Intent();
                data.putExtra("ARG_EMAIL", viewModel.email);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Logs in with the stored credentials, which register or login saved before this screen.
     */
    private void login() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.logging_in));
        // Kept in a local so User.login stores the same password that was sent.
        final String password = User.getPassword();
        CallApi.call(this).doLogin(User.getEmail(), password, User.getFacebookId(), User.getFacebookToken(), "login", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The HTTP callbacks may arrive off the main thread, so dismissing the dialog and
                // showing errors are posted to it.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    Utils.showDialog(ForgetPasswordActivity.this, getString(R.string.error), getString(R.string.internet_connection_problem), null);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here, on the callback thread, and only the string is handed to
                // the UI thread.
                String body = response.body().string();
                runOnUiThread(() -> {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("responseCode") != 200) {
                            // isNull is also true for a missing key, so either case falls back to
                            // the can_not_login text.
                            Utils.showDialog(ForgetPasswordActivity.this, getString(R.string.error),
                                    json.isNull("responseDesc") ? getString(R.string.can_not_login) : json.optString("responseDesc"), null);
                            return;
                        }
                        User.login(json, password);
                        User.setReferCodeData(json.optString("referCode"));
                        CallApi.call(ForgetPasswordActivity.this).doLoadRecentLocation();
                        // The consent screen gets the response's userId (0 if absent), so it posts
                        // the answer itself rather than taking the registration path.
                        if (json.optBoolean("showPdpa")) {
                            PdpaActivity.startActivity(ForgetPasswordActivity.this, json.optInt("userId"));
                        } else if (getCallingActivity() == null) {
                            // A null calling activity means this screen was not started for a
                            // result, so the menu replaces the task; a caller waiting for a result
                            // just receives RESULT_OK.
                            Intent intent = new Intent(ForgetPasswordActivity.this, MenuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        setResult(RESULT_OK);
                        finish();
                    } catch (JSONException e) {
                        // A body that isn't valid JSON shows the generic system error.
                        Utils.showDialog(ForgetPasswordActivity.this, getString(R.string.error), getString(R.string.system_error), null);
                    }
                });
            }
        });
    }
}
