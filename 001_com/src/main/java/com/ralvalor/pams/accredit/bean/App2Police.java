/*
 * Serializable record tying one app id to one police classification code under its own string id.
 * It holds no logic: each setter stores the value as given, null included, and each getter returns
 * it unchanged, so any validation of ids or codes must happen before values reach this bean.
 */
package com.ralvalor.pams.accredit.bean;

import java.io.Serializable;

public class App2Police implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * app2police 主键id
     */
    private String app2PolicId;
    /**
     * app应用id
     */
    private String appId;
    /**
     * 警种编码
     */
    private String policeClassificationCode;

    public String getApp2PolicId() {
        return app2PolicId;
    }

    public void setApp2PolicId(String app2PolicId) {
        this.app2PolicId = app2PolicId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPoliceClassificationCode() {
        return policeClassificationCode;
    }

    public void setPoliceClassificationCode(String policeClassificationCode) {
        this.policeClassificationCode = policeClassificationCode;
    }
}
