/*
 * Declares the chat backend's unread-room-status POST as a Retrofit suspend function, which
 * HttpClient.chatService binds to the chat base URL.
 */
package com.valtero.customer.api

import com.valtero.customer.model.ReqChatUnread
import com.valtero.customer.model.ResChatUnread
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiChatService {

    @POST("user/unread-room-status")
    suspend fun getUnreadRoomStatus(
        @Body req: ReqChatUnread
    ): ResChatUnread
}
