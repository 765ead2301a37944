/*
 * Retrofit service: one body-less POST to messengerImage, with the reply parsed as Sample.
 */
package com.valtero.customer.remaster.api;

import com.valtero.customer.remaster.models.Sample;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ApiImageService {


    @POST("messengerImage")
    Call<Sample> downloadMessengerImage();

}
