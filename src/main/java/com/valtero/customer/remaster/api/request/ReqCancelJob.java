/*
 * Request body for cancelling a created job, pairing the job id and cancel reason with the
 * caller's credentials, channel and language, which live in fields inherited from ReqBase.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqCancelJob extends ReqBase {
    private String jobId;
    private String cancelReason;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Sets four inherited fields plus the two job fields; any other ReqBase fields keep their
     * defaults.
     */
    public ReqCancelJob(String userName, String password, String channel, String lang
            , String jobId, String cancelReason) {
        this.userName = userName;
        this.password = password;
        this.channel = channel;
        this.lang = lang;
        this.jobId = jobId;
        this.cancelReason = cancelReason;
    }
}
