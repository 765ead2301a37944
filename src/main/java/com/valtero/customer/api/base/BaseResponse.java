package com.valtero.customer.api.base;

import com.google.gson.annotations.SerializedName;

/**
 * Flat reply: the status code and its description sit beside the reply's own fields.
 */
public class BaseResponse {
    @SerializedName("responseCode")
    private int responseCode;
    @SerializedName("responseDesc")
    private String responseDesc;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }
}
