/*
 * Holds a wallet reply with its purchasable packages, filled by Gson from JSON and sent through a
 * Parcel as a Parcelable. The private constructor must read values in the same order writeToParcel
 * writes them: two strings, two doubles, a flagged optional long, then a counted list. Reordering
 * either side alone shifts every later value.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResGetWalletPackages(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("wallet")
    val wallet: Double,
    @SerializedName("freeCredit")
    val freeCredit: Double,
    @SerializedName("lastTopup")
    val lastTopUp: Long?,
    @SerializedName("packages")
    val packages: List<WalletPackageItem>
) :
    Parcelable {

    /**
     * Each !! throws if its string was absent in the Parcel. The inline if reads the long only
     * when the preceding flag is nonzero.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        arrayListOf<WalletPackageItem>().apply {
            for (i in 0 until parcel.readInt()) {
                add(WalletPackageItem.CREATOR.createFromParcel(parcel))
            }
        })

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeDouble(wallet)
        parcel.writeDouble(freeCredit)
        // Writes 0 alone for null, or 1 followed by the value, matching the constructor's flag
        // check.
        if (lastTopUp == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(lastTopUp)
        }

        // Writes the list size ahead of the items. With three packages, the reader loops three
        // times through WalletPackageItem.CREATOR.
        parcel.writeInt(packages.size)
        packages.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResGetWalletPackages> {
        override fun createFromParcel(parcel: Parcel): ResGetWalletPackages {
            return ResGetWalletPackages(parcel)
        }

        override fun newArray(size: Int): Array<ResGetWalletPackages?> {
            return arrayOfNulls(size)
        }
    }
}
