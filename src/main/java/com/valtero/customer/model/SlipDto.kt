/*
 * Holds a slip image's URL and file name from JSON and parcels both as strings, reading them back
 * in the order they are written.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SlipDto(
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("fileName")
    val fileName: String
) : Parcelable {
    /**
     * Both strings must be present in the parcel; a null read fails the non-null assertion and
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SlipDto> {
        override fun createFromParcel(parcel: Parcel): SlipDto {
            return SlipDto(parcel)
        }

        override fun newArray(size: Int): Array<SlipDto?> {
            return arrayOfNulls(size)
        }
    }
}
