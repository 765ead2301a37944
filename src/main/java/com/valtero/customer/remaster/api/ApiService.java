/*
 * Retrofit interface returning plain Call objects rather than Observables, for address lookups by
 * coordinates. Both methods return unparsed data, as a raw ResponseBody or a Gson JsonObject.
 */
package com.valtero.customer.remaster.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Retrofit adds the at and lang queries after the fixed ones in this path.
     */
    @GET("v1/revgeocode?apiKey=YOUR_API_KEY&types=address&limit=1")
    Call<ResponseBody> reverseGeoCodeV7(@Query("at") String latlon,
                                        @Query("lang") String language);

    @GET("search_address_by_location")
    Call<JsonObject> searchAddressByLocation(
            @Query("lat") double latitude,
            @Query("lng") double longitude,
            @Query("lang") String language);
}
