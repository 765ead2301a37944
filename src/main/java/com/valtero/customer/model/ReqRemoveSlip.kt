package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqRemoveSlip(

    @SerializedName("fileName")
    val fileName: String,

    @SerializedName("jobId")
    val jobId: String,

    @SerializedName("userName")
    val username: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("channel")
    val channel: String = "android",
)
