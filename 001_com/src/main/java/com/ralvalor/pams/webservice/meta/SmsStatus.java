/*
 * Holds one delivery status report from the SMS gateway: message identifiers, destination and
 * sender numbers, the report text, gateway and message type codes, and two timestamps. Numbers and
 * identifiers are Strings. The type codes are ints and the times are longs, so unset values read
 * as 0 rather than null.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 短信网关返回的短信状态报告
 */
public class SmsStatus {

    /** 短信标识 */
    private String smsIdentifier;

    /** 接收方号码 */
    private String destAddress;

    /** 发送方号码 */
    private String senderAddress;

    /** 网关消息ID */
    private String messageId;

    /** 状态报告 */
    private String reportStatus;

    /** 网关类型 */
    private int gatewayType;

    /** 短信消息类型 */
    private int messageType;

    /** 网关接收时间(毫秒) */
    private long submitTime;

    /** 状态报告时间(毫秒) */
    private long doneTime;

    public String getSmsIdentifier() {
        return smsIdentifier;
    }

    public void setSmsIdentifier(String smsIdentifier) {
        this.smsIdentifier = smsIdentifier;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(int gatewayType) {
        this.gatewayType = gatewayType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * In milliseconds. The time from gateway acceptance to the report is doneTime minus
     * submitTime; for example, 1500 minus 1000 gives 500 ms.
     */
    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * A value of 0 means no time was set, so check it before computing a delay from it.
     */
    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }
}
