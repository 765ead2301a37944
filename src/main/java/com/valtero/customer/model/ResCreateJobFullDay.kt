/*
 * Holds a Gson-parsed reply with a response code, a description and a nullable job id.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResCreateJobFullDay(
    @SerializedName("responseCode") val responseCode: String,
    @SerializedName("responseDesc") val responseDesc: String,
    @SerializedName("jobId") val jobId: String?
)
