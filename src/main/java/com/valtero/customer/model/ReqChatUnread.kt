/*
 * Request body naming a chat user and a role, with role defaulting to "user".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqChatUnread(
    @SerializedName("user") val user: String,
    @SerializedName("role") val role: String = "user"
)
