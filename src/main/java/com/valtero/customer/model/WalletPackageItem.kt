/*
 * Holds one wallet package that Gson fills from the JSON keys in its annotations, and lets Android
 * pass it in a Parcel. writeToParcel and Creator.createFromParcel work as a pair, and the creator
 * rebuilds the object by reading the five values in the order they were written.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletPackageItem(
    @SerializedName("name")
    val name: String,

    @SerializedName("newUser")
    val newUser: Int,

    @SerializedName("price")
    val price: Double,

    @SerializedName("freeCredit")
    val freeCredit: Double,

    @SerializedName("token")
    val token: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is name, newUser, price, freeCredit, token. The creator reads by position, so
     * reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(newUser)
        dest.writeDouble(price)
        dest.writeDouble(freeCredit)
        dest.writeString(token)
    }

    class Creator : Parcelable.Creator<WalletPackageItem> {
        override fun createFromParcel(parcel: Parcel): WalletPackageItem {
            // Each !! throws a NullPointerException if a null name or token comes back from the
            // Parcel.
            return WalletPackageItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletPackageItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPackageItem> = Creator()
    }

}
