package com.valtero.customer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for first part of full day summary screen
 * @property jobDate Selected date
 * @property startTime Start time
 * @property endTime End time
 * @property fullDayPackageId Full day package id
 * @property vehicleType Vehicle type
 * @property vehicleTypeName Vehicle type name
 * @property vehicleUrl Vehicle URL
 * @property noDrivers Number of drivers
 * @property addressId Serving address ID
 * @property address Serving address
 * @property addressName Serving address name
 * @property contactName Contact person name of serving address
 * @property contactPhone Contact person phone of serving address
 * @property latitude Latitude of this serving address
 * @property longitude Longitude of this serving address
 * @property remarks Remarks of this serving address
 * @property confirmPhones Confirmation phone numbers
 * @property options Options of this address
 * @property packagePrice Package price
 * @property optionPrice Options price
 * @property netPrice Net price
 * @property second Second part of summary screen
 * @property forApi Data preparing for request
 */
data class FullDaySummaryFirst(
    val jobDate: String,
    val startTime: String,
    val endTime: String,
    val fullDayPackageId: Int,
    val vehicleType: String,
    val vehicleTypeName: String,
    val vehicleUrl: String?,
    val noDrivers: Int,
    val addressId: String?,
    val address: String,
    val addressName: String,
    val contactName: String?,
    val contactPhone: String?,
    val latitude: Double,
    val longitude: Double,
    val remarks: List<String>,
    val confirmPhones: List<String>,
    val options: List<FullDayOption>,
    val packagePrice: Double,
    val optionPrice: Double,
    val netPrice: Double,
    val second: FullDaySummarySecond? = null,
    val forApi: FullDayForApi,
    val floorNo: String? = null,
    val roomNo: String? = null,
    val pickupRemark: String? = null,
    val pickupType: Int? = null
) : Parcelable {

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the parcel layout. A new field must go in the same position here
        // and in createFromParcel.
        with(dest) {
            writeString(jobDate)
            writeString(startTime)
            writeString(endTime)
            writeInt(fullDayPackageId)
            writeString(vehicleType)
            writeString(vehicleTypeName)
            writeString(vehicleUrl)
            writeInt(noDrivers)
            writeString(addressId)
            writeString(address)
            writeString(addressName)
            writeString(contactName)
            writeString(contactPhone)
            writeDouble(latitude)
            writeDouble(longitude)
            writeStringList(remarks)
            writeStringList(confirmPhones)
            // The count prefix tells the reader how many options to rebuild. An empty list writes
            // only 0.
            writeInt(options.size)
            options.forEach { it.writeToParcel(dest, flags) }
            writeDouble(packagePrice)
            writeDouble(optionPrice)
            writeDouble(netPrice)
            // second is nullable, so a 0/1 flag goes first. When the reader sees 0 it reads
            // nothing for FullDaySummarySecond and passes null.
            writeInt(if (second == null) 0 else 1)
            second?.writeToParcel(this, flags)
            // forApi is non-null, so it gets no presence flag, unlike second and pickupType.
            forApi.writeToParcel(dest, flags)
            writeString(floorNo)
            writeString(roomNo)
            writeString(pickupRemark)
            // pickupType is nullable: a presence flag (0/1) precedes the value
            writeInt(if (pickupType == null) 0 else 1)
            if (pickupType != null) writeInt(pickupType)
        }
    }

    class Creator : Parcelable.Creator<FullDaySummaryFirst> {
        override fun createFromParcel(source: Parcel): FullDaySummaryFirst =
            with(source) {
                // Arguments are positional and must follow the exact write order. Swapping two
                // reads of the same type still compiles but shifts every later field.
                FullDaySummaryFirst(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString(),
                    readInt(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readDouble(),
                    readDouble(),
                    createStringArrayList()!!,
                    createStringArrayList()!!,
                    ArrayList<FullDayOption>().apply {
                        // Each FullDayOption reads its own fields from the same parcel, so its
                        // write and read order must match too.
                        repeat(readInt()) {
                            add(FullDayOption.CREATOR.createFromParcel(source))
                        }
                    },
                    readDouble(),
                    readDouble(),
                    readDouble(),
                    if (readInt() == 0) null
                    else FullDaySummarySecond.CREATOR.createFromParcel(source),
                    FullDayForApi.CREATOR.createFromParcel(source),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) readInt() else null // pickupType
                )
            }

        override fun newArray(size: Int): Array<FullDaySummaryFirst?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullDaySummaryFirst> = Creator()
    }
}
