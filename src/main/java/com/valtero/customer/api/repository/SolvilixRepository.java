/*
 * Runs the Solvilix payment flow: it creates a customer id and links it to the user profile, lists
 * internet-banking channels, and pays an invoice through one of them. Every method hands back its
 * LiveData at once and posts no-internet on a transport failure. Otherwise the responseCode in the
 * body decides: 200 means success, and any other code forwards responseDesc as an error. Creating
 * a customer id chains a second request through updateUser, which posts to the same LiveData, so
 * observers receive nothing until the profile update finishes.
 */
package com.valtero.customer.api.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.model.SolvilixInternetBanking;
import com.valtero.customer.model.OtherPaymentChannel;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Wraps the Solvilix payment endpoints. Each method returns LiveData that is posted from OkHttp's
 * callback thread.
 */
public class SolvilixRepository {

    private static final String TAG = "SolvilixRepository";

    public SolvilixRepository() {

    }

    public MutableLiveData<NetworkResponse> createSolvilixCustomerId() {
        final MutableLiveData<NetworkResponse> responseMutable = new MutableLiveData<>();
        CallApi.call(null).createCustomerId(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseMutable.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked here, unlike in JobRepository; only the
                // responseCode inside the body is used.
                String responseStringBody = response.body().string();
                ValteroLog.d(TAG,"Res createSolvilixId : " + responseStringBody);
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(responseStringBody, BaseResponse.class);
                if (baseResponse.getResponseCode() == 200) {
                    JsonObject jsonObject = gson.fromJson(responseStringBody, JsonObject.class);
                    // The id is saved locally before the profile update is tried, so it stays
                    // stored even if the request in updateUser fails.
                    String customerId = jsonObject.getAsJsonPrimitive("customerId").getAsString();
                    User.saveSolvilixCustomerId(customerId);
                    // No value is posted here; updateUser posts the final result into this same
                    // LiveData, for example success with the new id string.
                    updateUser(responseMutable, customerId);
                } else {
                    responseMutable.postValue(NetworkResponse.error(null, baseResponse.getResponseDesc()));
                }

            }
        });
        return responseMutable;
    }

    public MutableLiveData<NetworkResponse> getListInternetBanking() {
        final MutableLiveData<NetworkResponse> responseMutable = new MutableLiveData<>();
        CallApi.call(null).getListInternetBanking(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseMutable.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body().string();
                ValteroLog.d(TAG,"Res getListBank : " + responseStringBody);
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(responseStringBody, BaseResponse.class);
                // This first parse only pulls out the envelope code; the same string is parsed
                // again as a JsonObject to reach the array.
                if (baseResponse.getResponseCode() == 200) {
                    try {
                        JsonObject jsonObject = gson.fromJson(responseStringBody, JsonObject.class);
                        // If the body has no "banks" array, getAsJsonArray returns null, Gson maps
                        // that to a null list, and the null check below posts dataError.
                        JsonArray jsonArray = jsonObject.getAsJsonArray("banks");
                        List<OtherPaymentChannel> otherPaymentChannels = gson.fromJson(jsonArray, new TypeToken<List<OtherPaymentChannel>>() {
                        }.getType());

                        if (otherPaymentChannels != null) {
                            responseMutable.postValue(NetworkResponse.success(otherPaymentChannels));
                        } else {
                            responseMutable.postValue(NetworkResponse.dataError());
                        }
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        // A "banks" value whose items don't fit OtherPaymentChannel is reported as
                        // a data error instead of escaping onResponse.
                        responseMutable.postValue(NetworkResponse.dataError());
                    }

                } else {
                    responseMutable.postValue(NetworkResponse.error(null, baseResponse.getResponseDesc()));
                }

            }
        });
        return responseMutable;
    }

    /**
     * The price is sent as an int along with the invoice number and bank code, and the success
     * payload is the whole SolvilixInternetBanking object.
     */
    public MutableLiveData<NetworkResponse> payInvoiceByInternetBanking(String invoiceNumber, String bankCode, int price) {
        final MutableLiveData<NetworkResponse> responseMutable = new MutableLiveData<>();
        CallApi.call(null).doPayInvoiceInternetBanking(invoiceNumber, bankCode, price, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseMutable.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body().string();
                ValteroLog.d(TAG,"Res PayInvoiceInternetBanking : " + responseStringBody);
                Gson gson = new Gson();
                // SolvilixInternetBanking carries responseCode and responseDesc itself, so one parse
                // covers both the envelope and the payload.
                try {
                    SolvilixInternetBanking solvilixInternetBanking = gson.fromJson(responseStringBody, SolvilixInternetBanking.class);
                    if (solvilixInternetBanking.getResponseCode() == 200) {
                        responseMutable.postValue(NetworkResponse.success(solvilixInternetBanking));

                    } else {
                        responseMutable.postValue(NetworkResponse.error(null, solvilixInternetBanking.getResponseDesc()));
                    }
                } catch (JsonSyntaxException jsonSyntaxException) {
                    // Malformed JSON is reported as a data error instead of escaping onResponse.
                    responseMutable.postValue(NetworkResponse.dataError());
                }
            }
        });
        return responseMutable;
    }

    /**
     * Stores the new customer id on the server-side profile and posts the outcome of the whole
     * create flow into the LiveData it is given.
     */
    private void updateUser(MutableLiveData<NetworkResponse> mutableLiveData, final String customerIdWasCreated) {
        // "solvilixCustomerId" names the profile field that the server updates.
        CallApi.call(null).doUpdateUserSomeField("solvilixCustomerId", customerIdWasCreated, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mutableLiveData.postValue(NetworkResponse.noInternet());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed here to release its
                // connection. Any HTTP reply, an error status included, counts as success and
                // posts the id created earlier.
                response.close();
                mutableLiveData.postValue(NetworkResponse.success(customerIdWasCreated));
            }
        });
    }
}
