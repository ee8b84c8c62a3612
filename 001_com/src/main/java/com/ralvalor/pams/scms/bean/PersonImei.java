/*
 * Pairs a person ID with a terminal identifier string; both are plain values with no checks or
 * defaults.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 人员与终端标识
 */
public class PersonImei {

	/**
	 * 人员 ID
	 */
	private String userId;

	/**
	 * 终端标识（安全卡 ICCID）
	 */
	private String imei;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
