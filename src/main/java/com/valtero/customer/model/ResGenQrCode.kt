/*
 * Holds Gson-parsed QR output: a base64 string, id, reference number, amount, expiry in seconds
 * and optional creation text.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResGenQrCode(
    @SerializedName("expiredTimeSecond") val expiredTimeSecond: Int,
    @SerializedName("created") val created: String?,
    @SerializedName("base64") val base64: String,
    @SerializedName("id") val id: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("refNo") val refNo: String
)
