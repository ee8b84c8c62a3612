/*
 * JSON-mapped detail row of a resource application. It pairs one resource with one user and points
 * back to its application by applyId, and unknown JSON properties are skipped.
 */
package com.ralvalor.pams.rsms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 资源申请明细(申请的一个资源给一个使用人)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResApplyDetail {

	/** 明细ID */
	private String detailId;

	/** 申请ID */
	private String applyId;

	/** 资源ID */
	private String resId;

	/** 资源名称 */
	private String resName;

	/** 使用人ID */
	private String userId;

	/** 使用人姓名 */
	private String userName;

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getApplyId() {
		return applyId;
	}

	/**
	 * Holds the parent's id as a plain string; nothing ties it to a ResApplyBean object.
	 */
	public void setApplyId(String applyId) {
		this.applyId = applyId;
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

	public String getUserId() {
		return userId;
	}

	/**
	 * The user is held apart from the applicant fields in ResApplyBean, so one application can
	 * name other people as users.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
