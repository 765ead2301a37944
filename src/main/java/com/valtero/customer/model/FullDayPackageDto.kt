/*
 * Holds a full-day package decoded by Gson, with its options, names and descriptions, and makes it
 * Parcelable so it can travel between Android components. writeToParcel writes the fields in a
 * fixed order, and CREATOR reads them back in that same order, so any change must be made on both
 * sides.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FullDayPackageDto(
    @SerializedName("options") val options: List<FullDayOption>,
    @SerializedName("duration") val duration: Int,
    @SerializedName("fullday_pkg_id") val fullDayPkgId: Int,
    @SerializedName("package_name_en") val packageNameEn: String?,
    @SerializedName("package_name_th") val packageNameTh: String?,
    @SerializedName("desc_th") val descTh: String?,
    @SerializedName("desc_en") val descEn: String?,
    @SerializedName("customer_fee") val customerFee: Int,
    @SerializedName("max_km") val maxKm: Int,
    @SerializedName("user_group_id") val userGroupId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(options.size)
        // Each option writes itself into the same parcel, so FullDayOption's reader must consume
        // exactly what its writer produced, or every later field shifts.
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(duration)
        parcel.writeInt(fullDayPkgId)
        parcel.writeString(packageNameEn)
        parcel.writeString(packageNameTh)
        parcel.writeString(descTh)
        parcel.writeString(descEn)
        parcel.writeInt(customerFee)
        parcel.writeInt(maxKm)
        parcel.writeString(userGroupId)
    }

    override fun describeContents(): Int {
        // Zero means the contents hold no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FullDayPackageDto> {
            override fun createFromParcel(parcel: Parcel): FullDayPackageDto {
                // Options are written as a count followed by each item
                val size = parcel.readInt()
                // With a count of 3, three options are read here before duration.
                val options = ArrayList<FullDayOption>(size)
                repeat(size) {
                    options.add(FullDayOption.CREATOR.createFromParcel(parcel))
                }
                return FullDayPackageDto(
                    options,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FullDayPackageDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
