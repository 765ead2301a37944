package com.valtero.customer.model

import com.google.gson.annotations.SerializedName

data class ReqUploadSlip(

    @SerializedName("imgBase64")
    val image: String,

    @SerializedName("jobId")
    val jobId: String,

    @SerializedName("valteroId")
    val valteroId: String,

    @SerializedName("userName")
    val username: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("channel")
    val channel: String = "android",
)
