/*
 * Response to an OTP send, adding to BaseResponse the reference code and the resend-times text,
 * read from keys refCode and textResendTimes.
 */
package com.valtero.customer.remaster.api.response;

import com.google.gson.annotations.SerializedName;
import com.valtero.customer.api.base.BaseResponse;

public class ResOtpSend extends BaseResponse {
    /**
     * SerializedName pins the JSON keys, so renaming these fields keeps parsing working.
     */
    @SerializedName("refCode") private String refCode;
    @SerializedName("textResendTimes") private String textResendTimes;

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getTextResendTimes() {
        return textResendTimes;
    }

    public void setTextResendTimes(String textResendTimes) {
        this.textResendTimes = textResendTimes;
    }
}
