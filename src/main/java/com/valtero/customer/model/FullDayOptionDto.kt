/*
 * Wraps a single job option string from JSON and parcels it as one string.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FullDayOptionDto(
    @SerializedName("jobOption") val jobOption: String
) : Parcelable {
    /**
     * Throws if the stored string is null, because jobOption is non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(jobOption)
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<FullDayOptionDto> {
        override fun createFromParcel(parcel: Parcel) = FullDayOptionDto(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FullDayOptionDto>(size)
    }
}
