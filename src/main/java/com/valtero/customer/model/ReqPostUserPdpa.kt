/*
 * Request body that pairs a user id with an integer answer for question2.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqPostUserPdpa(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("question2")
    val question2: Int
)
