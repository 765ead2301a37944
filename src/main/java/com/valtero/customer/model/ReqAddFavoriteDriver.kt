/*
 * Request body that adds the driver named by valteroId as a favorite for userId, with seq
 * defaulting to 1.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqAddFavoriteDriver(
    @SerializedName("userId") val userId: Int,
    @SerializedName("valteroId") val valteroId: String,
    @SerializedName("seq") val seq: Int = 1,
    @SerializedName("remark") val remark: String
)
