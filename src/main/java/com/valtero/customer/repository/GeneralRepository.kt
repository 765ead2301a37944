/*
 * Wraps customer service endpoints as cold single-value flows. Each method returns a flow that
 * does nothing until it is collected. On collection it gets a service from httpClient, makes one
 * call and emits its result. flowOn moves that upstream work onto Dispatchers.IO, and any
 * exception from the call reaches the collector. Collecting the same flow twice makes two
 * requests.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.model.BaseResponse
import com.valtero.customer.model.ReqCheckSupportAppVersion
import com.valtero.customer.model.ReqLaunchApp
import com.valtero.customer.model.ResOrderInit
import com.valtero.customer.model.ResPromotion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * Repository สำหรับจัดการ data ทั่วไปของ App เช่น Promotion, ข้อมูลเริ่มต้น
 * @param httpClient HttpClient สำหรับสร้าง CustomerService เพื่อเรียก APIs
 */
class GeneralRepository(private val httpClient: HttpClient) {

    fun getPromotion(channel: String): Flow<ResPromotion> {
        return flow {
            // The service is fetched inside the flow body, so it comes from httpClient at
            // collection time rather than when the repository is built.
            val customerService = httpClient.customerService()
            emit(customerService.getPromotion(channel))
        }.flowOn(Dispatchers.IO)
    }

    fun getOrderInit(userId: Int): Flow<ResOrderInit> {
        return flow {
            val customerService = httpClient.customerService()
            emit(customerService.getOrderInit(userId))
        }.flowOn(Dispatchers.IO)
    }

    fun launchApp(req: ReqLaunchApp): Flow<String> {
        return flow {
            val customerService = httpClient.customerService()
            emit(customerService.launchApp(req))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The collector receives the unparsed OkHttp body and is responsible for reading and closing
     * it.
     */
    fun initialDataV2(): Flow<ResponseBody> {
        return flow {
            val customerService = httpClient.customerService()
            emit(customerService.initialDataV2())
        }.flowOn(Dispatchers.IO)
    }

    fun checkSupportAppVersion(): Flow<BaseResponse<Unit>> {
        return flow {
            val customerService = httpClient.customerService()
            // The request is built with its default constructor, so callers pass no version data.
            emit(customerService.checkSupportAppVersion(ReqCheckSupportAppVersion()))
        }.flowOn(Dispatchers.IO)
    }
}
