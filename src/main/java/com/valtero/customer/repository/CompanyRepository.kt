/*
 * Credit-limit lookup as a cold Flow. Each collection sends one request with the email and
 * password on Dispatchers.IO and emits its single answer, and errors propagate to the collector.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.model.ReqCreditLimit
import com.valtero.customer.model.ResCreditLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CompanyRepository(private val httpClient: HttpClient) {
    fun getCreditLimit(email: String, password: String): Flow<ResCreditLimit> = flow {
        emit(httpClient.customerService().getCreditLimit(ReqCreditLimit(email, password)))
    }.flowOn(Dispatchers.IO)
}
