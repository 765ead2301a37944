/*
 * Wraps one job date so it can travel in a Parcel; the date is written and read back through Java
 * serialization.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class FullDayForApi(val jobDate: LocalDateTime) : Parcelable {
    /**
     * The cast throws if the parcel holds null or something other than a LocalDateTime at this
     * position.
     */
    constructor(parcel: Parcel) : this(parcel.readSerializable() as LocalDateTime)
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(jobDate)
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<FullDayForApi> {
        override fun createFromParcel(parcel: Parcel) = FullDayForApi(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FullDayForApi>(size)
    }
}
