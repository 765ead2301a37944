/*
 * Collects a new password during the OTP flow, checks it locally and submits it through an
 * OtpViewModel shared with the host activity. A password that is empty or shorter than six
 * characters after trimming shows an error on the TextInputLayout. A one-shot text watcher then
 * clears that error on the next edit. A valid password is sent to the server while the loading
 * indicator is shown. On success the password is stored through User.updatePassword and the
 * activity finishes with RESULT_OK; a failure or a lost connection shows an error dialog instead.
 */
package com.valtero.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtero.customer.R;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.base.BaseWithLoadingFragment;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.OtpViewModel;

public class OtpNewPasswordFragment extends BaseWithLoadingFragment {
    private static final String TAG = "OtpNewPasswordFragment";
    private TextInputEditText etNewPassword;
    private AppCompatButton btnConfirmOtp;
    private OtpViewModel mViewModel;
    private TextInputLayout textInputLayout;
    private TextWatcher textWatcher;

    public static OtpNewPasswordFragment newInstance() {
        return new OtpNewPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_new_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so this fragment gets the same OtpViewModel instance as
            // anything else that requests it from that activity; if there is no activity yet,
            // mViewModel stays null.
            mViewModel = new ViewModelProvider(getActivity()).get(OtpViewModel.class);
        }
        initView(view);
    }

    private void initView(View view) {
        etNewPassword = view.findViewById(R.id.et_new_password);
        btnConfirmOtp = view.findViewById(R.id.btn_confirm);
        textInputLayout = view.findViewById(R.id.textInputLayout);
        // Created once here but only attached by onShowEditError when an error is shown, so plain
        // typing does nothing until an error exists.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onShowEditError(null);
                // The watcher removes itself on the first change after an error, making it
                // one-shot; the next error attaches it again.
                etNewPassword.removeTextChangedListener(textWatcher);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etNewPassword.requestFocus();
        btnConfirmOtp.setOnClickListener(v -> onConfirmOtp());
    }

    private void onConfirmOtp() {
        // A null Editable is treated as empty so it gets the "enter password" error; trimming
        // means "  ab12  " counts as 4 characters.
        String strNewPassword = etNewPassword.getText() != null ? etNewPassword.getText().toString().trim() : "";
        if (strNewPassword.isEmpty()) {
            onShowEditError(getString(R.string.please_enter_password));
            return;
        }
        // Example: "abc12" (5 characters) is rejected here, while "abc123" (6) reaches the
        // request.
        if (strNewPassword.length() < 6) {
            onShowEditError(getString(R.string.new_password_at_least));
            return;
        }
        apiUpdateNewPassword(strNewPassword);
    }

    private void onShowEditError(String error) {
        // Passing null both disables the error slot and clears its text, which is how the watcher
        // hides the message.
        textInputLayout.setErrorEnabled(error != null);
        textInputLayout.setError(error);
        if (error != null) {
            // Removing before adding keeps at most one copy of the watcher attached when errors
            // are shown back to back.
            etNewPassword.removeTextChangedListener(textWatcher);
            etNewPassword.addTextChangedListener(textWatcher);
        }
    }

    private void apiUpdateNewPassword(final String newPassword) {
        this.showLoading();
        final LiveData<NetworkResponse<BaseResponse>> updateNewPassword = mViewModel.apiUpdateNewPassword(newPassword);
        Observer<NetworkResponse<BaseResponse>> observer = new Observer<NetworkResponse<BaseResponse>>() {
            @Override
            public void onChanged(NetworkResponse<BaseResponse> baseResponseNetworkResponse) {
                // Null emissions are ignored; the observer detaches on the first non-null
                // response, so each request is handled once.
                if (baseResponseNetworkResponse != null) {
                    updateNewPassword.removeObserver(this);
                    dismissLoading();
                    if (baseResponseNetworkResponse.status == NetworkResponse.SUCCESS) {
                        // If the fragment is detached when the response arrives, the password is
                        // not stored and the activity is not finished.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
                            User.updatePassword(newPassword);
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else if (baseResponseNetworkResponse.status == NetworkResponse.FAILURE) {
                        Utils.showDialog(getActivity(), getString(R.string.error), getString(R.string.system_error), null);
                    } else if (baseResponseNetworkResponse.status == NetworkResponse.NO_INTERNET) {
                        String message = getString(R.string.internet_connection_problem);
                        Utils.showDialog(getActivity(), getString(R.string.error), message, null);
                    }
                }
            }
        };
        updateNewPassword.removeObservers(this);
        // Bound to the view lifecycle, so no callback is delivered after this fragment's view is
        // destroyed.
        updateNewPassword.observe(getViewLifecycleOwner(), observer);
    }
}
