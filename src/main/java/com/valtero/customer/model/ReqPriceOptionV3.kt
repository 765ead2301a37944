/*
 * Price-option request body with credentials, language and an optional lat/lng pair that defaults
 * to null.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

/**
 * The property username is written under the JSON key "userName", as in the other request bodies.
 */
data class ReqPriceOptionV3(
    @SerializedName("userName")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("facebookId")
    val facebookId: String,
    @SerializedName("facebookTokenId")
    val facebookTokenId: String,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null
)
