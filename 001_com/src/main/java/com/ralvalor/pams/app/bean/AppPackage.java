/*
 * Binds an app upgrade package from JSON, ignoring unknown properties, and implements Serializable
 * so instances can be written with Java serialization. Status and enable flags are String codes
 * rather than enums, so any value is accepted.
 */
package com.ralvalor.pams.app.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用升级包(开发平台提交的应用新版本)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppPackage implements Serializable {

	/**
	 * Changing this value makes previously serialized AppPackage objects fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = -3581745224013409875L;

	/** 升级包ID */
	private String packageId;

	/** 应用ID */
	private String appId;

	/** 版本号 */
	private String appVersion;

	/** 更新说明 */
	private String updateFeatures;

	/** 审核状态:0待审核,1通过,2不通过 */
	private String status;

	/** 是否有效:1有效,0无效 */
	private String ifEnable;

	/** 提交人ID(取详情时换为提交人姓名) */
	private String creatorId;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getUpdateFeatures() {
		return updateFeatures;
	}

	public void setUpdateFeatures(String updateFeatures) {
		this.updateFeatures = updateFeatures;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}

	public String getCreatorId() {
		return creatorId;
	}

	/**
	 * Per the field comment, the same field holds an ID at first and a name once details are
	 * loaded, so readers must know which stage filled it.
	 */
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
}
