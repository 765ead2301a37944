/*
 * Lets the user change their password: text watchers on the three fields show inline errors while
 * typing, and the save button repeats those checks and adds a match check before calling the view
 * model. callChangePassword shows a non-cancellable progress dialog and observes the LiveData from
 * ChangePasswordViewModel.changePassword until its first non-null response. On success it stores
 * the new password through User and closes; otherwise it shows an error dialog. The
 * forgot-password button starts ForgetPasswordActivity for a result, and a RESULT_OK reply under
 * REQ_FOR_FINISH closes this screen as well.
 */
package com.valtero.customer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valtero.customer.R;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.base.BaseJavaActivity;
import com.valtero.customer.databinding.ActivityChangePasswordBinding;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.ChangePasswordViewModel;

public class ChangePasswordJavaActivity extends BaseJavaActivity<ActivityChangePasswordBinding> {

    /**
     * Request code shared by the forgot-password launch and onActivityResult; only a reply
     * carrying this code together with RESULT_OK finishes the activity.
     */
    private static final int REQ_FOR_FINISH = 0x234;

    private ChangePasswordViewModel viewModel;
    /**
     * Progress dialog created lazily by showLoading on first use and reused for later requests; it
     * stays null until then, which dismissLoading tolerates.
     */
    private ProgressDialog mLoading;

    @Override
    protected int getResourceLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        // Pads the root with the left, top and right system bar insets but zero at the bottom, and
        // returns CONSUMED so child views do not receive the insets again; a 24px status bar
        // becomes 24px of top padding.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        initToolbar();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_FOR_FINISH && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.inc_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.change_password));
        toolbar.findViewById(R.id.nav_back).setOnClickListener(view -> onBackPressed());
    }

    private void initView() {

        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);

        mBinding.edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live length check: with 5 characters typed the at-least error stays, and the 6th
                // character clears the error and disables the error state; onSave enforces the
                // same rule again.
                if (editable.toString().length() < 6) {
                    mBinding.layoutNewPassword.setError(getString(R.string.new_password_at_least));
                } else {
                    mBinding.layoutNewPassword.setError(null);
                    mBinding.layoutNewPassword.setErrorEnabled(false);
                }
            }
        });

        mBinding.edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same six-character rule as the new-password field, applied to the confirmation;
                // whether the two fields match is checked only on save.
                if (editable.toString().length() < 6) {
                    mBinding.layoutConfirmPassword.setError(getString(R.string.new_password_at_least));
                } else {
                    mBinding.layoutConfirmPassword.setError(null);
                    mBinding.layoutConfirmPassword.setErrorEnabled(false);
                }
            }
        });

        mBinding.edtCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The current password only has to be non-empty; one or more characters clears the
                // error.
                if (editable.toString().isEmpty()) {
                    mBinding.layoutCurrentPassword.setError(getString(R.string.please_enter_password));
                } else {
                    mBinding.layoutCurrentPassword.setError(null);
                    mBinding.layoutCurrentPassword.setErrorEnabled(false);
                }
            }
        });

        mBinding.btnSave.setOnClickListener(this::onSave);
        mBinding.btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the reset flow for the stored phone number and expects a result under
                // REQ_FOR_FINISH, so onActivityResult can close this screen when that flow
                // succeeds.
                ForgetPasswordActivity.startActivityWithResult(ChangePasswordJavaActivity.this, REQ_FOR_FINISH, User.getPhone(), 0x01);
            }
        });

    }

    private void onSave(View view) {
        String currentPass = mBinding.edtCurrentPassword.getText() != null ? mBinding.edtCurrentPassword.getText().toString() : "";
        String newPass = mBinding.edtNewPassword.getText() != null ? mBinding.edtNewPassword.getText().toString() : "";
        String confirmPass = mBinding.edtConfirmPassword.getText() != null ? mBinding.edtConfirmPassword.getText().toString() : "";
        // Checks run in order and stop at the first failure, so a tap marks one field at a time,
        // except the mismatch case, which marks both.
        if (currentPass.isEmpty()) {
            mBinding.layoutCurrentPassword.setError(getString(R.string.please_enter_password));
            return;
        }
        if (newPass.length() < 6) {
            mBinding.layoutNewPassword.setError(getString(R.string.new_password_at_least));
            return;
        }
        if (confirmPass.length() < 6) {
            mBinding.layoutConfirmPassword.setError(getString(R.string.new_password_at_least));
            return;
        }

        // Reached only when both lengths are at least 6; new 'abcdef' and confirm 'abcdeg' pass
        // the length checks but fail here, and both fields get the mismatch error.
        if (!newPass.equals(confirmPass)) {
            mBinding.layoutNewPassword.setError(getString(R.string.password_do_not_match));
            mBinding.layoutConfirmPassword.setError(getString(R.string.password_do_not_match));
            return;
        }

        callChangePassword(currentPass, newPass);
    }

    /**
     * Each call obtains a LiveData from the view model and attaches a one-shot observer; the
     * loading dialog stays up until that observer gets a non-null response.
     */
    private void callChangePassword(String currentPass, String newPass) {
        showLoading();

        LiveData<NetworkResponse> updateNewPassword = viewModel.changePassword(currentPass, newPass);

        Observer<NetworkResponse> observer = new Observer<NetworkResponse>() {
            @Override
            public void onChanged(NetworkResponse networkResponse) {
                // Null emissions are ignored and the observer stays attached, so the dialog
                // remains visible until a real response arrives.
                if (networkResponse != null) {
                    // Detaching first stops later emissions on the same LiveData from repeating
                    // the toast, dialog or finish. This and the dismiss run before the status
                    // checks, so a status other than the three handled ones just closes the
                    // dialog.
                    updateNewPassword.removeObserver(this);
                    dismissLoading();
                    if (networkResponse.status == NetworkResponse.SUCCESS) {
                        Toast.makeText(ChangePasswordJavaActivity.this, getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
                        User.updatePassword(newPass);
                        finish();
                    } else if (networkResponse.status == NetworkResponse.FAILURE) {
                        String message = TextUtils.isEmpty(networkResponse.errorMessage) ? getString(R.string.system_error) : networkResponse.errorMessage;
                        Utils.showDialog(ChangePasswordJavaActivity.this, getString(R.string.error), message, null);
                    } else if (networkResponse.status == NetworkResponse.NO_INTERNET) {
                        // status 3: no internet connection
                        String message = getString(R.string.internet_connection_problem);
                        Utils.showDialog(ChangePasswordJavaActivity.this, getString(R.string.error), message, null);
                    }
                }
            }
        };

        // Drops any observers this activity already has on the same LiveData before adding the new
        // one, so a repeated save tap does not leave two observers reacting to one response.
        updateNewPassword.removeObservers(this);
        updateNewPassword.observe(this, observer);

    }

    /**
     * The dialog cannot be cancelled by back or by outside touches, which keeps the user here
     * while the request runs; the isShowing check prevents a second show on repeat calls.
     */
    protected void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setIndeterminate(true);
            mLoading.setInverseBackgroundForced(false);

            mLoading.setTitle(getResources().getString(R.string.loading));
            mLoading.setMessage(getResources().getString(R.string.please_wait));
        }
        if (!mLoading.isShowing()) {
            try {
                mLoading.show();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    protected void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
