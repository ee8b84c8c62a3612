/*
 * Plain holder for the content of an app release or upgrade notice: the app (its ID, name and
 * package), the version, and a message.
 */
package com.ralvalor.pams.tims.bean;

/**
 * 应用发布/升级通知的内容
 */
public class AppNoticeBean {

	/** 应用ID */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 应用包名 */
	private String packageName;

	/** 版本号 */
	private String version;

	/** 通知说明 */
	private String msg;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * version is a string, so comparing versions needs parsing; as text, "1.10" sorts before
	 * "1.9".
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
