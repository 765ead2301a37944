/*
 * Holds Gson-parsed user settings: a response code and description plus three integer recipient
 * settings, and parcels them by hand. createFromParcel reads the two strings and then the three
 * ints in the same order that writeToParcel writes them.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResGetUserSetting(

    @SerializedName("responseCode") val responseCode: String,

    @SerializedName("responseDesc") val responseDesc: String,

    @SerializedName("recipient_sms") val recipientSms: Int,

    @SerializedName("recipient_email") val recipientEmail: Int,

    @SerializedName("recipient_email_auto_waiting_fee") val recipientEmailAutoWaitingFee: Int

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseCode)
        dest.writeString(responseDesc)
        dest.writeInt(recipientSms)
        dest.writeInt(recipientEmail)
        dest.writeInt(recipientEmailAutoWaitingFee)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResGetUserSetting> {
        override fun createFromParcel(parcel: Parcel): ResGetUserSetting {
            // Both strings are forced non-null with !!, so a parcel written with a null code or
            // description throws NullPointerException here.
            return ResGetUserSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ResGetUserSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResGetUserSetting> = Creator()
    }
}
