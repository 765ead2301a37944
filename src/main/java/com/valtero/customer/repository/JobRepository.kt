/*
 * Exposes the customer API's job calls as Kotlin Flows: each method wraps one call on the service
 * obtained from the shared HttpClient in a cold flow that makes the request when collected and
 * emits its single result. Nothing runs until a caller collects, and collecting the same flow
 * twice sends the request twice. Exceptions from the service are not caught here, so they reach
 * the collector. Most methods move the call onto Dispatchers.IO through flowOn.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.ReqCancelFixedDriver
import com.valtero.customer.model.ReqCreateJobFullDay
import com.valtero.customer.model.ReqCreatedJob
import com.valtero.customer.model.ReqGenQrCode
import com.valtero.customer.model.ReqJobDetail
import com.valtero.customer.model.ReqJobRating
import com.valtero.customer.model.ReqPriceOptionV3
import com.valtero.customer.model.ReqRemoveSlip
import com.valtero.customer.model.ReqUploadSlip
import com.valtero.customer.model.ResCancelFixedDriver
import com.valtero.customer.model.ResCreateJobFullDay
import com.valtero.customer.model.ResGenQrCode
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.model.ResJobDetail
import com.valtero.customer.model.ResPriceOptionV3
import com.valtero.customer.model.ResUploadSlip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state besides the HttpClient, and customerService() is fetched again on every call
 * rather than kept here.
 */
class JobRepository(private val httpClient: HttpClient) {

    /**
     * jobDetail and cancelJob take the same request type, so one ReqJobDetail can drive both a
     * lookup and a cancellation.
     */
    fun jobDetail(req: ReqJobDetail): Flow<ResJobDetail> = flow {
        emit(httpClient.customerService().jobDetail(req))
    }.flowOn(Dispatchers.IO)

    fun cancelJob(req: ReqJobDetail): Flow<BaseResponse> = flow {
        emit(httpClient.customerService().cancelJob(req))
    }.flowOn(Dispatchers.IO)

    /**
     * postPoneJobTime and cancelFixed share request and response types; only the service method
     * called differs.
     */
    fun postPoneJobTime(req: ReqCancelFixedDriver): Flow<ResCancelFixedDriver> = flow {
        emit(httpClient.customerService().postPoneJobTime(req))
    }.flowOn(Dispatchers.IO)

    fun cancelFixed(req: ReqCancelFixedDriver): Flow<ResCancelFixedDriver> = flow {
        emit(httpClient.customerService().cancelFixed(req))
    }.flowOn(Dispatchers.IO)

    /**
     * getPriceOption and getPriceOptionV4 take the same request and yield the same list type;
     * which endpoint answers depends only on which method is called.
     */
    fun getPriceOption(req: ReqPriceOptionV3): Flow<List<ResPriceOptionV3>> = flow {
        emit(httpClient.customerService().getPriceOption(req))
    }.flowOn(Dispatchers.IO)

    fun getPriceOptionV4(req: ReqPriceOptionV3): Flow<List<ResPriceOptionV3>> = flow {
        emit(httpClient.customerService().getPriceOptionV4(req))
    }.flowOn(Dispatchers.IO)

    /**
     * This and createJobFullDay are the only calls here that pass true to customerService, and the
     * only ones taking username and password as plain arguments, which are forwarded unchanged.
     */
    fun getPackagesFullDay(username: String, password: String, userGroupId: String): Flow<List<ResGetPackageFullDay>> = flow {
        emit(
            httpClient.customerService(true).getPackagesFullDay(
                username,
                password,
                userGroupId
            )
        )
    }.flowOn(Dispatchers.IO)

    fun createJobFullDay(username: String, password: String, req: ReqCreateJobFullDay): Flow<ResCreateJobFullDay> = flow {
        emit(
            httpClient.customerService(true)
                .createJobFullDay(username, password, req)
        )
    }.flowOn(Dispatchers.IO)

    fun jobRating(req: ReqJobRating): Flow<BaseResponse> = flow {
        emit(httpClient.customerService().jobRating(req))
    }.flowOn(Dispatchers.IO)

    fun uploadSlip(req: ReqUploadSlip): Flow<ResUploadSlip> = flow {
        emit(httpClient.customerService().uploadSlip(req))
    }.flowOn(Dispatchers.IO)

    fun removeSlip(req: ReqRemoveSlip): Flow<BaseResponse> = flow {
        emit(httpClient.customerService().removeSlip(req))
    }.flowOn(Dispatchers.IO)

    /**
     * Yields the same ResCreateJobFullDay payload as createJobFullDay, but wrapped in
     * BaseResponseV2 and sent through customerService() without an argument.
     */
    fun createdJob(req: ReqCreatedJob): Flow<BaseResponseV2<ResCreateJobFullDay>> = flow {
        emit(httpClient.customerService().createdJob(req))
    }.flowOn(Dispatchers.IO)

    fun genQrCodeInvoice(req: ReqGenQrCode): Flow<BaseResponseV2<ResGenQrCode>> = flow {
        emit(httpClient.customerService().genQrCodeInvoice(req))
    }
}
