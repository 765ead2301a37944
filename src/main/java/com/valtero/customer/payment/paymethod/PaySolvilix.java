/*
 * Handles card setup against two services. createCard builds a token request from raw card fields,
 * gets a public key from the backend, and then sends the request through the Solvilix SDK on the
 * main thread. The other network methods post small JSON bodies to backend customer and card
 * endpoints and pass the raw OkHttp response to the caller's Callback. Some of them identify the
 * user by customerId and language, and others by the credentials stored in User. The checkValid
 * methods check form input: when a value is rejected, they shake the given view and show a toast
 * through the held Activity.
 */
package com.valtero.customer.payment.paymethod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.solvilix.android.api.Client;
import co.solvilix.android.api.Request;
import co.solvilix.android.api.RequestListener;
import co.solvilix.android.models.CardParam;
import co.solvilix.android.models.Token;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valtero.customer.R;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card helpers: turns cards into tokens with the Solvilix SDK and calls backend endpoints for
 * customers and saved cards. Methods taking a Callback enqueue on OkHttp's thread pool, so the
 * callback runs off the main thread.
 */
public class PaySolvilix {

    private static final String TAG = PaySolvilix.class.getSimpleName();
    /**
     * Provides string resources and toasts for validation, the context for CallApi, and
     * runOnUiThread in createCard.
     */
    private final Activity activity;

    public PaySolvilix(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fetches the Solvilix public key from the backend, then sends the card to Solvilix for a token.
     * expMonth and expYear must be numeric strings, or Integer.parseInt throws
     * NumberFormatException before any request is made. requestListener is not called on network
     * failure, on a non-2xx reply, or when responseCode is not "200".
     */
    public void createCard(String name, String city, String postalCode, String number, String expMonth, String expYear, String securityCode, RequestListener<Token> requestListener) {
        CardParam cardParam = new CardParam(name, number, Integer.parseInt(expMonth), Integer.parseInt(expYear), securityCode, city, postalCode);
        // The token request is built before the key is known and is captured by the callback
        // below. The Client that sends it is created only after the key arrives.
        Request request = new Token.CreateTokenRequestBuilder(cardParam, null).build();
        CallApi.call(activity).doGetSolvilixPublicKey(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Records the failure in Crashlytics as a non-fatal exception.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is read once here, ahead of the status
                // check, and kept as json.
                String json = response.body().string();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String responseCode = jsonObject.getString("responseCode");
                        String responseDesc = jsonObject.optString("responseDesc");
                        if ("200".equals(responseCode)) {
                            // responseDesc carries the Solvilix public key
                            activity.runOnUiThread(() -> {
                                Client client = new Client(responseDesc);
                                client.send(request, requestListener);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts email, description and the card token to the customer-creation URL resolved through
     * API.getRealUrl. The callback receives the raw response or the failure. If building the JSON
     * throws, the error is only printed and the callback is never called.
     */
    public void createCustomer(String email, String des, String cardToken, Callback callback) {
        OkHttpClient client = OkHttpService.getClient();
        JSONObject data = new JSONObject();
        try {
            data.put("email", email);
            data.put("description", des);
            data.put("cardTokenId", cardToken);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            client.newCall(builder.url(API.getRealUrl(API.URL_SOLVILIX_CREATE_CUSTOMER)).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the user by the email, password and channel stored in User. It posts to
     * URL_LIST_CARDS exactly as given, without passing it through API.getRealUrl.
     */
    public void listAllCardsV2(Callback callback) {
        OkHttpClient client = OkHttpService.getClient();
        JSONObject data = new JSONObject();
        try {
            data.put("userName", User.getEmail());
            data.put("password", User.getPassword());
            data.put("channel", User.getChannel());
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            client.newCall(builder.url(API.URL_LIST_CARDS).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts to the same URL_LIST_CARDS as listAllCardsV2, but sends customerId and the current
     * language in place of credentials. The activity parameter, not the field, supplies the
     * language.
     */
    public void listAllCards(Activity activity, String customerId, Callback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("customerId", customerId);
            data.put("lang", LocaleManager.getLanguage(activity));
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            OkHttpService.getClient().newCall(new okhttp3.Request.Builder().url(API.URL_LIST_CARDS).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a card token to an existing customer. The Context is used only to read the current
     * language.
     */
    public void addCard(Context context, String customerId, String cardToken, Callback callback) {
        OkHttpClient client = OkHttpService.getClient();
        JSONObject data = new JSONObject();
        try {
            data.put("customerId", customerId);
            data.put("cardTokenId", cardToken);
            data.put("lang", LocaleManager.getLanguage(context));
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            client.newCall(builder.url(API.getRealUrl(API.URL_SOLVILIX_ADD_CARD)).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The card ID goes into the URL by replacing every "::card_id" in URL_DELETE_CARD, and the
     * body holds only the credentials. A null cardId makes String.replace throw
     * NullPointerException, which the JSONException handler does not catch.
     */
    public void deleteCardV2(String cardId, Callback callback) {
        OkHttpClient client = OkHttpService.getClient();
        JSONObject data = new JSONObject();
        try {
            data.put("userName", User.getEmail());
            data.put("password", User.getPassword());
            data.put("channel", User.getChannel());
            ValteroLog.d(TAG, "API Delete card request : " + cardId);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            client.newCall(builder.url(API.URL_DELETE_CARD.replace("::card_id", cardId)).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the card token along with the stored credentials. The response is passed to callback
     * without being parsed.
     */
    public void setDefaultCardV2(String cardToken, Callback callback) {
        OkHttpClient client = OkHttpService.getClient();
        JSONObject data = new JSONObject();
        try {
            data.put("cardToken", cardToken);
            data.put("userName", User.getEmail());
            data.put("password", User.getPassword());
            data.put("channel", User.getChannel());
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            RequestBody body = RequestBody.create(data.toString(), API.M_JSON);
            client.newCall(builder.url(API.URL_SET_DEFAULT_CARD).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First rejects null or blank input as empty, then rejects input shorter than 16 characters.
     * The length is taken on the untrimmed string, so spaces count. For example, "4111 1111 1111"
     * (14 characters) gets the invalid-number toast, while any string of 16 or more characters
     * passes.
     */
    public boolean checkValidCardNumber(View view, String number) {
        if (number == null || number.trim().isEmpty()) {
            YoYo.with(Techniques.Shake).playOn(view);
            Toast.makeText(activity, activity.getString(R.string.validate_empty_card_number),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (number.length() < 16) {
            YoYo.with(Techniques.Shake).playOn(view);
            Toast.makeText(activity, activity.getString(R.string.validate_invalid_card_number),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * TextUtils.isEmpty rejects only null and zero-length names, so a name made of spaces passes.
     */
    public boolean checkValidHolder(View view, String name) {
        if (TextUtils.isEmpty(name)) {
            YoYo.with(Techniques.Shake).playOn(view);
            Toast.makeText(activity, activity.getString(R.string.validate_holder_name),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Uses the same rule as checkValidHolder: only null or zero-length codes are rejected.
     */
    public boolean checkValidSecureCode(View view, String code) {
        if (TextUtils.isEmpty(code)) {
            YoYo.with(Techniques.Shake).playOn(view);
            Toast.makeText(activity, activity.getString(R.string.validate_secure_code),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
