/*
 * Carries one outgoing short message for a gateway send call: its content, sender and receiver
 * numbers, delivery-report and type flags, the gateway choice and billing fields, plus the send
 * status and time recorded afterwards. Most fields start at fixed defaults, so a newly built
 * object already names a default sender number, asks for a delivery report and targets gateway
 * type 13. Two setters keep fields in step: setId rewrites uuid, and setGatewayNumber derives
 * gatewayType. A later direct call to setUuid or setGatewayType overrides what those setters
 * chose.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 短信下发实体类
 */
public class MtSms {
	private long id;//与表主键保持一致
	private String uuid;//表主键 (备用)
	private String message;//短信内容
	private String senderAddress = "106500000000";//发送方网关短信号码
	private String destAddress;//接收方短信号码
	
	private int encryptFlag = 0;//消息内容是否加密标记
	private int deliveryResultRequest = 1;//是否状态报告 默认为1；
	private int messageType = 0;//短信消息类型
	private int gatewayType = 13;//网关类型，默认为13
	private int gatewayNumber;//发送短信的网关编号，为空时按网关1处理
	private String linkId;//短信Link消息标识 (备用)
	private String servieId = "";//业务标志 (备用)
	private int feeUserType;//计费用户类型字段(备用)
	
	private String feeTerminalId;//被计费用户地址(备用)
	private int feeTerminalType;//被计费用户的号码类型
	private String feeType;//计费类型
	private int feeCode;//取自资费代码字段 (备用)
	private int fixedFee;//固定计费金额
	
	private String status;//短信发送状态
	private long sendTime;//短信下发时间
	
	private int sendNum = 0;
	
	public int getSendNum() {
		return sendNum;
	}
	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}
	public long getId() {
		return id;
	}
	/**
	 * Also overwrites uuid with the decimal text of the id, so id 42 gives uuid "42". Call setUuid
	 * afterwards if a different uuid is wanted.
	 */
	public void setId(long id) {
		this.id = id;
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
	public void setDestAddress(String destAddress) {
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
	/**
	 * Takes the gateway number as text and derives gatewayType from it: "1" gives 13, "2" gives 21
	 * and "3" gives 31. Any other number, such as "7" or "0", falls back to 13, while
	 * gatewayNumber keeps the parsed value.
	 */
	public void setGatewayNumber(String gatewayNumber) {
		// A null argument is treated as gateway 1, which then selects type 13.
		if (gatewayNumber == null) {
			gatewayNumber  = "1";
		}
		// Integer.parseInt throws NumberFormatException for non-numeric or empty text, and both
		// gateway fields then keep their previous values.
		this.gatewayNumber = Integer.parseInt(gatewayNumber);
		if (this.getGatewayNumber() == 1) {
			this.setGatewayType(13);
		}
		else if (this.gatewayNumber == 2) {
			this.setGatewayType(21);
		}
		else if (this.gatewayNumber == 3) {
			this.setGatewayType(31);
		}
		else {
			this.setGatewayType(13);
		}
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
}
