/*
 * Carries one outbound SMS for the gateway: text, sender and destination addresses, flags,
 * gateway, billing fields, status and send time. Field initializers give a usable default message:
 * the configured source address, the decrypt flag, delivery report requested, normal message type
 * and the CMPP30 gateway. Two setters also write a second field: setId sets uuid and
 * setGatewayNumber sets gatewayType, so the last call decides those values.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 下行短信信息
 * 
 */
public class MtSms {
    /**
     * 给web应用使用的流水号
     */
    private long id;

    /**
     * 给T2T中二密服务端使用的流水号 和web的一样
     */
    private String uuid; // 唯一标识

    /**
     * 短信内容
     */
    private String message;

    /**
     * 发送短信的 源短信代码
     */
    private String senderAddress = ConstDef.SOURCE_ADDRESS;

    /**
     * 被发送的 终端 地址
     */
    private String destAddress;

    /**
     * 加密标志
     */
    private int encryptFlag = ConstDef.ENCRYPT_FLAG_DECRY;

    /**
     * 是否需要状态报告
     */
    private int deliveryResultRequest = ConstDef.DELIVEY_RESULT_REQ;

    /**
     * 消息类型
     */
    private int messageType = ConstDef.MESSAGE_TYPE_NORMAL;

    /**
     * 网关类型
     */
    private int gatewayType = ConstDef.GATEWAY_TYPE_CMPP30;

    /**
     * 对应于该网关下消息的标识
     */
    private int gatewayNumber;

    /**
     * 上行消息 手机序列号
     */
    private String linkId;

    /**
     * 发送短信的 服务编号
     */
    private String servieId = "";

    /**
     * 计费用户，按照以下顺序取值： 计费号码为被计费用户、源用户或SP, 3:表示不计费
     */
    private int feeUserType;

    /**
     * 计费用户 手机号码
     */
    private String feeTerminalId;

    /**
     * 被计费用户的号码类型 计费用户为真实用户号码 、该用户的代缴号码 , 值：0或者1
     */
    private int feeTerminalType;

    /**
     * 计费类型
     */
    private String feeType;

    /**
     * 资费代码(以分为单位)
     */
    private int feeCode;

    /**
     * 例如包月的费用
     */
    private int fixedFee;

    /**
     * 发送短信的 状态
     */
    private String status;
    
    /**
     * 用户点击发送后进入51服务器的时间
     */
    private long sendTime;

    /**
     * Leaves every field at its initializer default; fields without one start at zero or null, so
     * id is 0 and uuid is null until setId or setUuid runs.
     */
    public MtSms() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        // uuid is the decimal text of id, so id 1024 gives "1024". A setUuid call made before this
        // one is overwritten, and one made after it replaces this value.
        this.uuid = String.valueOf(id);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public int getDeliveryResultRequest() {
        return deliveryResultRequest;
    }

    public void setDeliveryResultRequest(int deliveryResultRequest) {
        this.deliveryResultRequest = deliveryResultRequest;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(int gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getServieId() {
        return servieId;
    }

    public void setServieId(String servieId) {
        this.servieId = servieId;
    }

    public int getFeeUserType() {
        return feeUserType;
    }

    public void setFeeUserType(int feeUserType) {
        // Expected to be one of the FEE_USER_TYPE codes 0 to 3 in ConstDef; any int is stored as
        // given.
        this.feeUserType = feeUserType;
    }

    public String getFeeTerminalId() {
        return feeTerminalId;
    }

    public void setFeeTerminalId(String feeTerminalId) {
        this.feeTerminalId = feeTerminalId;
    }

    public int getFeeTerminalType() {
        return feeTerminalType;
    }

    public void setFeeTerminalType(int feeTerminalType) {
        this.feeTerminalType = feeTerminalType;
    }

    public int getFeeCode() {
        return feeCode;
    }

    public void setFeeCode(int feeCode) {
        this.feeCode = feeCode;
    }

    public int getFixedFee() {
        return fixedFee;
    }

    public void setFixedFee(int fixedFee) {
        this.fixedFee = fixedFee;
    }

    /**
     * 注意一条短信的 被发地址最多 为100条
     * 
     * @param destAddress
     *            PHONE/PHONE/PHONE 用/分割
     */
    public void setDestAddress(String destAddress) {
        // The value is kept whole as one string of numbers joined by '/', for example two numbers
        // as "a/b"; it is not split here.
        this.destAddress = destAddress;

    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public int getGatewayNumber() {
        return gatewayNumber;
    }

    public void setGatewayNumber(String gateway_Number) {
        // A null number is treated as "1", which leads to the CMPP30 gateway type below.
        if (gateway_Number == null) {
            gateway_Number = "1";
        }
        // 这边要转成int型与数据一致
        this.gatewayNumber = Integer.parseInt(gateway_Number);

        // Number 1 gives CMPP30 (13), 2 gives SGIP12 (21), 3 gives SMGP30 (31), and anything else,
        // such as 0 or 7, falls back to CMPP30. This reverses the mapping in MoSms.setGatewayType,
        // though a MoSms type of 11 or 12 comes back as 13.
        if (getGatewayNumber() == 1) {
            this.setGatewayType(ConstDef.GATEWAY_TYPE_CMPP30);
        } else if (this.gatewayNumber == 2) {
            this.setGatewayType(ConstDef.GATEWAY_TYPE_SGIP12);
        } else if (this.gatewayNumber == 3) {
            this.setGatewayType(ConstDef.GATEWAY_TYPE_SMGP30);
        } else {
            this.setGatewayType(ConstDef.GATEWAY_TYPE_CMPP30);
        }

    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

}
