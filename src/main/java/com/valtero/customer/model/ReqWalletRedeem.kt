package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqWalletRedeem(

    @SerializedName("code")
    val code: String? = null
)
