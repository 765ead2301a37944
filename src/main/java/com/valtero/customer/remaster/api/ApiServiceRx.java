/*
 * Declares the app's main backend calls as RxJava 1 Observables for Retrofit to implement. GET
 * methods put their arguments in the path or query string, while POST methods send a request
 * object from the request package as the JSON body. Most return an unparsed ResponseBody that the
 * caller must decode, while a few map straight to typed models. With Retrofit's RxJava adapter,
 * nothing is sent until the returned Observable is subscribed, and each new subscription sends the
 * request again.
 */
package com.valtero.customer.remaster.api;

import com.google.gson.JsonObject;
import com.valtero.customer.remaster.api.request.ReqAppCheckVersion;
import com.valtero.customer.remaster.api.request.ReqCancelJob;
import com.valtero.customer.remaster.api.request.ReqCheckPromo;
import com.valtero.customer.remaster.api.request.ReqCreateJob;
import com.valtero.customer.remaster.api.request.ReqInvoiceDetail;
import com.valtero.customer.remaster.api.request.ReqListInvoice;
import com.valtero.customer.remaster.api.request.ReqListJob;
import com.valtero.customer.remaster.api.request.ReqListSavedLocation;
import com.valtero.customer.remaster.api.request.ReqLocation;
import com.valtero.customer.remaster.api.request.ReqNeedHelp;
import com.valtero.customer.remaster.api.request.ReqRateJob;
import com.valtero.customer.remaster.api.request.ReqResendOTP;
import com.valtero.customer.remaster.api.request.ReqUpdateFavoriteLocation;
import com.valtero.customer.remaster.api.request.ReqUpdateUser;
import com.valtero.customer.remaster.api.request.ReqVerifyOTP;
import com.valtero.customer.remaster.api.response.ResGetListLocation;
import com.valtero.customer.remaster.api.response.ResLocationDrivers;
import com.valtero.customer.remaster.models.ContactPoint;
import com.valtero.customer.remaster.models.SuggestPlaceList;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiServiceRx {

    /**
     * The channel becomes one URL-encoded path segment, so channel android requests
     * promotion/android.
     */
    @GET(Api.API_PROMOTION + "/{channel}")
    Observable<ResponseBody> promotion(@Path("channel") String channel);

    // region initial app service
    @POST(Api.API_LIST_SAVED_LOCATION_V2)
    Observable<ResGetListLocation> listSavedLocationV2(@Body ReqListSavedLocation body);

    // region suggest search
    @GET(Api.API_GET_SUGGEST_PLACE)
    Observable<SuggestPlaceList> getSuggestPlaceList(
            @Query("query") String query,
            @Query("lat") double latitude,
            @Query("lng") double longitude);

    /**
     * Sends only the query text, with no coordinates, unlike getSuggestPlaceList, and returns the
     * reply as a generic JsonObject.
     */
    @GET(Api.API_TEXT_SEARCH)
    Observable<JsonObject> getTextSearch(
            @Query("query") String query);

    /**
     * Placeholder lan carries the latitude, and Retrofit writes each double in its string form, so
     * (13.75, 100.5) requests get_near_drivers/13.75/100.5.
     */
    @GET(Api.API_LOCATION_DRIVERS + "/{lan}/{lon}")
    Observable<List<ResLocationDrivers>> getLocationDrivers(
            @Path("lan") double latitude,
            @Path("lon") double longitude);

    /**
     * Same path layout as getLocationDrivers under the v2 prefix, plus a vehicle_type query, which
     * Retrofit leaves out of the URL when it is null.
     */
    @GET(Api.API_LOCATION_DRIVERS_V2 + "/{lan}/{lon}")
    Observable<List<ResLocationDrivers>> getLocationDriversV2(
            @Path("lan") double latitude,
            @Path("lon") double longitude,
            @Query("vehicle_type") String vehicle_type);

    /**
     * The body carries the favourite flag as 1 or 0, set by ReqUpdateFavoriteLocation's
     * constructor.
     */
    @POST(Api.API_ADD_FAVORITE_LOCATION)
    Observable<ResponseBody> updateFavoriteLocation(@Body ReqUpdateFavoriteLocation body);

    /**
     * saveLocation and removeLocation send the same ReqLocation body and both parse the reply as a
     * ContactPoint; only the endpoint differs.
     */
    @POST(Api.API_SAVE_LOCATION)
    Observable<ContactPoint> saveLocation(@Body ReqLocation body);

    @POST(Api.API_REMOVE_LOCATION)
    Observable<ContactPoint> removeLocation(@Body ReqLocation body);

    // region check promo code
    @POST(Api.API_CHECK_PROMOTION)
    Observable<ResponseBody> checkPromoCode(@Body ReqCheckPromo body);

    // region complete job
    @POST(Api.API_COMPLETE_JOB)
    Observable<ResponseBody> completeJob(@Body ReqListJob body);

    // region check support app version
    @POST(Api.API_CHECK_APP_VERSION)
    Observable<ResponseBody> checkSupportAppVersion(@Body ReqAppCheckVersion body);

    // region create job
    @POST(Api.API_CREATE_JOB)
    Observable<ResponseBody> createJob(@Body ReqCreateJob body);

    // region cancel job
    @POST(Api.API_CANCEL_CREATED_JOB)
    Observable<ResponseBody> cancelCreatedJob(@Body ReqCancelJob body);

    // region current invoice unpaid
    @POST(Api.API_INVOICE_UNPAID)
    Observable<ResponseBody> invoicesUnpaid(@Body ReqListInvoice body);

    // region list invoice paid
    @POST(Api.API_INVOICE_PAID)
    Observable<ResponseBody> invoicePaid(@Body ReqListInvoice body);

    // region invoice detail api
    @POST(Api.API_INVOICE_DETAIL)
    Observable<ResponseBody> invoiceDetail(@Body ReqInvoiceDetail body);

    // region current list api
    @POST(Api.API_CURRENT_JOB)
    Observable<ResponseBody> currentJob(@Body ReqListJob body);

    // region rating service
    @POST(Api.API_JOB_RATING)
    Observable<ResponseBody> rateJob(@Body ReqRateJob body);

    /**
     * The body goes out as serialized, and the caller must parse the raw reply.
     */
    @POST(Api.API_UPDATE_USER_PROFILES)
    Observable<ResponseBody> updateUser(@Body ReqUpdateUser body);

    /**
     * The reply is returned unparsed, like most POST calls here.
     */
    @POST(Api.API_CUSTOMER_NEED_HELP)
    Observable<ResponseBody> customerNeedHelp(@Body ReqNeedHelp body);

    // region verify OTP service
    @POST(Api.API_VERIFY_CODE)
    Observable<ResponseBody> verifyOTP(@Body ReqVerifyOTP body);

    // region resend OTP service
    @POST(Api.API_RESEND_VERIFY_CODE)
    Observable<ResponseBody> resendVerifyOTP(@Body ReqResendOTP body);
}
