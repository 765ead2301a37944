/*
 * Holds a wallet redeem response that Gson fills from JSON and lets it pass between Android
 * components as a Parcelable. Reading is purely positional, so writeToParcel and the parcel
 * constructor must keep the same field order and null-flag layout. The JSON key lastTopup maps to
 * the property lastTopUp.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResWalletRedeem(
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseDesc")
    val responseDesc: String,
    @SerializedName("wallet")
    val wallet: Double,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("freeCredit")
    val freeCredit: Double?,
    @SerializedName("lastTopup")
    val lastTopUp: Long?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them. A 0 flag yields null and skips the
     * value, and a null string throws on the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeDouble(wallet)
        // Writes 0 alone for a missing value, or 1 followed by the value; for example, amount 12.5
        // becomes the int 1, then the double 12.5.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        if (freeCredit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(freeCredit)
        }
        if (lastTopUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(lastTopUp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResWalletRedeem> {
        override fun createFromParcel(parcel: Parcel): ResWalletRedeem {
            return ResWalletRedeem(parcel)
        }

        override fun newArray(size: Int): Array<ResWalletRedeem?> {
            return arrayOfNulls(size)
        }
    }
}
