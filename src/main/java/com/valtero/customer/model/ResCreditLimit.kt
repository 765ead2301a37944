/*
 * Holds a Gson-parsed reply with a response code, a description and a nullable CreditLimitData
 * payload.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResCreditLimit(
    @SerializedName("responseCode") val responseCode: String,
    @SerializedName("responseDesc") val responseDesc: String,
    @SerializedName("data") val data: CreditLimitData?
)
