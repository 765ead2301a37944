/*
 * Holds a transaction action as en and th strings plus a code, filled by Gson and made parcelable.
 * Writing and reading go by position, so the three writeString calls and the three readString
 * calls must stay in the same order.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletTransactionAction(
    @SerializedName("en")
    val en: String,

    @SerializedName("th")
    val th: String,

    @SerializedName("code")
    val code: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(en)
        dest.writeString(th)
        dest.writeString(code)
    }

    class Creator : Parcelable.Creator<WalletTransactionAction> {
        override fun createFromParcel(parcel: Parcel): WalletTransactionAction {
            // Each !! turns a null string from the Parcel into a NullPointerException, so none of
            // the three fields may be written as null.
            return WalletTransactionAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletTransactionAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletTransactionAction> = Creator()
    }

}
