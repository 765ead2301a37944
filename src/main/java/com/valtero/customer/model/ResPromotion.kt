/*
 * Holds a promotion's Thai and English header and description, filled by Gson from JSON keys.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResPromotion(@SerializedName("descTH")val descTH:String, @SerializedName("descEN")val descEN:String, @SerializedName("headerEN")val headerEN:String, @SerializedName("headerTH")val headerTH:String)
