package com.valtero.customer.remaster.api.base;

/**
 * Credentials and device fields sent in the body of every request; subclasses fill them.
 */
public class ReqBase {
    protected String userName;
    protected String password;
    protected String facebookId;
    protected String facebookTokenId;
    protected String channel;
    protected String lang;
    protected String deviceId;
    protected String appVersion;
    protected String osVersion;
    protected String deviceModel;
}
