/*
 * Wraps customer-service wallet calls as cold flows: nothing is sent until a flow is collected,
 * and each collection gets the service from the shared HttpClient, makes one call and emits its
 * single response. Any exception thrown by the call reaches the collector. Username and password
 * are passed through on each call, except for QR code generation, which takes only its request.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.ReqGenQrCode
import com.valtero.customer.model.ReqWalletPackagePay
import com.valtero.customer.model.ReqWalletRedeem
import com.valtero.customer.model.ReqWalletTransaction
import com.valtero.customer.model.ResGenQrCode
import com.valtero.customer.model.ResGetWalletInfo
import com.valtero.customer.model.ResGetWalletPackages
import com.valtero.customer.model.ResWalletPackagePay
import com.valtero.customer.model.ResWalletRedeem
import com.valtero.customer.model.ResWalletTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WalletRepository(private val httpClient: HttpClient) {
    /**
     * flowOn(Dispatchers.IO) moves the service lookup and the call upstream onto the IO pool,
     * while the emitted response is still delivered in the collector's context.
     */
    fun getWalletInfo(
        username: String,
        password: String
    ): Flow<ResGetWalletInfo> = flow {
        val service = httpClient.customerService()
        emit(service.getWalletInfo(username, password))
    }.flowOn(Dispatchers.IO)

    fun walletRedeem(
        username: String,
        password: String,
        req: ReqWalletRedeem
    ): Flow<ResWalletRedeem> = flow {
        val service = httpClient.customerService()
        emit(service.walletRedeem(username, password, req))
    }.flowOn(Dispatchers.IO)

    //Wallet List Packages
    fun getWalletPackages(
        username: String,
        password: String
    ): Flow<ResGetWalletPackages> = flow {
        val service = httpClient.customerService()
        emit(service.getWalletPackages(username, password))
    }.flowOn(Dispatchers.IO)

    fun getWalletTransaction(
        username: String,
        password: String,
        req: ReqWalletTransaction
    ): Flow<ResWalletTransaction> = flow {
        val service = httpClient.customerService()
        emit(service.getWalletTransaction(username, password, req))
    }.flowOn(Dispatchers.IO)

    //Wallet Package Pay
    fun walletPackagePay(
        username: String,
        password: String,
        req: ReqWalletPackagePay
    ): Flow<ResWalletPackagePay> = flow {
        // With no flowOn, this call runs on whatever dispatcher collects the flow.
        val service = httpClient.customerService()
        emit(service.walletPackagePay(username, password, req))
    }

    fun genQrCodeWallet(
        req: ReqGenQrCode
    ): Flow<BaseResponseV2<ResGenQrCode>> = flow {
        // As with the package payment, this runs in the collector's context, and it sends no
        // username or password.
        val service = httpClient.customerService()
        emit(service.genQrCodeWallet(req))
    }
}
