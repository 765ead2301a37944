/*
 * Holds a user's membership tier status as parsed from JSON, with each property bound to the key
 * named in its SerializedName annotation, alongside a response code and description.
 */
package com.valtero.customer.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * Only tier is nullable; every other field is declared non-null, pairing current and next tier
 * names with their spending amounts, per-tier Double values and two LocalDate fields.
 */
data class ResUserTier(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseDesc")
    val responseDesc: String,

    @SerializedName("tier")
    val tier: String?,

    @SerializedName("tierSpending")
    val tierSpending: Double,

    @SerializedName("currentTier")
    val currentTier: String,
    @SerializedName("nextTier")
    val nextTier: String,
    @SerializedName("nextTierSpending")
    val nextTierSpending: Double,

    @SerializedName("silver")
    val silver: Double,
    @SerializedName("platinum")
    val platinum: Double,
    @SerializedName("gold")
    val gold: Double,

    @SerializedName("expiredDate")
    val expiredDate: LocalDate,
    @SerializedName("nextCalcDate")
    val nextCalcDate: LocalDate
)
