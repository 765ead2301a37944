/*
 * Holds one priced job option for a vehicle type, read by Gson under the annotated JSON keys, and
 * passes it between Android components as a Parcelable. writeToParcel writes the ten fields in
 * declaration order. The nested Creator reads them back in that same order and is exposed to the
 * framework through CREATOR.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// Job option offered for a vehicle type, with its fee
data class PriceOptionV3(
    @SerializedName("userGroupId") val userGroupId: String,
    @SerializedName("jobOptionId") val jobOptionId: String,
    @SerializedName("vehicleType") val vehicleType: String,
    @SerializedName("descThai") val descTh: String?,
    @SerializedName("descEng") val descEn: String?,
    @SerializedName("remarkEn") val remarkEn: String?,
    @SerializedName("remarkTh") val remarkTh: String?,
    @SerializedName("fee") val fee: Double,
    @SerializedName("maximum") val maximum: Double,
    @SerializedName("feeDesc") val feeDesc: String
) : Parcelable {

    /**
     * Field order here is the wire format, because createFromParcel reads by position. Adding or
     * reordering a field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userGroupId)
            writeString(jobOptionId)
            writeString(vehicleType)
            // The four description and remark fields may be null and are written as null strings.
            writeString(descTh)
            writeString(descEn)
            writeString(remarkEn)
            writeString(remarkTh)
            writeDouble(fee)
            writeDouble(maximum)
            writeString(feeDesc)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PriceOptionV3> {
        override fun createFromParcel(parcel: Parcel): PriceOptionV3 {
            with(parcel) {
                // The ids and feeDesc are unwrapped with !!, so a null at any of those positions
                // throws NullPointerException.
                return PriceOptionV3(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readDouble(),
                    readDouble(),
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<PriceOptionV3?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceOptionV3> = Creator()
    }
}
