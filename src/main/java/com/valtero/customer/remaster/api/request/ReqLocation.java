/*
 * Copies the user's credentials and eleven address and contact fields of one ContactPoint into
 * final fields at construction, and fixes channel to android.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;
import com.valtero.customer.remaster.models.ContactPoint;

/**
 * A saved location to store or remove, with the user's credentials.
 */
public class ReqLocation extends ReqBase {
    private final String addressId;
    private final String addressName;
    private final String address;
    private final double lat;
    private final double lng;
    private final String contactName;
    private final String contactPhone;
    private final String floorNo;
    private final String roomNo;
    private final String remark;
    private final int pickupType;

    /**
     * point must not be null, because its getters are called directly. Values are copied here, so
     * later edits to point do not change the request. deviceId, appVersion, osVersion and
     * deviceModel are never set and stay null.
     */
    public ReqLocation(String userName, String password, String facebookId, String fbToken, String lang, ContactPoint point) {
        this.userName = userName;
        this.password = password;
        this.facebookId = facebookId;
        this.facebookTokenId = fbToken;
        this.channel = "android";
        this.lang = lang;
        this.addressId = point.getAddressId();
        this.addressName = point.getAddressName();
        this.address = point.getAddress();
        this.lat = point.getLat();
        this.lng = point.getLng();
        this.contactName = point.getContactName();
        this.contactPhone = point.getContactPhone();
        this.floorNo = point.getFloorNo();
        this.roomNo = point.getRoomNo();
        this.remark = point.getRemark();
        this.pickupType = point.getPickupType();
    }
}
