/*
 * Builds and sends the app's HTTP requests to its backend. Each public method builds a JSON body
 * or a query URL from its arguments and from the signed-in state read through User, then enqueues
 * it on the OkHttp client obtained at construction and hands the reply to the caller's Callback.
 * Many bodies carry a "lang" field, "th" when LocaleManager reports Thai for the Context given to
 * call() and "en" otherwise. A JSONException while building a body is caught inside the method and
 * logged, often also shown as a toast through alertJsonError. getNoOfWaitingRating and
 * doLoadRecentLocation supply their own callbacks, turning the reply into an EventBus event or
 * saved recent locations.
 */
package com.valtero.customer.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.android.device.DeviceName;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.event.RatingDialogEvent;
import com.valtero.customer.model.NotRateJobDto;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds no state beyond the Context and client captured at construction, so callers write
 * CallApi.call(ctx).doSomething(...) and discard the instance.
 */
public class CallApi {

    private static final String TAG = "CallApi";
    /**
     * enqueue delivers callbacks on OkHttp's background threads, so no callback passed in here may
     * assume it runs on the UI thread.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Supplies the language for the "lang" field and hosts toasts. alertJsonError and
     * apiUpdatePasswordV2 cast it to Activity for runOnUiThread, so callers that want error toasts
     * pass an Activity, and a null Context just skips the toast.
     */
    private final Context mContext;

    /**
     * Returns a fresh instance each time, bound to the given Context for that instance's requests
     * only.
     */
    public static CallApi call(Context ctx) {
        return new CallApi(ctx);
    }

    /**
     * Private so instances come only from call().
     */
    private CallApi(Context ctx) {
        mContext = ctx;
        okHttpClient = OkHttpService.getClient();
    }

    // Copy of a request body without credentials, for logging
    private static String withoutSecrets(JSONObject json) throws JSONException {
        // Round-trips through toString to get an independent copy, so the removals below leave the
        // body that is actually sent unchanged.
        JSONObject copy = new JSONObject(json.toString());
        // Removing an absent key does nothing. For example, a login body keeps userName and page
        // but loses password and facebookTokenId, and a changePassword body loses password and
        // newPassword.
        copy.remove("password");
        copy.remove("newPassword");
        copy.remove("facebookTokenId");
        return copy.toString();
    }

