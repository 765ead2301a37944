/*
 * News calls as cold Flows on Dispatchers.IO: each collection sends one request and emits its
 * single ResponseApi. The detail call receives newsId before userId, the reverse of this class's
 * own parameter order.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.api.base.ResponseApi
import com.valtero.customer.model.News
import com.valtero.customer.model.NewsUnreadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NewsRepository(private val httpClient: HttpClient) {
    fun getNewsDetail(userId: Int, newsId: String): Flow<ResponseApi<News>> = flow {
        emit(httpClient.customerService().getNewsDetail(newsId, userId))
    }.flowOn(Dispatchers.IO)

    fun getNewsUnreadCount(userId: Int): Flow<ResponseApi<NewsUnreadItem>> = flow {
        emit(httpClient.customerService().getNewsUnreadCount(userId))
    }.flowOn(Dispatchers.IO)
}
