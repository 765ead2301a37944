/*
 * Pairs an optional delivery type with a set of chosen option strings and writes them to a Parcel
 * in a fixed layout. The layout is a 0/1 presence flag, then the delivery type's own fields when
 * the flag is 1, then a count followed by each string. createFromParcel reads these back in
 * exactly that order.
 */
package com.valtero.customer.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

// Delivery type together with the selected options
data class PriceOptionV3Selected(
    val deliveryType: DeliveryTypeV3?,
    val options: Set<String>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (deliveryType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The fields are written inline with no class name, so the reader must call
                // DeliveryTypeV3's creator directly rather than a generic readParcelable.
                deliveryType.writeToParcel(this, flags)
            }
            writeInt(options.size)
            for (opt in options) writeString(opt)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<PriceOptionV3Selected> {
        override fun createFromParcel(parcel: Parcel): PriceOptionV3Selected {
            with(parcel) {
                val delType =
                    if (readInt() == 0) null else parcelableCreator<DeliveryTypeV3>().createFromParcel(this)
                val numOptions = readInt()
                // LinkedHashSet keeps the written order: for example, {"A","B"} is written as
                // 2,"A","B" and rebuilt in that order.
                val options: MutableSet<String> = LinkedHashSet(numOptions)
                for (i in 0 until numOptions) {
                    options.add(readString()!!)
                }
                return PriceOptionV3Selected(delType, options)
            }
        }

        override fun newArray(size: Int): Array<PriceOptionV3Selected?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceOptionV3Selected> = Creator()
    }
}
