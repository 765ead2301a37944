/*
 * Holds one price option that Gson fills from JSON through its SerializedName keys, and carries it
 * between Android components as a Parcelable. The parcel constructor reads fields in the exact
 * order writeToParcel writes them: three required strings, three optional strings, the display
 * order, a count-prefixed DeliveryTypeV3 list, then a presence flag and count-prefixed key/value
 * pairs for the optional map. CREATOR rebuilds instances through that constructor.
 */
package com.valtero.customer.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResPriceOptionV3(
    @SerializedName("id") val id: String,
    @SerializedName("nameTh") val nameTh: String,
    @SerializedName("nameEn") val nameEn : String,
    @SerializedName("descTh") val descTh : String?,
    @SerializedName("descEn") val descEn : String?,
    @SerializedName("imageUrl") val imageUrl : String?,
    @SerializedName("displayOrder") val displayOrder : Int,
    @SerializedName("deliveryType") val deliveryType: List<DeliveryTypeV3>,
    var deliveryTypeMap : Map<String,DeliveryTypeV3>?
    ) : Parcelable{
       /**
        * Required strings are read with !!, so a parcel holding null for id, nameTh or nameEn
        * throws here.
        */
       constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        arrayListOf<DeliveryTypeV3>().apply {
            // The count written by writeToParcel comes first, then each element is decoded through
            // DeliveryTypeV3's creator.
            val size = parcel.readInt()
            for (i in 0 until size){
                add(parcelableCreator<DeliveryTypeV3>().createFromParcel(parcel))
            }
        },
        if(parcel.readInt() == 0)
            null
        else
            linkedMapOf<String,DeliveryTypeV3>().apply {
            // A leading 0 flag means the map was null, so no count follows; otherwise the count
            // gives the number of key/value pairs, and the LinkedHashMap keeps them in the order
            // they were written.
            val size = parcel.readInt()
                for (j in 0 until size){
                    put(parcel.readString()!!,parcelableCreator<DeliveryTypeV3>().createFromParcel(parcel))
                }
        }
    ) {
    }

    /**
     * The write order must match the constructor's read order, or every later field is read from
     * the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nameTh)
        parcel.writeString(nameEn)
        parcel.writeString(descTh)
        parcel.writeString(descEn)
        parcel.writeString(imageUrl)
        parcel.writeInt(displayOrder)
        val deliveryTypeSize = deliveryType.size
        parcel.writeInt(deliveryTypeSize)
        for(res in deliveryType){
            res.writeToParcel(parcel,flags)
        }
        // The flag keeps null apart from empty: a null map writes only 0, while an empty map
        // writes 1 then a count of 0.
        if(deliveryTypeMap == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            val deliveryTypeMapSize = deliveryTypeMap!!.size
            parcel.writeInt(deliveryTypeMapSize)
            val keyset = deliveryTypeMap!!.keys
            for (key in keyset){
                parcel.writeString(key)
                // Each value is written right after its key; !! throws if a key maps to null.
                deliveryTypeMap!![key]!!.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android uses to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ResPriceOptionV3> {
        override fun createFromParcel(parcel: Parcel): ResPriceOptionV3 {
            return ResPriceOptionV3(parcel)
        }

        override fun newArray(size: Int): Array<ResPriceOptionV3?> {
            return arrayOfNulls(size)
        }
    }
}
