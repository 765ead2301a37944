/*
 * Holds the state of an OTP flow (target email, a from flag, the entered code, a reference code
 * and resend text) and turns it into send, verify and new-password requests on a lazily built
 * password repository. The from flag picks whose email goes out: 1 uses the stored email field,
 * and any other value uses the signed-in user's email. email, from and refCode are read at call
 * time, so they must be set before the calls that use them.
 */
package com.valtero.customer.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.api.repository.PasswordRepository;
import com.valtero.customer.remaster.api.response.ResOtpSend;
import com.valtero.customer.services.User;

public class OtpViewModel extends ViewModel {

    private PasswordRepository passwordRepository;
    public String email;
    public int from = 0;
    public MutableLiveData<String> otp = new MutableLiveData<>();
    public String textResendTimes = "";
    public String refCode = "";

    public LiveData<NetworkResponse<BaseResponse>> apiUpdateNewPassword(String password) {

        // The code is read from the otp LiveData, not a parameter, so it is whatever value is
        // current, null if nothing was set, and email here is always this.email, whatever from is.
        return getPasswordRepository().updateNewPasswordV2(email, refCode, otp.getValue(), password);
    }

    public LiveData<NetworkResponse<BaseResponse>> apiOtpVerify(Context context, String otpCode) {
        String email;
        if (from == 1) {
            email = this.email;
        } else {
            email = User.getEmail();
        }
        return getPasswordRepository().otpVerify(context, email, refCode, otpCode);
    }

    public LiveData<NetworkResponse<ResOtpSend>> apiOtpSend(Context context) {
        // With from == 1 only the stored email is sent and email2 stays null; otherwise the user's
        // email goes first and the stored email second, e.g. from = 0 sends (User email,
        // this.email).
        String email1 = null, email2 = null;

        if (from == 1) {
            email1 = this.email;
        } else {
            email1 = User.getEmail();
            email2 = this.email;
        }

        return getPasswordRepository().otpSend(context, email1, email2);
    }


    private PasswordRepository getPasswordRepository() {
        if (passwordRepository == null) {
            passwordRepository = new PasswordRepository();
        }
        return passwordRepository;
    }


}
