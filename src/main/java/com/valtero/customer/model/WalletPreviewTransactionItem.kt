/*
 * Holds one preview transaction: a Long date, an amount, its action, and a mutable dateString that
 * starts empty. When parceled, the nested action is flattened into the same Parcel instead of
 * being stored as a separate object. Because of that, the creator must call the action's creator
 * at exactly that point in the read sequence.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletPreviewTransactionItem(
    @SerializedName("date")
    val date: Long,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("action")
    val action: WalletPreviewTransactionAction,

    var dateString: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(date)
        dest.writeDouble(amount)
        // Appends the action's two strings inline with no marker. The reader picks up dateString
        // directly after them.
        action.writeToParcel(dest, flags)
        dest.writeString(dateString)
    }

    class Creator : Parcelable.Creator<WalletPreviewTransactionItem> {
        override fun createFromParcel(parcel: Parcel): WalletPreviewTransactionItem {
            // Reads in write order: date, amount, then the action's strings, then dateString,
            // which must not be null because of the !!.
            return WalletPreviewTransactionItem(
                parcel.readLong(),
                parcel.readDouble(),
                WalletPreviewTransactionAction.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletPreviewTransactionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPreviewTransactionItem> = Creator()
    }

}
