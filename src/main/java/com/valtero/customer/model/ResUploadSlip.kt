/*
 * Holds a response code, an optional description, an image URL and a file name, filled by Gson
 * from JSON keys and passed between Android components as a Parcelable. The parcel constructor
 * reads the four fields in the same order writeToParcel writes them.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResUploadSlip(
    @SerializedName("responseDesc")
    val responseDesc: String?,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("fileName")
    val fileName: String
) : Parcelable {
    /**
     * Only responseDesc may be null; a null imageUrl or fileName in the parcel throws at the !!
     * reads.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
    parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseDesc)
        parcel.writeInt(responseCode)
        parcel.writeString(imageUrl)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ResUploadSlip> {
        override fun createFromParcel(parcel: Parcel): ResUploadSlip {
            return ResUploadSlip(parcel)
        }

        override fun newArray(size: Int): Array<ResUploadSlip?> {
            return arrayOfNulls(size)
        }
    }


}
