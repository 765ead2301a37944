/*
 * Gson-mapped response envelope with a string code, an optional description and an optional
 * payload of type T.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
        @SerializedName("responseCode")
        val responseCode: String,
        @SerializedName("responseDesc")
        val responseDesc: String?,
        @SerializedName("items")
        val items: T?
)
