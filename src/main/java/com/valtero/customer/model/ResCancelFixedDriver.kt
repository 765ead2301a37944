package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ResCancelFixedDriver(

    @SerializedName("responseCode")
    val responseCode: String,

    @SerializedName("responseDesc")
    val responseDesc: String,

    @SerializedName("data")
    val data: ResJobDetail
)
