/*
 * Holds one wallet transaction: an optional refID and jobID, an amount, a Long date, a nested
 * action, and a mutable dateString that defaults to empty. Parceling writes the ids and scalars,
 * then the action inline through its own writeToParcel, then dateString. createFromParcel follows
 * the same order and hands the middle segment to the action's CREATOR.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletTransactionItem(
    @SerializedName("refID")
    val refID: String?,

    @SerializedName("jobID")
    val jobID: String?,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("date")
    val date: Long,

    @SerializedName("action")
    val action: WalletTransactionAction,

    var dateString: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(refID)
        dest.writeString(jobID)
        dest.writeDouble(amount)
        dest.writeLong(date)
        action.writeToParcel(dest, flags)
        dest.writeString(dateString)
    }

    class Creator : Parcelable.Creator<WalletTransactionItem> {
        override fun createFromParcel(parcel: Parcel): WalletTransactionItem {
            // refID and jobID are read without !!, so a null written for either comes back as
            // null. Only dateString and the action's strings must be non-null.
            return WalletTransactionItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readLong(),
                WalletTransactionAction.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletTransactionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletTransactionItem> = Creator()
    }

}
