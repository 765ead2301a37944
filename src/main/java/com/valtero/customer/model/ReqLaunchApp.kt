/*
 * Request body that carries a OneSignal id, with channel defaulting to "android".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqLaunchApp(
    @SerializedName("oneSignalId")
    val oneSignalId: String,
    @SerializedName("channel")
    val channel: String = "android"
)
