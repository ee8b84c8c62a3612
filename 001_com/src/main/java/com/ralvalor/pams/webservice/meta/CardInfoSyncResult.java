/*
 * Holds the outcome of syncing one security card: its ICCID, mobile number, state and type. State
 * is text while type is an int, so an unset type reads as 0 rather than null.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 安全卡信息同步结果(单张卡)
 */
public class CardInfoSyncResult {

    /** 安全卡ICCID */
    private String iccId;

    /** 手机号 */
    private String mobile;

    /** 卡状态 */
    private String state;

    /** 卡类型 */
    private int type;

    public String getIccId() {
        return iccId;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
