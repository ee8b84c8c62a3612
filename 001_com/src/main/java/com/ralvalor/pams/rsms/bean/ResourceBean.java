/*
 * JSON-mapped resource package from the resource platform. Unknown properties are skipped, and
 * every field, codes and dates included, is kept as a string.
 */
package com.ralvalor.pams.rsms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 资源(资源平台的资源包)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceBean {

	/** 资源ID */
	private String id;

	/** 资源名称 */
	private String resName;

	/** 资源类型 */
	private String resType;

	/** 资源描述 */
	private String resDesc;

	/** 网络类型:01内网,02外网,03互联网 */
	private String resNetwork;

	/** 审核状态:01待审核,02通过,03不通过 */
	private String auditStatus;

	/** 创建人ID(展示时换为姓名) */
	private String creator;

	/** 创建时间 */
	private String createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResDesc() {
		return resDesc;
	}

	public void setResDesc(String resDesc) {
		this.resDesc = resDesc;
	}

	public String getResNetwork() {
		return resNetwork;
	}

	public void setResNetwork(String resNetwork) {
		// The codes "01", "02" and "03" are text, so compare them as strings.
		this.resNetwork = resNetwork;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		// Uses the same 01/02/03 scheme as applyStatus in ResApplyBean.
		this.auditStatus = auditStatus;
	}

	public String getCreator() {
		return creator;
	}

	/**
	 * The same field holds either the ID or, once it has been replaced for display, the name, so
	 * check which one it holds before using it as a key.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
