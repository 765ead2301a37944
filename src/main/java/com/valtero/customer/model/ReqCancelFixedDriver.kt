/*
 * Request body for cancelling a fixed driver on jobId. It sends the login and Facebook credential
 * fields along with it, and channel defaults to "android".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqCancelFixedDriver(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("facebookId") val facebookId: String,
    @SerializedName("facebookTokenId") val facebookTokenId: String,
    @SerializedName("jobId") val jobId: String,
    @SerializedName("channel") val channel: String = "android"
)
