/*
 * Login request body that declares no fields of its own; its constructor fills inherited ReqBase
 * fields with credentials, channel, device id, language, and app, OS and device-model details.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqLogin extends ReqBase {

    public ReqLogin(String userName, String password, String channel, String deviceId, String lang, String appVersion, String osVersion, String deviceModel) {
        this.userName = userName;
        this.password = password;
        this.channel = channel;
        this.deviceId = deviceId;
        this.lang = lang;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
    }
}
