/*
 * Gson response envelope read from "code", "desc" and "item", with an integer code and a covariant
 * payload type.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class BaseResponseV2<out T>(
        @SerializedName("code")
        val responseCode: Int,
        @SerializedName("desc")
        val desc: String?,
        @SerializedName("item")
        val item: T?
)
