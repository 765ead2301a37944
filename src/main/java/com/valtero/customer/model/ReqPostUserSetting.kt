/*
 * Settings-update body made of nullable credentials, a user id, a language and a string-to-string
 * map of setting values.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * Only channel has a default, and values is written as a JSON object under "values".
 */
data class ReqPostUserSetting(
    @SerializedName("userName")
    val userName: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("facebookId")
    val facebookId: String?,
    @SerializedName("facebookTokenId")
    val facebookTokenId: String?,
    @SerializedName("channel")
    val channel: String = "android",
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("values")
    val values: Map<String, String>
)
