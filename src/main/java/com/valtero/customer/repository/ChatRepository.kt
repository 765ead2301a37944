/*
 * Wraps the unread-chat-room call in a cold Flow. Nothing is sent until the Flow is collected; the
 * request then runs on Dispatchers.IO, one result is emitted, and any failure reaches the
 * collector.
 */
package com.valtero.customer.repository

import com.valtero.customer.api.HttpClient
import com.valtero.customer.model.ReqChatUnread
import com.valtero.customer.model.ResChatUnread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChatRepository(private val httpClient: HttpClient) {
    fun getUnreadRoomStatus(email: String): Flow<ResChatUnread> = flow {
        emit(httpClient.chatService().getUnreadRoomStatus(ReqChatUnread(email)))
    }.flowOn(Dispatchers.IO)
}
