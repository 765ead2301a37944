/*
 * Requests a price estimate and reports the outcome through a LiveData that the caller gets at
 * once and that OkHttp's callback fills in later. A transport failure posts no-internet. A
 * successful HTTP response is then judged by the responseCode inside its JSON body, and only code
 * 200 gives success, with the full body as a JsonObject.
 */
package com.valtero.customer.api.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class JobRepository {

    private static final String TAG = "JobRepository";

    public JobRepository() {
    }

    /**
     * Get estimate price from api
     */
    public MutableLiveData<NetworkResponse> estimatePrice(JSONObject params) {
        final MutableLiveData<NetworkResponse> responseMutable = new MutableLiveData<>();
        CallApi.call(null).estimatePrice(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseMutable.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and parsed twice
                // below: first as BaseResponse for the code, then as a raw JsonObject.
                String responseStringBody = response.body().string();
                ValteroLog.d(TAG, "Res estimatePrice : " + responseStringBody);

                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    BaseResponse baseResponse = gson.fromJson(responseStringBody, BaseResponse.class);
                    if (baseResponse.getResponseCode() == 200) {
                        JsonObject jsonObject = gson.fromJson(responseStringBody, JsonObject.class);
                        responseMutable.postValue(NetworkResponse.success(jsonObject));
                    } else if (baseResponse.getResponseCode() == 101) {
                        responseMutable.postValue(NetworkResponse.error(null, baseResponse.getResponseDesc()));
                    } else {
                        responseMutable.postValue(NetworkResponse.error(null, null));
                    }
                } else {
                    responseMutable.postValue(NetworkResponse.error(null, null));
                }
            }
        });

        return responseMutable;
    }
}
