/*
 * Holds two optional strings keyed en and th in JSON and parcels them in that order.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Text(
    @SerializedName("en")
    val en: String?,
    @SerializedName("th")
    val th: String?
) : Parcelable {
    /**
     * Reads en, then th, matching the write order; nulls pass through as null strings, so no flag
     * or assertion is needed.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(en)
        parcel.writeString(th)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(parcel)
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
