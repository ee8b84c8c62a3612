package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用绑定的资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TmpAppRes {

	/** 应用申请ID */
	private String applyId;

	/** 应用ID */
	private String appId;

	/** 资源ID */
	private String resId;

	/** 资源名称 */
	private String resName;

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}
}
