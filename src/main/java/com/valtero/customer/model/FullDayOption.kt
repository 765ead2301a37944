/*
 * Holds one full-day price option with English and Thai descriptions and remarks plus a customer
 * fee, filled by Gson from JSON and passable in a Parcel.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** ข้อมูลราคา / ตัวเลือก Full-Day */
data class FullDayOption(
    @SerializedName("id")          val id: String,
    @SerializedName("desc_en")     val descEn: String?,
    @SerializedName("desc_th")     val descTh: String?,
    @SerializedName("remark_en")   val remarkEn: String?,
    @SerializedName("remark_th")   val remarkTh: String?,
    @SerializedName("customer_fee")val customerFee: Int
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; only id is forced non-null, while
     * the four text fields may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(descEn)
        dest.writeString(descTh)
        dest.writeString(remarkEn)
        dest.writeString(remarkTh)
        // The fee goes last, so any new field must take the same position in both this method and
        // the Parcel constructor.
        dest.writeInt(customerFee)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FullDayOption> {
        override fun createFromParcel(parcel: Parcel) = FullDayOption(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FullDayOption>(size)
    }
}
