/*
 * Carries a wallet reply that Gson parses from JSON, and lets it pass between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResGetWalletInfo(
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
    @SerializedName("data")
    val data: List<WalletPreviewTransactionItem>
) : Parcelable {

    /**
     * Reads in writeToParcel's exact order. Each !! throws if its string was written as null.
     * lastTopUp comes back from a 0/1 flag int followed by an optional long.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        arrayListOf<WalletPreviewTransactionItem>().apply {
            for (i in 0 until parcel.readInt()) {
                add(WalletPreviewTransactionItem.CREATOR.createFromParcel(parcel))
            }
        })

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeDouble(wallet)
        parcel.writeDouble(freeCredit)
        // A flag int marks a missing lastTopUp, since a Parcel long cannot hold null. For example,
        // null writes just 0, while 5 writes 1 and then 5.
        if (lastTopUp == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(lastTopUp)
        }
        // The count goes first so the reading loop knows how many items follow, each written by
        // its own writeToParcel.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResGetWalletInfo> {
        override fun createFromParcel(parcel: Parcel): ResGetWalletInfo {
            return ResGetWalletInfo(parcel)
        }

        override fun newArray(size: Int): Array<ResGetWalletInfo?> {
            return arrayOfNulls(size)
        }
    }
}
