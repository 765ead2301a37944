/*
 * Holds a wallet transaction list response from JSON and parcels it along with its response code
 * and description. The list is written as its size, then each item through the item's own
 * writeToParcel. The parcel constructor mirrors this by reading that many items through the item
 * creator.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResWalletTransaction(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("data")
    val data: List<WalletTransactionItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // Items are stored as a count followed by each item without a null marker
        List(parcel.readInt()) { WalletTransactionItem.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        // An empty list writes only 0, and reading then builds an empty list without touching item
        // data. Moving this write would misalign every later read.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResWalletTransaction> {
        override fun createFromParcel(parcel: Parcel): ResWalletTransaction {
            return ResWalletTransaction(parcel)
        }

        override fun newArray(size: Int): Array<ResWalletTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
