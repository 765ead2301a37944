package com.valtero.customer.model

import org.json.JSONObject

/**
 * One stop of an order. It travels between screens as Gson JSON, so the property names are its
 * JSON keys.
 */
open class ContactPoint() : Cloneable {
    var addressId: String? = null
    var addressName: String? = null
    var address: String? = null
    var contactName: String? = null
    var contactPhone: String? = null
    var floorNo: String? = null
    var roomNo: String? = null
    var remark: String? = null
    var pickupType: Int = 0
    var pickupTypeV2: Int = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var seq: Int = 0
    var signatureUrl: String? = null
    var type: String? = null

    constructor(location: LocationDto) : this() {
        addressName = location.addressName
        address = location.address
        contactName = location.contactName
        contactPhone = location.contactPhone
        floorNo = location.floorNo
        roomNo = location.roomNo
        remark = location.remark
        pickupType = location.pickupType
        lat = location.lat
        lng = location.lng
        seq = location.seq
        signatureUrl = location.signatureUrl
    }

    /**
     * A saved location as stored by get_list_location; a JSON null or a missing key stays null.
     */
    constructor(json: JSONObject) : this() {
        fun str(key: String) = if (json.isNull(key)) null else json.getString(key)
        addressId = str("addressId")
        addressName = str("addressName")
        address = str("address")
        contactName = str("contactName")
        contactPhone = str("contactPhone")
        lat = json.optDouble("lat", 0.0)
        lng = json.optDouble("lng", 0.0)
    }

    public override fun clone(): Any = super.clone()
}
