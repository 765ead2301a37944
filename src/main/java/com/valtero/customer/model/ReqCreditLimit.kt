/*
 * Gson request body holding credentials plus a channel that defaults to "android".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqCreditLimit(
        @SerializedName("userName") val userName: String,
        @SerializedName("password") val password: String,
        @SerializedName("channel") val channel: String = "android")
