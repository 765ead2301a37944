package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class ReqWalletTransaction(

    @SerializedName("limit")
    val limit: Int = 20,

    @SerializedName("page")
    val page: Int,

    @SerializedName("sortBy")
    val sortBy: String = "log.created_datetime desc",

    @SerializedName("lang")
    val lang: String,

    @SerializedName("fromDate")
    val fromDate: LocalDate? = null,

    @SerializedName("toDate")
    val toDate: LocalDate? = null
)
