/*
 * Holds four optional string lists that Gson reads from JSON, and moves them through a Parcel as a
 * Parcelable. Each list is written with writeStringList and rebuilt with createStringArrayList in
 * matching order, so a null list comes back as null.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResOrderInit(
    @SerializedName("remarks")
    val remarks: List<String>?,
    @SerializedName("confirmPhones")
    val confirmPhones: List<String>?,
    @SerializedName("fullDayRemarks")
    val fullDayRemarks: List<String>?,
    @SerializedName("fullDayConfirmPhones")
    val fullDayConfirmPhones: List<String>?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the constructor's read order. Swapping two lines here would
        // silently swap those lists on read.
        parcel.run {
            writeStringList(remarks)
            writeStringList(confirmPhones)
            writeStringList(fullDayRemarks)
            writeStringList(fullDayConfirmPhones)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResOrderInit> {
        override fun createFromParcel(parcel: Parcel): ResOrderInit {
            return ResOrderInit(parcel)
        }

        override fun newArray(size: Int): Array<ResOrderInit?> {
            return arrayOfNulls(size)
        }
    }
}
