/*
 * Carries the gateway's answer for one outgoing SMS. Both primitive fields start at 0, and an ack
 * of 0 means accepted, so a result must be filled from the response before ack is read.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 短信网关对单条下发短信的处理结果
 */
public class SendSmsResult {

    /** 短信ID */
    private long id;

    /** 0 网关已接收，其他 失败 */
    private int ack;

    /** 结果描述 */
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
