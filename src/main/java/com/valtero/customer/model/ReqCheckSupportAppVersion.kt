/*
 * Gson request body naming the client platform, which defaults to "android".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqCheckSupportAppVersion(
        @SerializedName("platform") val platform: String = "android"
)
