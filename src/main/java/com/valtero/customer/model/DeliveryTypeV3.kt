/*
 * Describes one delivery type read from JSON by Gson, with Thai and English names, optional
 * descriptions, an optional image URL and its price options.
 */
package com.valtero.customer.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryTypeV3(
        @SerializedName("id")
        val id: String,
        @SerializedName("nameTh")
        val nameTh: String,
        @SerializedName("nameEn")
        val nameEn: String,
        @SerializedName("descTh")
        val descTh: String?,
        @SerializedName("descEn")
        val descEn: String?,
        @SerializedName("imageUrl")
        val imageUrl: String?,
        @SerializedName("priceOption")
        val priceOption: List<PriceOptionV3>
) : Parcelable
