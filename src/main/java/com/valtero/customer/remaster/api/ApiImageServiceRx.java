/*
 * Same body-less POST to messengerImage as ApiImageService, but returned as an RxJava Observable
 * of Sample.
 */
package com.valtero.customer.remaster.api;

import com.valtero.customer.remaster.models.Sample;

import retrofit2.http.POST;

import rx.Observable;

public interface ApiImageServiceRx {
    @POST("messengerImage")
    Observable<Sample> downloadMessengerImage();
}
