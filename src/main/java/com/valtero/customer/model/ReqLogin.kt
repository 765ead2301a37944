/*
 * Login request body that combines username/password and Facebook credentials with page, language
 * and device details; only the OneSignal id and FCM token may be null.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply every field except channel, so credentials they do not use still need a
 * value.
 */
data class ReqLogin(
    @SerializedName("userName")
    val userName: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("facebookId")
    val facebookId: String,
    @SerializedName("facebookTokenId")
    val facebookTokenId: String,
    @SerializedName("channel")
    val channel: String = "android",
    @SerializedName("page")
    val page: String,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("deviceModel")
    val deviceModel: String,
    @SerializedName("oneSignalId")
    val oneSignalId: String?,
    @SerializedName("fcmToken")
    val fcmToken: String?
)
