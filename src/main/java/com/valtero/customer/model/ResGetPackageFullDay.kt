/*
 * Holds a Gson-parsed package group: an id, th and en names and descriptions, an image URL and a
 * nested FullDayPackageDto list, and parcels it by hand. writeToParcel and createFromParcel must
 * keep the same order: id, package count, each package, then the five nullable strings.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResGetPackageFullDay(
    @SerializedName("id") val id: String,
    @SerializedName("packages") val packages: List<FullDayPackageDto>,
    @SerializedName("name_th") val nameTh: String?,
    @SerializedName("name_en") val nameEn: String?,
    @SerializedName("desc_th") val descTh: String?,
    @SerializedName("desc_en") val descEn: String?,
    @SerializedName("image_url") val imageUrl: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // package count first, then each package
        dest.writeInt(this.packages.size)
        this.packages.forEach {
            // Each package writes its own fields here, and the reader rebuilds it with
            // FullDayPackageDto.CREATOR, so both sides must match.
            it.writeToParcel(dest, flags)
        }
        dest.writeString(nameTh)
        dest.writeString(nameEn)
        dest.writeString(descTh)
        dest.writeString(descEn)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResGetPackageFullDay> {
        override fun createFromParcel(parcel: Parcel): ResGetPackageFullDay {
            // The !! on id throws if a null id was written, and readInt supplies the repeat count
            // for the packages.
            return ResGetPackageFullDay(
                parcel.readString()!!,
                mutableListOf<FullDayPackageDto>().apply { repeat(parcel.readInt()) { add(FullDayPackageDto.CREATOR.createFromParcel(parcel)) } },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResGetPackageFullDay?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResGetPackageFullDay> = Creator()
    }
}
