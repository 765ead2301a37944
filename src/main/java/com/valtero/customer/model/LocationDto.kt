/*
 * Carries one job stop between Android components as a Parcelable, with its twelve fields written
 * and read by hand.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One stop of a job as job_detail returns it.
 */
data class LocationDto(
    val addressName: String?,
    val address: String?,
    val contactName: String?,
    val contactPhone: String?,
    val floorNo: String?,
    val roomNo: String?,
    val remark: String?,
    val pickupType: Int,
    val lat: Double,
    val lng: Double,
    var seq: Int,
    val signatureUrl: String?
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel exactly, because a Parcel
     * holds values by position, not by name, so a new field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(addressName)
        writeString(address)
        writeString(contactName)
        writeString(contactPhone)
        writeString(floorNo)
        writeString(roomNo)
        writeString(remark)
        writeInt(pickupType)
        writeDouble(lat)
        writeDouble(lng)
        writeInt(seq)
        writeString(signatureUrl)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android finds it as the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<LocationDto> {
        /**
         * Reads seven strings, an int, two doubles, an int and a string, the order writeToParcel
         * used; strings written as null come back null.
         */
        override fun createFromParcel(p: Parcel) = LocationDto(
            p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readInt(), p.readDouble(), p.readDouble(),
            p.readInt(), p.readString()
        )

        override fun newArray(size: Int): Array<LocationDto?> = arrayOfNulls(size)
    }
}
