/*
 * Describes a video device and the person it belongs to, with an open-state flag and a last-update
 * timestamp, all held as strings.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 视频设备信息
 */
public class VideoBean {

	/**
	 * 视频设备编号
	 */
	private String deviceID;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 单位名称
	 */
	private String department;

	/**
	 * 开通状态
	 */
	private String flag;

	/**
	 * 最后更新时间（毫秒）
	 */
	private String timestamp;

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * flag is text, and this class does not interpret its open-state values.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * The timestamp is a string here while Device keeps it as a long, so copying between the two
	 * needs a conversion.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
