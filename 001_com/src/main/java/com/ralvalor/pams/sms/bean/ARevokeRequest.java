/*
 * Holds the three string fields of a security card revocation request, with plain getters and
 * setters and no validation, so any field may be null.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 安全卡注销(吊销)请求实体类
 */
public class ARevokeRequest {
	private String version;//接口版本号
	private String iccid;//安全卡ICCID
	private String mobile;//手机号
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getIccid() {
		return iccid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
