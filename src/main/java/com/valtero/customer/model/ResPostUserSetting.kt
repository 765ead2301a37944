/*
 * Gson fills both strings from the JSON keys responseCode and responseDesc.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResPostUserSetting(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseDesc")
    val responseDesc: String
)
