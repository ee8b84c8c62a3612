/*
 * Carries one inbound SMS as plain fields: addresses, format, encryption flag, text, gateway, link
 * id, database id and arrival date. Setting the gateway type also fills in the gateway number, and
 * setting a null date stores the current time. The order of setter calls therefore matters: a
 * later setGatewayNumber overrides the derived number.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 上行信息
 * 
 * 
 */

public class MoSms {

    private long id;

    private String senderAddress;

    private String destAddress;

    private String messageFormat;

    private String encryFlag;

    private String message;

    private String gatewayType;

    private String gatewayNumber;

    private String linkId;

    private java.sql.Date date; // 到达服务器的时间

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public String getEncryFlag() {
        return encryFlag;
    }

    public void setEncryFlag(String encryFlag) {
        this.encryFlag = encryFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
        // 根据网关类型确定网关编号
        if (this.gatewayType == null) {
            gatewayNumber = String.valueOf(1);
        } else if (this.gatewayType
                .equals(String.valueOf(ConstDef.GATEWAY_TYPE_SGIP12))) {
            gatewayNumber = String.valueOf(2);
        } else if (this.gatewayType
                .equals(String.valueOf(ConstDef.GATEWAY_TYPE_SMGP30))) {
            gatewayNumber = String.valueOf(3);
        } else {
            gatewayNumber = String.valueOf(1);
        }
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGatewayNumber() {
        return gatewayNumber;
    }

    public void setGatewayNumber(String gatewayNumber) {
        this.gatewayNumber = gatewayNumber;
    }

    public java.sql.Date getDate() {
        return date;
    }

    public void setDate(java.sql.Date date) {
        // A null date is replaced by the time of this call, so the field is never null once this
        // setter has run.
        if (date == null) {
            this.date = new java.sql.Date(System.currentTimeMillis());
        } else {
            this.date = date;
        }
    }
}
