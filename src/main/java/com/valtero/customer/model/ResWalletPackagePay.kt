/*
 * Carries a wallet package payment's response code and description, made Parcelable through the
 * implementation that Parcelize generates.
 */
package com.valtero.customer.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResWalletPackagePay(
    @SerializedName("responseCode")
    val responseCode:String,
    @SerializedName("responseDesc")
    val responseDesc:String
):Parcelable
