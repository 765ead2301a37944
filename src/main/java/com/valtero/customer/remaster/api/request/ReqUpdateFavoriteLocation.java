/*
 * Request body that marks or unmarks a saved address as a favourite, sending the address id and a
 * numeric flag with credentials and Facebook identifiers inherited from ReqBase.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqUpdateFavoriteLocation extends ReqBase {
    private String addressId;
    /**
     * Holds 1 or 0 rather than a boolean, so the JSON carries a number.
     */
    private int value;

    public ReqUpdateFavoriteLocation(String userName, String password, String facebookId, String fbToken, String addressId, boolean value) {
        this.userName = userName;
        this.password = password;
        this.facebookId = facebookId;
        this.facebookTokenId = fbToken;
        this.channel = "android";
        this.addressId = addressId;
        // true becomes 1 and false 0, while setValue accepts any int without this mapping.
        this.value = value ? 1 : 0;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
