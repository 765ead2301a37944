package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReqUserTier(
    @SerializedName("userName")
    val userName: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("channel")
    val channel: String = "android",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(password)
        parcel.writeString(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReqUserTier> {
        override fun createFromParcel(parcel: Parcel): ReqUserTier {
            return ReqUserTier(parcel)
        }

        override fun newArray(size: Int): Array<ReqUserTier?> {
            return arrayOfNulls(size)
        }
    }
}
