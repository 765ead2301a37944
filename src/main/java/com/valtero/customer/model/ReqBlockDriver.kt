/*
 * Request body that blocks the driver named by valteroId for userId, with remark defaulting to
 * "user block".
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqBlockDriver(
    @SerializedName("userId") val userId: Int,
    @SerializedName("valteroId") val valteroId: String,
    @SerializedName("remark") val remark: String = "user block"
)
