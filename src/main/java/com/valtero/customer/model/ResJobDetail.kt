/*
 * Holds one job's full detail as decoded by Gson from the JSON keys in the annotations, and lets
 * it travel between Android components as a Parcelable. writeToParcel writes every field in one
 * fixed sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so the
 * two lists must change together. Nullable nested objects and the location list are each preceded
 * by an int presence flag (0 absent, 1 present), while slips is written as a count followed by its
 * elements. The nested VehicleDto, LocationDto, FullDayInfoDto and SlipDto instances are written
 * and read through their own writeToParcel and CREATOR.
 */
package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: ratingCount reads the key spelled "raiting",
 * vehicleData reads "vehicleLang", and driverImageUrl reads "valteroImageUrl". Of all the
 * properties, only ratingComment is a var.
 */
data class ResJobDetail(
        @SerializedName("jobId") val jobId:String,
        @SerializedName("jobStatus") val jobStatus:Int,
        @SerializedName("jobStatusEn") val jobStatusEn:String?,
        @SerializedName("jobStatusTh") val jobStatusTh:String?,
        @SerializedName("deliveryType") val deliveryType:String,
        @SerializedName("jobDesc") val jobDesc:String?,
        @SerializedName("option") val option:String?,
        @SerializedName("feeDesc") val feeDesc:String?,
        @SerializedName("raiting") val ratingCount:Int,
        @SerializedName("ratingComment") var ratingComment:String?,
        @SerializedName("normalPrice") val normalPrice:Double,
        @SerializedName("discount") val discount:Double,
        @SerializedName("freeCredit") val freeCredit:Double,
        @SerializedName("netPrice") val netPrice:Double,
        @SerializedName("otherFee") val otherFee:Double,
        @SerializedName("valteroId") val valteroId:String?,
        @SerializedName("valteroName") val valteroName:String?,
        @SerializedName("valteroPhone") val valteroPhone:String?,
        @SerializedName("valteroRating") val valteroRating:Double?,
        @SerializedName("valteroPromptpay") val valteroPromptPay:String?,
        @SerializedName("driverPlateNo") val driverPlateNo:String,
        @SerializedName("jobDate") val jobDate:String,
        @SerializedName("dateSrc") val dateSrc:String,
        @SerializedName("createdDateTime") val createdDateTime:String,
        @SerializedName("startTime") val startTime:String,
        @SerializedName("finishTime") val finishTime:String,
        @SerializedName("jobTime") val jobTime:String,
        @SerializedName("remark") val remark:String?,
        @SerializedName("paymentType") val paymentType:String?,
        @SerializedName("vehicle") val vehicle:String?,
        @SerializedName("vehicleLang") val vehicleData:VehicleDto?,
        @SerializedName("valteroImageUrl") val driverImageUrl:String?,
        @SerializedName("signatureUrl") val signatureUrl:String?,
        @SerializedName("trackingUrl") val trackingUrl:String?,
        @SerializedName("fixedValteroID") val fixedValteroId:String?,
        @SerializedName("confirmPhone") val confirmPhone:String?,
        @SerializedName("locationList") val locations:MutableList<LocationDto>?,
        @SerializedName("fix") val fix:Boolean,
        @SerializedName("fullDayInfo") val fullDayInfo:FullDayInfoDto?,
        @SerializedName("slips") val slips:List<SlipDto>
) : Parcelable {

    // Returns 0, so no special contents such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read at the same position in createFromParcel. Inserting,
    // removing or reordering a write without the same change there shifts every later read onto
    // the wrong bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(jobId)
            writeInt(jobStatus)
            writeString(jobStatusEn)
            writeString(jobStatusTh)
            writeString(deliveryType)
            writeString(jobDesc)
            // This is qualified with the outer receiver so that, inside with(dest), the name
            // resolves to this class's option property.
            writeString(this@ResJobDetail.option)
            writeString(feeDesc)
            writeInt(ratingCount)
            writeString(ratingComment)
            writeDouble(normalPrice)
            writeDouble(discount)
            writeDouble(freeCredit)
            writeDouble(netPrice)
            writeDouble(otherFee)
            writeString(valteroId)
            writeString(valteroName)
            writeString(valteroPhone)
            // A nullable Double cannot go through writeDouble directly, so a flag comes first. A
            // null rating writes only 0, while a rating of 4.5 writes 1 and then 4.5.
            if(valteroRating == null) {
                writeInt(0)
            }else {
                writeInt(1)
                writeDouble(valteroRating)
            }
            writeString(valteroPromptPay)
            writeString(driverPlateNo)
            writeString(jobDate)
            writeString(dateSrc)
            writeString(createdDateTime)
            writeString(startTime)
            writeString(finishTime)
            writeString(jobTime)
            writeString(remark)
            writeString(paymentType)
            writeString(vehicle)
            // The 0/1 flag tells the reader whether to call VehicleDto.CREATOR at all. The nested
            // object writes its own fields inline into the same parcel.
            if(vehicleData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                vehicleData.writeToParcel(dest, flags)
            }
            writeString(driverImageUrl)
            writeString(signatureUrl)
            writeString(trackingUrl)
            writeString(fixedValteroId)
            writeString(confirmPhone)

            // A null list writes a single 0. A non-null list writes 1, then its size, then each
            // element, so two locations produce 1, 2, loc0, loc1. An empty list writes 1, 0 and is
            // read back as an empty list rather than null, which keeps the two cases apart.
            locations?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)

            // The Boolean is stored as an int. The reader treats any nonzero value as true.
            writeInt(if(fix) 1 else 0)

            // This uses the same presence-flag scheme as vehicleData, read back through
            // FullDayInfoDto.CREATOR.
            if(fullDayInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                fullDayInfo.writeToParcel(dest, flags)
            }

            // slips is non-null, so no presence flag is written, only the count and then the
            // items. An empty list writes just 0.
            val slipLength = slips.size
            writeInt(slipLength)
            for(slip in slips) {
                // Inside with(dest), this is the parcel, so this call is equivalent to passing
                // dest.
                slip.writeToParcel(this, flags)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ResJobDetail> = object: Parcelable.Creator<ResJobDetail> {
            override fun createFromParcel(dest: Parcel): ResJobDetail {

                // The !! reads are used for properties declared non-null. If the parcel holds null
                // at that position, they throw NullPointerException instead of building an object
                // that breaks its own types.
                val jobId = dest.readString()!!
                val jobStatus = dest.readInt()
                val jobStatusEn = dest.readString()
                val jobStatusTh = dest.readString()
                val deliveryType = dest.readString()!!
                val jobDesc = dest.readString()
                val option = dest.readString()
                val feeDesc = dest.readString()
                val ratingCount = dest.readInt()
                val ratingComment = dest.readString()
                val normalPrice = dest.readDouble()
                val discount = dest.readDouble()
                val freeCredit = dest.readDouble()
                val netPrice = dest.readDouble()
                val otherFee = dest.readDouble()
                val valteroId = dest.readString()
                val valteroName = dest.readString()
                val valteroPhone = dest.readString()
                // The flag is consumed first. The double is read only when the flag is nonzero,
                // mirroring the writer.
                val valteroRating = if(dest.readInt() == 0) null else dest.readDouble()
                val valteroPromptPay = dest.readString()
                val driverPlateNo = dest.readString()!!
                val jobDate = dest.readString()!!
                val dateSrc = dest.readString()!!
                val createdDateTime = dest.readString()!!
                val startTime = dest.readString()!!
                val finishTime = dest.readString()!!
                val jobTime = dest.readString()!!
                val remark = dest.readString()
                // This local is named payType but is passed as paymentType in the constructor call
                // below.
                val payType = dest.readString()
                val vehicle = dest.readString()
                val vehicleData = if(dest.readInt() == 0) null else VehicleDto.CREATOR.createFromParcel(dest)
                val driverImageUrl = dest.readString()
                val signatureUrl = dest.readString()
                val trackingUrl = dest.readString()
                val fixedValteroId = dest.readString()
                val confirmPhone = dest.readString()
                // Reads the flag, then the count, then that many LocationDto entries in order into
                // a new ArrayList.
                val locations:MutableList<LocationDto>? = if(dest.readInt() == 0) null else {
                    val count = dest.readInt()
                    val list = arrayListOf<LocationDto>()
                    (0 until count).forEach { i ->
                        list.add(LocationDto.CREATOR.createFromParcel(dest))
                    }
                    list
                }
                // Any nonzero int counts as true, matching the writer's 1/0.
                val isFix = dest.readInt() != 0
                val fullDayInfo = if(dest.readInt() == 0) null else FullDayInfoDto.CREATOR.createFromParcel(dest)
                val slipCount = dest.readInt()
                // The Array initializer runs in index order from 0 to slipCount - 1, so the slips
                // are read sequentially in the order they were written. With a count of 0, nothing
                // further is read.
                val slips = Array(slipCount) { SlipDto.CREATOR.createFromParcel(dest) }.toList()

                // Named arguments let this call list the fields in any order. Only the read
                // sequence above has to match the write sequence.
                return ResJobDetail(
                        jobId = jobId,
                        jobDate = jobDate,
                        jobTime = jobTime,
                        normalPrice = normalPrice,
                        discount = discount,
                        freeCredit = freeCredit,
                        netPrice = netPrice,
                        otherFee = otherFee,
                        deliveryType = deliveryType,
                        jobStatus = jobStatus,
                        jobStatusEn = jobStatusEn,
                        jobStatusTh = jobStatusTh,
                        valteroId = valteroId,
                        valteroPhone = valteroPhone,
                        valteroName = valteroName,
                        jobDesc = jobDesc,
                        ratingCount = ratingCount,
                        ratingComment = ratingComment,
                        driverPlateNo = driverPlateNo,
                        dateSrc = dateSrc,
                        createdDateTime = createdDateTime,
                        paymentType = payType,
                        startTime = startTime,
                        finishTime = finishTime,
                        feeDesc = feeDesc,
                        remark = remark,
                        vehicleData = vehicleData,
                        vehicle = vehicle,
                        driverImageUrl = driverImageUrl,
                        signatureUrl = signatureUrl,
                        trackingUrl = trackingUrl,
                        valteroRating = valteroRating,
                        valteroPromptPay = valteroPromptPay,
                        fixedValteroId = fixedValteroId,
                        confirmPhone = confirmPhone,
                        locations = locations,
                        fix = isFix,
                        option = option,
                        fullDayInfo = fullDayInfo,
                        slips = slips
                )
            }

            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects for arrays filled later.
            override fun newArray(size: Int): Array<ResJobDetail?> {
                return arrayOfNulls(size)
            }

        }
    }
}
