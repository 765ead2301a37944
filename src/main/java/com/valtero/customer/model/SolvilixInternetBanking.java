/*
 * Gson-mapped response that adds an authorize URL string and an expected return URL string to
 * whatever BaseResponse carries; the SerializedName values are the JSON keys that are read.
 */
package com.valtero.customer.model;

import com.google.gson.annotations.SerializedName;
import com.valtero.customer.api.base.BaseResponse;

public class SolvilixInternetBanking extends BaseResponse {
    /**
     * A field can be renamed only as long as these annotations keep the key names.
     */
    @SerializedName("authorizeUrl")
    private String authorizeUrl;
    @SerializedName("expectedReturnUrl")
    private String expectedReturnUrl;

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public String getExpectedReturnUrl() {
        return expectedReturnUrl;
    }

    public void setExpectedReturnUrl(String expectedReturnUrl) {
        this.expectedReturnUrl = expectedReturnUrl;
    }
}
