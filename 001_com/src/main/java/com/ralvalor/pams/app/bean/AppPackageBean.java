/*
 * Extends AppPackage with extra text and timestamp fields for display labels, ordering, a picture
 * path, the app name and a related apply identifier. Nothing here derives them from the inherited
 * data, so callers fill each one; unknown JSON keys are ignored when binding.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppPackageBean extends AppPackage {

	private static final long serialVersionUID = 5845946772588029500L;

	/**
	 * Free-form String; nothing in this class checks or interprets its value, so callers decide
	 * what ordering text is accepted.
	 */
	private String order;

	/**
	 * Long wrapper that stays null until set, so readers must check before unboxing.
	 */
	private Long lastTimestamp;

	private String appPicturePath;

	private String appName;

	/**
	 * Display label kept apart from any inherited status value; setting it changes no other field.
	 */
	private String statusName;

	private String ifEnableName;

	private String resApplyId;

	public String getResApplyId() {
		return resApplyId;
	}

	public void setResApplyId(String resApplyId) {
		this.resApplyId = resApplyId;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public Long getLastTimestamp() {
		return lastTimestamp;
	}

	public void setLastTimestamp(Long lastTimestamp) {
		this.lastTimestamp = lastTimestamp;
	}

	public String getAppPicturePath() {
		return appPicturePath;
	}

	public void setAppPicturePath(String appPicturePath) {
		this.appPicturePath = appPicturePath;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getIfEnableName() {
		return ifEnableName;
	}

	public void setIfEnableName(String ifEnableName) {
		this.ifEnableName = ifEnableName;
	}

}
