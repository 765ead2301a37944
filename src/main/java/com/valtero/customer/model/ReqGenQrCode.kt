/*
 * Gson request body combining credentials with a language, an invoice ID and an integer wht value,
 * with channel defaulting to "android" and currency to "THB".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqGenQrCode(
        @SerializedName("userName") val userName: String,
        @SerializedName("password") val password: String,
        @SerializedName("channel") val channel: String = "android",
        @SerializedName("lang") val lang: String,
        @SerializedName("invoiceId") val invoiceId: String,
        @SerializedName("wht") val wht: Int,
        @SerializedName("currency") val currency: String = "THB")
