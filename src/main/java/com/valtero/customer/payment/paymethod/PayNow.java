/*
 * Calls the backend payment endpoints: token lookup, card payment, payment with a saved token, the
 * CS and OB invoice flows that carry a wht amount, and a payment-status check. Each blocking
 * method builds a JSON body that always carries userName, password and channel "android". It posts
 * that body through one shared OkHttpClient and copies named keys of the JSON reply into
 * public-field result objects. Each ...Async method runs its blocking twin in an AsyncTask and
 * reports to a listener on the main thread, with either the result or the message of the caught
 * exception. The nested result classes share responseCode and responseDesc through BaseResult.
 */
package com.valtero.customer.payment.paymethod;

import android.os.AsyncTask;

import com.valtero.customer.api.API;
import com.valtero.customer.api.OkHttpService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayNow {

    private static final String TAG = PayNow.class.getSimpleName();

    public static final String CS_LANG_TH = "th";
    public static final String CS_LANG_EN = "en";

    public static final String OB_LANG_TH = "t";
    public static final String OB_LANG_EN = "e";

    public static int PAYCHECK_CC = 0;
    public static int PAYCHECK_CS = 1;
    public static int PAYCHECK_OB = 2;

    public static final String OB_CODE_BBL = "bblpn";
    public static final String OB_CODE_KTB = "ktbpn";
    public static final String OB_CODE_SCB = "scbpn";
    public static final String OB_CODE_BAY = "baypn";


    /**
     * Content type of every request body this class sends.
     */
    protected static final MediaType JSON =
            MediaType.parse("application/json; charset=utf-8");
    protected static final MediaType FORM_URLENCODED =
            MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Taken once from OkHttpService.getClient() in the constructor and reused by every request
     * this instance makes.
     */
    private final OkHttpClient mOkHttpClient;

    public PayNow() {
        mOkHttpClient = OkHttpService.getClient();
    }

    /**
     * Blocking: call.execute() waits for the reply on the calling thread, so on Android this must
     * run off the main thread, as getTokenIdAsync does. Returns responseCode, responseDesc and one
     * TokenResponse for each element of the reply's responseToken array.
     */
    public TokenResult getTokenId(String userName, String password) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("userName", userName)
            .put("password", password)
            .put("channel", "android");

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
            .url(API.getRealUrl(API.API_GET_TOKEN))
            .post(inputBody)
            .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        // Any HTTP status goes on to parsing. A body that is not a JSON object makes the
        // JSONObject constructor throw JSONException, and a network failure throws IOException to
        // the caller.
        Response response = call.execute();
        // string() reads the whole body into memory and closes it, so the body can be read only
        // this once.
        String responseString = response.body().string();

        JSONObject top = new JSONObject(responseString);

        TokenResult output = new TokenResult();
        // getString throws JSONException when the key is missing, so a reply without responseCode
        // or responseDesc fails the whole call.
        output.responseCode = top.getString("responseCode");
        output.responseDesc = top.getString("responseDesc");

        // getJSONArray throws JSONException when responseToken is missing or is not an array. An
        // empty array gives a zero-length tokenResponse.
        JSONArray responseToken = top.getJSONArray("responseToken");
        if (responseToken != null) {
            output.tokenResponse = new TokenResponse[responseToken.length()];
            for (int i = 0; i < responseToken.length(); i++) {
                JSONObject tk = responseToken.getJSONObject(i);
                output.tokenResponse[i] = new TokenResponse();
                // All five keys are required in every element. One missing key throws
                // JSONException, and the entries already read are lost with the result.
                output.tokenResponse[i].TokenCount = tk.getString("TokenCount");
                output.tokenResponse[i].TokenID = tk.getString("TokenID");
                output.tokenResponse[i].CardNumber = tk.getString("CardNumber");
                output.tokenResponse[i].CardType = tk.getString("CardType");
                output.tokenResponse[i].merchant_token_reference = tk.getString("merchant_token_reference");
            }
        }

        return output;

    }

    /**
     * Sends the card details together with the invoice. createToken goes out as the string "1"
     * when isCreateToken is true and "0" otherwise, and wht goes out as a JSON number, e.g. wht 3
     * becomes "wht":3. responseCode, responseDesc, url, refId and status must all be present in
     * the reply.
     */
    public PayCCResult payWithCC(String userName, String password, String email, String cardholdername, String cardNo, String expMonth, String expYear,
                                 String invoiceNo, String totalAmount, boolean isCreateToken, int wht) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("userName", userName)
            .put("password", password)
            .put("channel", "android")
            .put("email", email)
            .put("cardholdername", cardholdername)
            .put("cardNo", cardNo)
            .put("expMonth", expMonth)
            .put("expYear", expYear)
            .put("invoiceNo", invoiceNo)
            .put("totalAmount", totalAmount)
            .put("wht", wht)
            .put("createToken", isCreateToken ? "1" : "0");

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
                .url(API.getRealUrl(API.API_PAY_WITH_CC))
                .post(inputBody)
                .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        Response response = call.execute();
        String responseString = response.body().string();
        JSONObject top = new JSONObject(responseString);

        PayCCResult output = new PayCCResult();
        output.responseCode = top.getString("responseCode");
        output.responseDesc = top.getString("responseDesc");
        // The reply key is url, stored as redirectUrl.
        output.redirectUrl = top.getString("url");
        output.refId = top.getString("refId");
        output.status = top.getString("status");
        return output;
    }

    /**
     * Pays an invoice with a token ID in place of card details. Only url is read from the reply,
     * so responseCode, responseDesc, refId and status of the returned PayCCResult stay null.
     */
    public PayCCResult payWithTK(String userName, String password, String tokenId, String invoiceNo, String totalAmount) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("userName", userName)
                .put("password", password)
                .put("channel", "android")
                .put("tokenId", tokenId)
                .put("invoiceNo", invoiceNo)
                .put("totalAmount", totalAmount);

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
                .url(API.getRealUrl(API.API_PAY_WITH_TOKEN))
                .post(inputBody)
                .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        Response response = call.execute();
        String responseString = response.body().string();
        JSONObject top = new JSONObject(responseString);

        PayCCResult output = new PayCCResult();
        output.redirectUrl = top.getString("url");
        return output;
    }

    /**
     * Identifies the invoice by invoiceId, where payWithCC sends invoiceNo, and adds language,
     * mobile and email. The reply's resp array is parsed element by element into PayCSResponse
     * objects.
     */
    public PayCSResult payWithCS(String userName, String password, String invoiceId, String language,
                                 String mobile, String email, int wht) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("userName", userName)
            .put("password", password)
            .put("channel", "android")
            .put("invoiceId", invoiceId)
            .put("language", language)
            .put("mobile", mobile)
            .put("email", email)
            .put("wht", wht);

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
            .url(API.getRealUrl(API.API_PAY_WITH_CS))
            .post(inputBody)
            .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        Response response = call.execute();
        String responseString = response.body().string();

        JSONObject top = new JSONObject(responseString);

        PayCSResult output = new PayCSResult();
        output.responseCode = top.getString("responseCode");
        output.responseDesc = top.getString("responseDesc");

        // A missing or non-array resp throws JSONException. An empty one yields a zero-length resp
        // array.
        JSONArray responseToken = top.getJSONArray("resp");
        if (responseToken != null) {
            output.resp = new PayCSResponse[responseToken.length()];
            for (int i = 0; i < responseToken.length(); i++) {
                JSONObject tk = responseToken.getJSONObject(i);
                output.resp[i] = new PayCSResponse();
                // All ten keys are required in each element, or getString throws and the call
                // fails.
                output.resp[i].Status = tk.getString("Status");
                output.resp[i].Description = tk.getString("Description");
                output.resp[i].base64Image_cs = tk.getString("base64Image_cs");
                output.resp[i].barcodeID_cs = tk.getString("barcodeID_cs");
                output.resp[i].base64Image = tk.getString("base64Image");
                output.resp[i].barcodeID = tk.getString("barcodeID");
                output.resp[i].apCode = tk.getString("apCode");
                output.resp[i].amt = tk.getString("amt");
                output.resp[i].createDate = tk.getString("createDate");
                output.resp[i].dueDate = tk.getString("dueDate");
            }
        }

        return output;

    }

    /**
     * Sends a bank value where payWithCS sends an email. Here the reply's resp is a single object
     * rather than an array, and it must contain statusCode, resultRefId and redirectUrlWithRefId.
     */
    public PayOBResult payWithOB(String userName, String password, String invoiceId, String language,
                                 String mobile, String bank, int wht) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("userName", userName)
                .put("password", password)
                .put("channel", "android")
                .put("invoiceId", invoiceId)
                .put("language", language)
                .put("mobile", mobile)
                .put("bank", bank)
                .put("wht", wht);

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
                .url(API.getRealUrl(API.API_PAY_WITH_OB))
                .post(inputBody)
                .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        Response response = call.execute();
        String responseString = response.body().string();
        JSONObject top = new JSONObject(responseString);

        PayOBResult output = new PayOBResult();
        output.responseCode = top.getString("responseCode");
        output.responseDesc = top.getString("responseDesc");

        output.resp = new PayOBResponse();
        // getJSONObject throws JSONException if resp is absent or not an object.
        JSONObject resp = top.getJSONObject("resp");
        output.resp.statusCode = resp.getString("statusCode");
        output.resp.resultRefId = resp.getString("resultRefId");
        output.resp.redirectUrlWithRefId = resp.getString("redirectUrlWithRefId");

        return output;
    }

    /**
     * Runs getTokenId on the AsyncTask background thread and calls listener on the main thread. A
     * null listener means the outcome is dropped.
     */
    public void getTokenIdAsync(String userName, String password, final OnGetTKListener listener) {
        // A one-element array lets the anonymous task keep the caught exception in a captured
        // final variable, so that onPostExecute can read it after doInBackground returns.
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, TokenResult>() {
            @Override
            protected TokenResult doInBackground(Void... voids) {
                try {
                    return getTokenId(userName, password);

                } catch (JSONException | IOException e) {
                    // Only JSONException and IOException are caught here. The stack trace is
                    // printed and the exception is kept for onFail.
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(TokenResult s) {
                super.onPostExecute(s);
                // s is null only when doInBackground caught an exception, because getTokenId never
                // returns null. So ex[0] is set whenever the else branch runs.
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    /**
     * For a non-null listener, exactly one of these is called per request, on the main thread.
     * onFail receives only the exception message, not the exception.
     */
    public interface OnGetTKListener {
        public void onResponse(TokenResult output);

        public void onFail(String errorMessage);
    }

    /**
     * Uses the same AsyncTask pattern as getTokenIdAsync, wrapping payWithCC with the same
     * arguments.
     */
    public void payWithCCAsync(String userName, String password, String email, String cardholdername, String cardNo, String expMonth, String expYear,
                               String invoiceNo, String totalAmount, boolean isCreateToken, int wht, final OnPayCCListener listener) {
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, PayCCResult>() {
            @Override
            protected PayCCResult doInBackground(Void... voids) {
                try {
                    return payWithCC(userName, password, email, cardholdername, cardNo, expMonth, expYear,
                            invoiceNo, totalAmount, isCreateToken, wht);

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(PayCCResult s) {
                super.onPostExecute(s);
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    public interface OnPayCCListener {
        public void onResponse(PayCCResult output);

        public void onFail(String errorMessage);
    }

    /**
     * Wraps payWithTK with the same pattern. It takes OnPayCCListener, whose onResponse accepts
     * the PayCCResult that payWithTK returns.
     */
    public void payWithTKAsync(String userName, String password, String tokenId, String invoiceNo, String totalAmount, final OnPayCCListener listener) {
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, PayCCResult>() {
            @Override
            protected PayCCResult doInBackground(Void... voids) {
                try {
                    return payWithTK(userName, password, tokenId, invoiceNo, totalAmount);

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(PayCCResult s) {
                super.onPostExecute(s);
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    public interface OnPayTKListener {
        public void onResponse(PayCCResult output);

        public void onFail(String errorMessage);
    }

    /**
     * Uses the same AsyncTask pattern, wrapping payWithCS.
     */
    public void payWithCSAsync(String userName, String password, String invoiceId, String language,
                               String mobile, String email, int wht, final OnPayCSListener listener) {
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, PayCSResult>() {
            @Override
            protected PayCSResult doInBackground(Void... voids) {
                try {
                    return payWithCS(userName, password, invoiceId, language, mobile, email, wht);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(PayCSResult s) {
                super.onPostExecute(s);
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    public interface OnPayCSListener {
        public void onResponse(PayCSResult output);

        public void onFail(String errorMessage);
    }

    /**
     * Uses the same AsyncTask pattern, wrapping payWithOB.
     */
    public void payWithOBAsync(String userName, String password, String invoiceId, String language,
                               String mobile, String bank, int wht, final OnPayOBListener listener) {
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, PayOBResult>() {
            @Override
            protected PayOBResult doInBackground(Void... voids) {
                try {
                    return payWithOB(userName, password, invoiceId, language, mobile, bank, wht);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(PayOBResult s) {
                super.onPostExecute(s);
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    public interface OnPayOBListener {
        public void onResponse(PayOBResult output);

        public void onFail(String errorMessage);
    }

    /**
     * Posts invoiceNo and apCode along with the credentials. Reads responseCode, responseDesc and
     * invoiceNo from the reply, and all three are required.
     */
    public CheckPayResult checkPaymentStatus(String userName, String password, String invoiceNo, String apCode, int paymentType) throws JSONException, IOException {
        JSONObject requestObject = new JSONObject();
        CheckPayResult output = new CheckPayResult();

        requestObject.put("userName", userName)
                .put("password", password)
                .put("channel", "android")
                .put("invoiceNo", invoiceNo)
                .put("apCode", apCode);

        String url = API.getRealUrl(API.API_CHECK_PAY_STATUS_CC);

        RequestBody inputBody = RequestBody.create(JSON, requestObject.toString());
        Request okhttpRequest = new Request.Builder()
                .url(url)
                .post(inputBody)
                .build();

        Call call = mOkHttpClient.newCall(okhttpRequest);
        Response response = call.execute();
        String responseString = response.body().string();
        JSONObject top = new JSONObject(responseString);
        output.responseCode = top.getString("responseCode");
        output.responseDesc = top.getString("responseDesc");
        output.invoiceNo = top.getString("invoiceNo");

        return output;
    }

    /**
     * Uses the same AsyncTask pattern, wrapping checkPaymentStatus with the same arguments.
     */
    public void checkPaymentStatusAsync(String userName, String password, String invoiceNo, String apCode, int paymentType, final OnCheckPayStatusListener listener) {
        final Exception[] ex = new Exception[1];
        new AsyncTask<Void, Void, CheckPayResult>() {
            @Override
            protected CheckPayResult doInBackground(Void... voids) {
                try {
                    return checkPaymentStatus(userName, password, invoiceNo, apCode, paymentType);

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ex[0] = e;
                }
                return null;
            }
            @Override
            protected void onPostExecute(CheckPayResult s) {
                super.onPostExecute(s);
                if (s != null) {
                    if (listener != null) listener.onResponse(s);
                } else {
                    if (listener != null) listener.onFail(ex[0].getMessage());
                }
            }
        }.execute();

    }

    public interface OnCheckPayStatusListener {
        public void onResponse(CheckPayResult output);

        public void onFail(String errorMessage);
    }

    /**
     * tokenResponse has one entry for each element of the reply's responseToken array, in reply
     * order.
     */
    public static class TokenResult extends BaseResult {
        public TokenResponse[] tokenResponse;
    }

    /**
     * Every field is copied as a string, TokenCount included, under the same name as its JSON key.
     */
    public static class TokenResponse {
        public String TokenCount;
        public String TokenID;
        public String CardNumber;
        public String CardType;
        public String merchant_token_reference;
    }

    /**
     * payWithCC fills every field here. payWithTK sets only redirectUrl.
     */
    public static class PayCCResult extends BaseResult {
        public String redirectUrl;
        public String refId;
        public String status;

    }

    public static class PayCSResult extends BaseResult {
        public PayCSResponse[] resp;
    }

    /**
     * The field names match the JSON keys of each resp element exactly.
     */
    public static class PayCSResponse {
        public String Status;
        public String Description;
        public String base64Image_cs;
        public String barcodeID_cs;
        public String base64Image;
        public String barcodeID;
        public String apCode;
        public String amt;
        public String createDate;
        public String dueDate;
    }

    /**
     * resp holds the single resp object from the payWithOB reply.
     */
    public static class PayOBResult extends BaseResult {
        public PayOBResponse resp;
    }

    public static class PayOBResponse {
        public String statusCode;
        public String resultRefId;
        public String redirectUrlWithRefId;
    }

    public static class CheckPayResult extends BaseResult {
        public String invoiceNo;

    }

    /**
     * This class is private, but its public fields can be reached through the public subclasses
     * that extend it.
     */
    private static class BaseResult {
        public String responseCode;
        public String responseDesc;

    }
}
