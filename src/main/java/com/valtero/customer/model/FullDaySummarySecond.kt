/*
 * Holds a remark, a confirmation phone, invoice details, a driver count, three prices and floor,
 * room and pickup notes, and flattens them into a Parcel so Android can pass the object between
 * components. writeToParcel writes the fields in declaration order, and Creator.createFromParcel
 * reads them back in that same order, so a change to one side must be mirrored in the other.
 * Android finds the Creator through the CREATOR field.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

data class FullDaySummarySecond(val remark: String,
                                val confirmPhone: String,
                                val invoiceHeader: Boolean? = null,
                                val invoiceName: String = "",
                                val invoiceAddress: String = "",
                                val invoiceTaxId: String = "",
                                val noDrivers: Int = 0,
                                val packagePrice: Double = 0.0,
                                val optionPrice: Double = 0.0,
                                val netPrice: Double = 0.0,
                                val floorNo: String = "",
                                val roomNo: String = "",
                                val pickupRemark: String = "") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(remark)
        writeString(confirmPhone)
        // Nullable flag: 0 when absent, otherwise 1 followed by the value
        writeInt(invoiceHeader?.let {
            writeInt(1)
            if (it) 1 else 0 } ?: 0)
        writeString(invoiceName)
        writeString(invoiceAddress)
        writeString(invoiceTaxId)
        writeInt(noDrivers)
        writeDouble(packagePrice)
        writeDouble(optionPrice)
        writeDouble(netPrice)
        writeString(floorNo)
        writeString(roomNo)
        writeString(pickupRemark)
        Unit
    }

    class Creator : Parcelable.Creator<FullDaySummarySecond> {
        override fun createFromParcel(source: Parcel): FullDaySummarySecond = with(source) {
            // The first int decides whether a second int is read, which matches the one- or
            // two-int layout written above. The !! calls rely on every string having been written
            // non-null.
            FullDaySummarySecond(
                    readString()!!,
                    readString()!!,
                    if (readInt() == 0) null else readInt() != 0,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readDouble(),
                    readDouble(),
                    readDouble(),
                    readString()!!,
                    readString()!!,
                    readString()!!)
        }

        override fun newArray(size: Int): Array<FullDaySummarySecond?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullDaySummarySecond> = Creator()
    }
}
