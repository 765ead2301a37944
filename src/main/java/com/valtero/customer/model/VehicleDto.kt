/*
 * Holds two required strings keyed th and en in JSON and parcels them, writing th before en.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleDto(
    @SerializedName("th")
    val th: String,
    @SerializedName("en")
    val en: String
) : Parcelable {
    /**
     * Reads th, then en, matching writeToParcel; swapping either side would silently exchange the
     * two values, and a null string throws on the assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(th)
        parcel.writeString(en)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VehicleDto> {
        override fun createFromParcel(parcel: Parcel): VehicleDto {
            return VehicleDto(parcel)
        }

        override fun newArray(size: Int): Array<VehicleDto?> {
            return arrayOfNulls(size)
        }
    }
}
