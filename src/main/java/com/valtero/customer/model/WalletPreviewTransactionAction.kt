/*
 * Carries a pair of strings under the JSON keys en and th and makes them parcelable, so
 * WalletPreviewTransactionItem can write the action inline.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletPreviewTransactionAction(
    @SerializedName("en")
    val en: String,

    @SerializedName("th")
    val th: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes en, then th. createFromParcel reads them in the same order, and its !! throws if
     * either string was written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(en)
        dest.writeString(th)
    }

    class Creator : Parcelable.Creator<WalletPreviewTransactionAction> {
        override fun createFromParcel(parcel: Parcel): WalletPreviewTransactionAction {
            return WalletPreviewTransactionAction(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletPreviewTransactionAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPreviewTransactionAction> = Creator()
    }


}
