/*
 * Gson request body pairing credentials and Facebook identifiers with a job ID and a language,
 * with channel defaulting to "android".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * The property username is sent under the JSON key userName.
 */
data class ReqJobDetail(
        @SerializedName("userName") val username: String,
        @SerializedName("password") val password: String,
        @SerializedName("facebookId") val facebookId: String,
        @SerializedName("facebookTokenId") val facebookTokenId: String,
        @SerializedName("jobId") val jobId: String,
        @SerializedName("lang") val lang: String,
        @SerializedName("channel") val channel: String = "android")