    /**
     * Posts user name, password, Facebook id and token together in one body, with app and device
     * details; the outcome reaches only the given callback.
     */
    public void doLogin(String userName, String password,
                        String facebookId,
                        String facebookTokenId,
                        String page, Callback callback) {

        try {
            JSONObject json = new JSONObject();
            json.put("userName", userName);
            json.put("password", password);
            json.put("facebookId", facebookId);
            json.put("facebookTokenId", facebookTokenId);
            json.put("channel", User.getChannel());
            json.put("page", page);
            json.put("deviceId", "");
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            // Side effect before sending: the demo flag is set from the user name alone,
            // case-insensitively, so "SKDemo_01" sets it to true, and it stays set even if the
            // request later fails. userName must be non-null here.
            User.setValteroDemo(userName.toLowerCase().startsWith("skdemo_"));

            // Produces the string "3.64(466)".
            json.put("appVersion", String.format("%s(%s)", "3.64", Integer.valueOf(466)));
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("deviceModel", DeviceName.getDeviceName());
            json.put("oneSignalId", ValteroApp.getApp().getOneSignalId());
            json.put("fcmToken", ValteroApp.fcmToken);

            // Only the URL and a credential-stripped copy of the body are logged.
            ValteroLog.d(TAG, "Login api : " + API.getRealUrl(API.LOGIN));
            ValteroLog.d(TAG, "Login Req : " + withoutSecrets(json));

            Request.Builder b = new Request.Builder();
            // Both RequestBody.create argument orders used in this class build the same body: the
            // JSON text with media type API.M_JSON.
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.LOGIN))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            // Reached only when building the body failed, so no request is sent and callback is
            // never invoked.
            alertJsonError(e);
        }
    }

    /**
     * Re-sends the whole stored profile from User with one field overridden. fieldName is put
     * last, so it replaces any key of the same name: ("phoneNo", X) replaces User.getPhone() with
     * X, while an unused name is simply added.
     */
    public void doUpdateUserSomeField(String fieldName, Object fieldValue, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userType", User.getUserType());
            json.put("userName", User.getEmail());
            json.put("password", User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("firstName", User.getFirstName());
            json.put("lastName", User.getLastName());
            json.put("phoneNo", User.getPhone());
            // putOpt skips the key when the value is null, so paymentType and solvilixCustomerId
            // are left out instead of sent as null.
            json.putOpt("paymentType", User.getPaymentType());
            json.put("deviceId", "");
            json.put("companyId", User.getCompanyId());
            json.put("companyName", User.getCompanyName());
            json.put("taxId", User.getCompanyNumber());
            json.put("companyAddress", User.getCompanyAddress());
            json.put("channel", User.getChannel());
            json.putOpt("solvilixCustomerId", User.getSolvilixCustomerId());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            json.put(fieldName, fieldValue);
            ValteroLog.d("post doUpdateUserSomeField body", withoutSecrets(json));

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = b.url(API.getRealUrl(API.UPDATE_USER_PROFILES))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Sends a POST with an empty JSON-typed body; any key data comes back only through callback.
     */
    public void doGetSolvilixPublicKey(Callback callback) {
        Request.Builder b = new Request.Builder();
        RequestBody body = RequestBody.create(API.M_JSON, "");
        Request request = b.url(API.getRealUrl(API.URL_SOLVILIX_GET_PUBLIC_KEY))
                .post(body).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * GET with the invoice id appended straight to the path constant, so 42 gives
     * URL_GET_INVOICE_OVERDUE + "42" before getRealUrl. Any exception while building, such as an
     * invalid URL from Request.Builder.url, is swallowed and callback is never called.
     */
    public void doGetInvoiceOverDue(int invoiceId, Callback callback) {
        try {
            Request request = new Request.Builder()
                    .url(API.getRealUrl(API.URL_GET_INVOICE_OVERDUE + invoiceId))
                    .get().build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (Exception ignored) {
        }
    }

    /**
     * isInvoicePayment picks the endpoint: true posts to URL_INVOICE_CREDIT_CARD_CHARGE and false
     * to URL_WALLET_CREDIT_CARD_CHARGE. The body is the same either way, with currency fixed to
     * THB.
     */
    public void apiChargeWallet(String cardId, String invoiceId, int wht, boolean isInvoicePayment, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", User.getEmail());
            json.put("password", User.getPassword());
            json.put("invoiceId", invoiceId);
            json.put("cardId", cardId);
            json.put("wht", wht);
            json.put("currency", "THB");
            json.put("channel", User.getChannel());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(isInvoicePayment ? API.getRealUrl(API.URL_INVOICE_CREDIT_CARD_CHARGE)
                    : API.getRealUrl(API.URL_WALLET_CREDIT_CARD_CHARGE))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Checks a promotion code against a trip description, with locationList embedded as a JSON
     * array. A null email or password is sent as an empty string, while a null Facebook id or
     * token drops that key, because JSONObject.put with a null value removes the mapping.
     */
    public void doCheckPromoCode(String promoCode, String jobDate, String deliveryType,
                                 String vehicle, String jobTime, JSONArray locationList, Callback callback) {

        try {
            JSONObject json = new JSONObject();
            json.put("userName", (User.getEmail() == null) ? "" : User.getEmail());
            json.put("password", (User.getPassword() == null) ? "" : User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("promoCode", promoCode);
            json.put("deliveryType", deliveryType);
            json.put("vehicle", vehicle);
            json.put("jobDate", jobDate);
            json.put("jobTime", jobTime);
            json.put("locationList", locationList);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            // Timber logging also uses the stripped copy, so the stored password is not written to
            // the log.
            Timber.d("Check Promotion req %s", withoutSecrets(json));
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.CHECK_PROMOTION)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Uses the same credential block as the other job requests: a null email or password becomes
     * "", and a null Facebook field is omitted.
     */
    public void doGetCurrentJobs(Callback callback) {

        try {
            JSONObject json = new JSONObject();
            json.put("userName", (User.getEmail() == null) ? "" : User.getEmail());
            json.put("password", (User.getPassword() == null) ? "" : User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("channel", User.getChannel());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.CURRENT_JOB)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * current is copied into the body unchanged next to the usual credential block.
     */
    public void doGetCompletedJobs(Callback callback, int current) {

        try {
            JSONObject json = new JSONObject();
            json.put("userName", (User.getEmail() == null) ? "" : User.getEmail());
            json.put("password", (User.getPassword() == null) ? "" : User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("current", current);
            json.put("channel", User.getChannel());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.COMPLETE_JOB)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);

        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Asks for the jobs awaiting a rating and reports them through EventBus, not through a caller
     * callback. A network failure posts nothing.
     */
    public void getNoOfWaitingRating() {
        doGetJobWaitingForRating(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so only the error branch needs
                    // an explicit close.
                    String json = response.body().string();
                    // TypeToken keeps the generic List<NotRateJobDto> type, so Gson builds typed
                    // objects rather than raw maps.
                    Type listType = new TypeToken<List<NotRateJobDto>>() {
                    }.getType();
                    List<NotRateJobDto> result = new Gson().fromJson(json, listType);
                    // Carries the count, plus the job itself only when exactly one is waiting: 1
                    // job gives (1, that job), 3 give (3, null) and none gives (0, null).
                    RatingDialogEvent e = new RatingDialogEvent(result.size(),
                            result.size() == 1 ? result.get(0) : null);
                    // Posted from OkHttp's callback thread; each subscriber's thread mode decides
                    // where it is handled.
                    EventBus.getDefault().post(e);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Takes the user name and phone from the arguments, not from User, and sends no stored
     * password.
     */
    public void otpSend(String userName, String phoneNo, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", userName);
            json.put("phoneNo", phoneNo);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.OTP_SEND)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    public void apiOtpVerify(String userName, String refCode, String otp, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", userName);
            json.put("refCode", refCode);
            json.put("otp", otp);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.OTP_VERIFY)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            // Only logged here, so a build failure gives neither a toast nor a callback.
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Blocks a driver for userId with a fixed remark, and a null valteroId is sent as "". The URL
     * constant is passed as it is, without getRealUrl, as in the other favorite-driver methods.
     */
    public void doBanDriver(int userId, String valteroId, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("valteroId", (valteroId == null) ? "" : valteroId);
            json.put("remark", "user block");
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.URL_ADD_BLOCK_DRIVER).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Same shape as doBanDriver plus seq; only the remark text and the endpoint tell the two
     * apart.
     */
    public void addFavoriteDriver(int userId, String valteroId, int seq, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("valteroId", (valteroId == null) ? "" : valteroId);
            json.put("seq", seq);
            json.put("remark", "user favorite");
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.URL_ADD_FAVORITE_DRIVER).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Logs first, then shows the exception message as a short toast. runOnUiThread is needed
     * because a Toast must be shown from the main thread, and this may be reached from any caller
     * thread.
     */
    private void alertJsonError(Exception e) {
        ValteroLog.e(TAG, e.getMessage(), e);

        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(() -> Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Favorite-driver requests identify the user by User.getUserId() instead of email and
     * password.
     */
    public void getFavoriteDriver(Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", User.getUserId());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.URL_GET_FAVORITE_DRIVER).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    public void removeFavoriteDriver(String valteroId, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", User.getUserId());
            json.put("valteroId", valteroId);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.URL_REMOVE_FAVORITE_DRIVER).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * fixDriver is sent as a JSON boolean for the current user id.
     */
    public void updateFixDriver(boolean fixDriver, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", User.getUserId());
            json.put("fixDriver", fixDriver);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.URL_UPDATE_FIX_DRIVER).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * userName comes from the argument, with null turned into "". Facebook id, token and channel
     * come from User, and no password is sent.
     */
    public void doLinePayCheck(String userName, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", (userName == null) ? "" : userName);
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("channel", User.getChannel());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.URL_LINE_PAY_CHECK_ACCOUNT)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Resets the password with an OTP and its refCode. When this instance has no Context, lang
     * falls back to the application context, so it can be called without an Activity.
     */
    public void apiUpdatePasswordV2(String userName, String refCode, String otp, String newPassword, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", userName);
            json.put("channel", User.getChannel());
            json.put("refCode", refCode);
            json.put("otp", otp);
            json.put("newPassword", newPassword);
            if (mContext != null) {
                json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            } else {
                json.put("lang", LocaleManager.isThaiLanguage(ValteroApp.getApp().getApplicationContext()) ? "th" : "en");
            }
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.UPDATE_PASSWORD_V2)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            // Logging and the toast both run on the UI thread and only when a Context exists, so
            // with a null Context the failure leaves no trace at all.
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(() -> {
                    ValteroLog.e(TAG, e.getMessage(), e);
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    /**
     * getNoOfWaitingRating calls this with its own callback; other callers can pass a callback to
     * handle the raw reply themselves.
     */
    public void doGetJobWaitingForRating(Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", (User.getEmail() == null) ? "" : User.getEmail());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("password", (User.getPassword() == null) ? "" : User.getPassword());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            json.put("channel", User.getChannel());

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.API_JOB_RATING)).post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * The reply is handled inside and stored through User, so callers read recent locations from
     * there afterwards; a failure changes nothing.
     */
    public void doLoadRecentLocation() {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", User.getEmail());
            json.put("password", User.getPassword());
            json.put("facebookId", User.getFacebookId());
            json.put("facebookTokenId", User.getFacebookToken());
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");
            json.put("channel", User.getChannel());

            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            Request request = b.url(API.getRealUrl(API.LIST_LOCATION_V2)).post(body).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check so it can be logged in both cases;
                    // reading it also closes the response.
                    String body = response.body().string();
                    ValteroLog.d(TAG, "== load recent location : " + body);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject output = new JSONObject(body);

                            // Saves only when the HTTP call succeeded and the JSON holds a
                            // responseCode of "200". optString returns "" for a missing key, which
                            // fails this check, and a body that is not JSON is ignored.
                            if ("200".equals(output.optString("responseCode"))) {

                                // Stores the raw body text, not the parsed object.
                                User.saveRecentLocationV2(body);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            });
        } catch (JSONException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Payment bodies identify the customer by User.getSolvilixCustomerId() and carry no login
     * credentials or lang.
     */
    public void doPayInvoiceInternetBanking(String invoiceId, String bank, int wht, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("invoiceId", invoiceId);
            json.put("bank", bank);
            json.put("wht", wht);
            json.put("solvilixCustomerId", User.getSolvilixCustomerId());
            ValteroLog.d(TAG, "== post pay internet banking : " + json);
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = b.url(API.getRealUrl(API.URL_SOLVILIX_PAY_INVOICE_VIA_INTERNETBANKING))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Same as doPayInvoiceInternetBanking except that source takes the place of bank and the
     * endpoint differs.
     */
    public void doPayInvoiceCounterService(String invoiceId, String source, int wht, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("invoiceId", invoiceId);
            json.put("source", source);
            json.put("wht", wht);
            json.put("solvilixCustomerId", User.getSolvilixCustomerId());
            ValteroLog.d(TAG, "== post pay internet banking : " + json);
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = b.url(API.getRealUrl(API.URL_SOLVILIX_PAY_INVOICE_VIA_BILL_PAYMENT))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * No method is set on the builder, so OkHttp sends a GET; the list comes back only through
     * callback.
     */
    public void getListInternetBanking(Callback callback) {
        Request request = new Request.Builder()
                .url(API.getRealUrl(API.URL_SOLVILIX_LIST_INTERNETBANKING))
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public void getListCounterService(Callback callback) {
        Request request = new Request.Builder()
                .url(API.getRealUrl(API.URL_SOLVILIX_LIST_BILL_PAYMENT))
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Registers a payment customer for the signed-in user, with description set to first and last
     * name joined by one space, as in "First Last".
     */
    public void createCustomerId(Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("email", User.getEmail());
            json.put("description", String.format("%s %s", User.getFirstName(),
                    User.getLastName()));
            // Putting null removes the key, so the body holds only email and description.
            json.put("cardTokenId", null);
            ValteroLog.d(TAG, "== post body create customer id : " + json);
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = b.url(API.getRealUrl(API.URL_SOLVILIX_CREATE_CUSTOMER))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The caller builds the whole body; it is logged and posted unchanged.
     */
    public void estimatePrice(JSONObject body, Callback callback) {
        ValteroLog.d(TAG, "== Estimate Price Post Data : " + body.toString());
        Request.Builder b = new Request.Builder();
        RequestBody requestBody = RequestBody.create(body.toString(), API.M_JSON);
        Request request = b.url(API.getRealUrl(API.ESTIMATE_PRICE)).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Returns the enqueued Call so the caller can cancel it, for example when its screen closes.
     */
    public Call getNewsList(String newsType, int userId, Callback callback) {
        Request.Builder b = new Request.Builder();
        String apiUrl = MessageFormat.format("{0}?user_id={1}&news_type={2}".trim(),
                API.getRealUrl(API.API_NEWS), userId + "", newsType);
        ValteroLog.d(TAG, "Api news list : " + apiUrl);
        Request request = b.url(apiUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    public Call getNewsDetail(String newsId, int userId, Callback callback) {
        // Builds base/newsId?user_id=userId, so id "7" and user 12 give .../7?user_id=12, and
        // returns the Call for cancelling.
        Call call = okHttpClient.newCall(new Request.Builder().url(MessageFormat.format("{0}/{1}?user_id={2}",
                API.getRealUrl(API.API_NEWS), newsId, userId + "")).build());
        call.enqueue(callback);
        return call;
    }

    /**
     * Same pattern as getNewsList with only the user id in the query; the string conversion avoids
     * grouped digits.
     */
    public Call getUnreadNews(int userId, Callback callback) {
        Request.Builder b = new Request.Builder();
        String apiUrl = MessageFormat.format("{0}?user_id={1}".trim(),
                API.getRealUrl(API.API_UNREAD_NEWS), userId + "");
        ValteroLog.d(TAG, "Api getUnreadNews : " + apiUrl);
        Request request = b.url(apiUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Takes the current and the new password as arguments and sends the key "username", spelled
     * differently from the "userName" used by the other bodies.
     */
    public void changePassword(String username, String password, String newPassword, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("password", password);
            json.put("newPassword", newPassword);
            json.put("lang", LocaleManager.isThaiLanguage(mContext) ? "th" : "en");

            ValteroLog.d(TAG, "req changePassword : " + withoutSecrets(json));
            Request.Builder b = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, json.toString());
            Request request = b.url(API.getRealUrl(API.URL_CHANGE_PASSWORD))
                    .post(body).build();
            okHttpClient.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    /**
     * Sends no lang and no stored credentials; user name and phone come straight from the
     * arguments.
     */
    public void doResendVerifyCode(String email, String phone, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", email);
            json.put("phoneNo", phone);
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            okHttpClient.newCall(new Request.Builder().url(API.getRealUrl(API.RESEND_VERIFY_CODE)).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }

    // Charges the invoice to the customer's saved card
    public void doSolvilixChargeInvoice(String email, String invoiceId, int wht, Callback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("userName", email);
            json.put("password", User.getPassword());
            json.put("invoiceId", invoiceId);
            json.put("wht", wht);
            json.put("currency", "THB");
            json.put("channel", User.getChannel());
            // lang here comes from LocaleManager.getLanguage, not from the th/en choice used by
            // the other methods.
            json.put("lang", LocaleManager.getLanguage(mContext));
            RequestBody body = RequestBody.create(json.toString(), API.M_JSON);
            okHttpClient.newCall(new Request.Builder().url(API.getRealUrl(API.URL_INVOICE_CREDIT_CARD_CHARGE)).post(body).build()).enqueue(callback);
        } catch (JSONException e) {
            alertJsonError(e);
        }
    }
}
