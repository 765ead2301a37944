/*
 * Carries a full-day package as parsed from JSON by Gson and lets it be passed in a Parcel. The
 * parcel layout is package id, vehicle type, duration, then an option count followed by each
 * option's own fields; reading must follow exactly this order.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** DTO ที่ parse จาก API */
data class FullDayInfoDto(
    @SerializedName("pkgId")        val pkgId: Int,
    @SerializedName("vehicleType")  val vehicleType: String,
    @SerializedName("durationHours")val durationHours: Int,
    @SerializedName("options")      val options: List<FullDayOptionDto>
) : Parcelable {

    /**
     * The non-null assertion throws if vehicleType was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        arrayListOf<FullDayOptionDto>().apply {
            // The count written first sets how many options follow; each FullDayOptionDto reads
            // its own string from the current parcel position.
            repeat(parcel.readInt()) { add(FullDayOptionDto(parcel)) }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pkgId)
        dest.writeString(vehicleType)
        dest.writeInt(durationHours)
        dest.writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FullDayInfoDto> {
        override fun createFromParcel(parcel: Parcel) = FullDayInfoDto(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FullDayInfoDto>(size)
    }
}
