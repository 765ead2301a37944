package com.valtero.customer.model

/**
 * Body of fullday/api/v1/create_job; the property names are the JSON keys.
 */
data class ReqCreateJobFullDay(
    val email: String,
    val password: String,
    val language: String,
    val jobDate: String,
    val extraIds: String,
    val fullDayPackageId: Int,
    val vehicleType: String,
    val noDrivers: Int,
    val remark: String,
    val addressId: String?,
    val address: String,
    val addressName: String,
    val contactName: String?,
    val contactPhone: String?,
    val confirmPhone: String,
    val lat: Double,
    val lng: Double,
    val invoiceHeader: String?,
    val invoiceAddress: String?,
    val invoiceTaxId: String?,
    val paymentType: String,
    val utmSource: String,
    val utmMedium: String,
    val utmCampaign: String,
    val deviceName: String,
    val operatingSystem: String,
    val floorNo: String?,
    val roomNo: String?,
    val pickupRemark: String?,
    val pickupType: Int?
)
