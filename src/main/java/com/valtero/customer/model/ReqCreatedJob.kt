/*
 * Request body with credentials, a channel and a token, which Gson can serialize and which can
 * also travel between Android components in a Parcel.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReqCreatedJob(
        @SerializedName("userName") val userName: String,
        @SerializedName("password") val password: String,
        @SerializedName("channel") val channel: String = "android",
        @SerializedName("token") val token: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes must stay in the same order as the reads in createFromParcel, or values would
     * silently land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userName)
        writeString(password)
        writeString(channel)
        writeString(token)
    }

    class Creator : Parcelable.Creator<ReqCreatedJob> {
        /**
         * Each non-null assertion throws if its string was written as null.
         */
        override fun createFromParcel(parcel: Parcel): ReqCreatedJob = ReqCreatedJob(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ReqCreatedJob?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReqCreatedJob> = Creator()
    }
}
