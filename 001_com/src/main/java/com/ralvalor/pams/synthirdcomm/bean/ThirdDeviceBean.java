/*
 * Plain holder for one certificate (security card) row from the third-party database, including
 * deleted rows. It carries two certificate pairs, one for RSA and one for SM2, and each pair has a
 * signing certificate and an encryption certificate plus their serial numbers, all held as
 * strings. The record belongs to a user through personId, which holds the third-party user ID
 * matching ThirdPersonBean.thirdId rather than a local person ID.
 */
package com.ralvalor.pams.synthirdcomm.bean;

import java.util.Date;

/**
 * JITA数据库中的无线证书（安全卡）信息（含已删除的）
 */
public class ThirdDeviceBean {

	/** JITA证书记录ID */
	private String thirdId;

	/** JITA用户ID */
	private String personId;

	/** 卡号 */
	private String cardNo;

	/** RSA签名证书序列号 */
	private String snSignCertRSA;

	/** RSA加密证书序列号 */
	private String snEncCertRSA;

	/** RSA签名证书 */
	private String certentitySignRSA;

	/** RSA加密证书 */
	private String certentityEncRSA;

	/** SM2签名证书序列号 */
	private String snSignCertSM2;

	/** SM2加密证书序列号 */
	private String snEncCertSM2;

	/** SM2签名证书 */
	private String certentitySignSM2;

	/** SM2加密证书 */
	private String certentityEncSM2;

	/** 状态：3在用，4暂停，1已删除或其他 */
	private String flag;

	/** 证书类型 */
	private String certType;

	/** 更新或删除时间 */
	private Date lastUpdateTimeDate;

	/** 卡类型：2USBKEY，3TF卡，4POS */
	private String cardType;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Serial number and certificate body are separate fields, so a card can be matched by serial
	 * number without parsing the certificate.
	 */
	public String getSnSignCertRSA() {
		return snSignCertRSA;
	}

	public void setSnSignCertRSA(String snSignCertRSA) {
		this.snSignCertRSA = snSignCertRSA;
	}

	public String getSnEncCertRSA() {
		return snEncCertRSA;
	}

	public void setSnEncCertRSA(String snEncCertRSA) {
		this.snEncCertRSA = snEncCertRSA;
	}

	public String getCertentitySignRSA() {
		return certentitySignRSA;
	}

	public void setCertentitySignRSA(String certentitySignRSA) {
		this.certentitySignRSA = certentitySignRSA;
	}

	public String getCertentityEncRSA() {
		return certentityEncRSA;
	}

	public void setCertentityEncRSA(String certentityEncRSA) {
		this.certentityEncRSA = certentityEncRSA;
	}

	/**
	 * The SM2 fields repeat the RSA layout. A card may fill one set, both or neither, since
	 * nothing here requires any of them.
	 */
	public String getSnSignCertSM2() {
		return snSignCertSM2;
	}

	public void setSnSignCertSM2(String snSignCertSM2) {
		this.snSignCertSM2 = snSignCertSM2;
	}

	public String getSnEncCertSM2() {
		return snEncCertSM2;
	}

	public void setSnEncCertSM2(String snEncCertSM2) {
		this.snEncCertSM2 = snEncCertSM2;
	}

	public String getCertentitySignSM2() {
		return certentitySignSM2;
	}

	public void setCertentitySignSM2(String certentitySignSM2) {
		this.certentitySignSM2 = certentitySignSM2;
	}

	public String getCertentityEncSM2() {
		return certentityEncSM2;
	}

	public void setCertentityEncSM2(String certentityEncSM2) {
		this.certentityEncSM2 = certentityEncSM2;
	}

	/**
	 * Status is a string: "3" means in use, "4" means paused, and "1" groups deleted rows with
	 * every other state.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	/**
	 * Holds the update or deletion time as a Date. ThirdDeviceC has a matching timestamp property
	 * mapped to last_update_time.
	 */
	public Date getLastUpdateTimeDate() {
		return lastUpdateTimeDate;
	}

	public void setLastUpdateTimeDate(Date lastUpdateTimeDate) {
		this.lastUpdateTimeDate = lastUpdateTimeDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
