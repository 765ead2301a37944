/*
 * Wraps the password-update, OTP and change-password endpoints. Each method returns a
 * MutableLiveData at once and posts a NetworkResponse from OkHttp's callback when the call ends.
 * Every transport failure posts no-internet. The first three methods post success with the parsed
 * body without looking at the HTTP status or the body's responseCode, which leaves that check to
 * observers; only changePassword sorts the result itself.
 */
package com.valtero.customer.api.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.remaster.api.response.ResOtpSend;
import com.valtero.customer.services.User;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PasswordRepository {

    private static final String TAG = "PasswordRepository";

    public PasswordRepository() {
    }

    /**
     * Passes a null context to CallApi.call, while the OTP methods and changePassword forward the
     * caller's context.
     */
    public MutableLiveData<NetworkResponse<BaseResponse>> updateNewPasswordV2(String email, String newPassword, String confirmPassword, String token) {
        final MutableLiveData<NetworkResponse<BaseResponse>> liveData = new MutableLiveData<>();

        CallApi.call(null).apiUpdatePasswordV2(email, newPassword, confirmPassword, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                liveData.postValue(NetworkResponse.noInternet());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status or error code still arrives here as success, so observers must
                // read the BaseResponse's responseCode to tell the outcomes apart.
                String responseStringBody = response.body().string();
                Gson gson = new Gson();
                BaseResponse responseData = gson.fromJson(responseStringBody, BaseResponse.class);
                liveData.postValue(NetworkResponse.success(responseData));
            }
        });


        return liveData;
    }

    public MutableLiveData<NetworkResponse<BaseResponse>> otpVerify(Context context, String email, String otp, String type) {
        final MutableLiveData<NetworkResponse<BaseResponse>> liveData = new MutableLiveData<>();
        CallApi.call(context).apiOtpVerify(email, otp, type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                liveData.postValue(NetworkResponse.noInternet());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body().string();
                Gson gson = new Gson();
                BaseResponse responseData = gson.fromJson(responseStringBody, BaseResponse.class);
                liveData.postValue(NetworkResponse.success(responseData));
            }
        });
        return liveData;
    }

    public MutableLiveData<NetworkResponse<ResOtpSend>> otpSend(Context context, String mobile, String otpType) {
        final MutableLiveData<NetworkResponse<ResOtpSend>> liveData = new MutableLiveData<>();
        CallApi.call(context).otpSend(mobile, otpType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                liveData.postValue(NetworkResponse.noInternet());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body().string();
                Gson gson = new Gson();
                // The OTP send body is mapped to ResOtpSend rather than BaseResponse, so observers
                // read the result from its fields.
                ResOtpSend resOtpSend = gson.fromJson(responseStringBody, ResOtpSend.class);
                liveData.postValue(NetworkResponse.success(resOtpSend));
            }
        });
        return liveData;
    }

    public MutableLiveData<NetworkResponse> changePassword(Context context, String oldPassword, String newPassword) {
        final MutableLiveData<NetworkResponse> responseMutable = new MutableLiveData<>();
        // The email is read from User at call time rather than passed in by the caller.
        CallApi.call(context).changePassword(User.getEmail(), oldPassword, newPassword,  new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseMutable.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, which Gson parses to null, so
                // baseResponse may be null below and each use of it is guarded.
                String responseBody = response.body() != null ? response.body().string() : "";
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(responseBody, BaseResponse.class);
                if (baseResponse != null && baseResponse.getResponseCode() == 200) {
                    // Success carries only the integer code 200, not the response object.
                    responseMutable.postValue(NetworkResponse.success(baseResponse.getResponseCode()));
                } else {
                    // Failure passes the parsed response, which may be null, plus its
                    // responseDesc, or an empty description when nothing could be parsed; for
                    // example, an HTTP error with an empty body yields error(null, "").
                    responseMutable.postValue(NetworkResponse.error(baseResponse, baseResponse != null ? baseResponse.getResponseDesc() : ""));
                }
            }
        });
        return responseMutable;
    }
}
