package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResChatUnread(

    @SerializedName("sumUnreadCount")
    val sumUnreadCount: Int,
)
