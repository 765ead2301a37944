/*
 * Wraps each user-account call on the HTTP client's customer service in a cold Flow that runs the
 * request on the IO dispatcher and emits its single result. Nothing is sent until a collector
 * subscribes, and each new collection repeats the request. Exceptions thrown by the call reach the
 * collector.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.model.ReqAddFavoriteDriver
import com.valtero.customer.model.ReqBlockDriver
import com.valtero.customer.model.ReqLogin
import com.valtero.customer.model.ReqPostUserPdpa
import com.valtero.customer.model.ReqPostUserSetting
import com.valtero.customer.model.ReqUserTier
import com.valtero.customer.model.ResGetUserSetting
import com.valtero.customer.model.ResLogin
import com.valtero.customer.model.ResUserTier
import com.valtero.customer.model.ResUserTierPromotion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The repository holds no state besides the client, and each flow body calls customerService()
 * again when it runs.
 */
class UserRepository(private val httpClient: HttpClient) {

    /**
     * flowOn moves only the upstream request onto IO, so downstream operators still run in the
     * collector's context.
     */
    fun getUserSetting(userId: Int, lang: String) : Flow<ResGetUserSetting> = flow {
        emit(httpClient.customerService().getUserSetting(userId, lang))
    }.flowOn(Dispatchers.IO)

    fun postUserSetting(req: ReqPostUserSetting) : Flow<ReqPostUserSetting> = flow {
        emit(httpClient.customerService().postUserSetting(req))
    }.flowOn(Dispatchers.IO)

    fun postUserPdpa(req: ReqPostUserPdpa) : Flow<BaseResponse> = flow {
        emit(httpClient.customerService().postUserPdpa(req))
    }.flowOn(Dispatchers.IO)

    fun getUserTier(req: ReqUserTier) : Flow<ResUserTier> = flow {
        emit(httpClient.customerService().getUserTier(req))
    }.flowOn(Dispatchers.IO)

    /**
     * This uses the generic BaseResponse from the model package, not the api.base one imported
     * above, so callers receive the promotion list wrapped in that type.
     */
    fun getUserTierPromotion(req: ReqUserTier) : Flow<com.valtero.customer.model.BaseResponse<List<ResUserTierPromotion>>> = flow {
        emit(httpClient.customerService().getUserTierPromotion(req))
    }.flowOn(Dispatchers.IO)

    fun blockDriver(req: ReqBlockDriver) : Flow<BaseResponse> = flow {
        emit(httpClient.customerService().blockDriver(req))
    }.flowOn(Dispatchers.IO)

    fun addFavoriteDriver(req: ReqAddFavoriteDriver) : Flow<BaseResponse> = flow {
        emit(httpClient.customerService().addFavoriteDriver(req))
    }.flowOn(Dispatchers.IO)

    fun login(req: ReqLogin) : Flow<ResLogin> = flow {
        emit(httpClient.customerService().login(req))
    }.flowOn(Dispatchers.IO)
}
