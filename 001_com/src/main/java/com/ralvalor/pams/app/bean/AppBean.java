/*
 * Extends App with fields used to query or show apps: an operator ID, a keyword, a creation-time
 * range, a type name, two relative paths and an icon flag with its display name. Jackson ignores
 * unknown properties when binding it. Every added field is a String that is stored and returned
 * unchanged, with no parsing of the dates or flag.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用信息(开发平台应用及查询条件)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBean extends App {

	/**
	 * Version ID for Java serialization of this subclass.
	 */
	private static final long serialVersionUID = -2716453580311794117L;

	/** 开发平台操作人ID(PAMS人员ID) */
	private String mdpOperatorUserId;

	/** 查询关键字(应用名称) */
	private String queryKey;

	/** 创建时间起(yyyy-MM-dd) */
	private String createTimeStart;

	/** 创建时间止(yyyy-MM-dd) */
	private String createTimeEnd;

	/** 应用类型名称 */
	private String appTypeName;

	/** 应用图标路径(相对开发平台地址) */
	private String appLogoFilePath;

	/** 应用安装包路径(相对开发平台地址) */
	private String appFilePath;

	/** 是否生成桌面图标:1是,0否 */
	private String hasIcon;

	/** 是否生成桌面图标名称 */
	private String hasIconName;

	public String getMdpOperatorUserId() {
		return mdpOperatorUserId;
	}

	public void setMdpOperatorUserId(String mdpOperatorUserId) {
		this.mdpOperatorUserId = mdpOperatorUserId;
	}

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getAppLogoFilePath() {
		return appLogoFilePath;
	}

	/**
	 * The path is stored as given; nothing here prefixes the platform address to it.
	 */
	public void setAppLogoFilePath(String appLogoFilePath) {
		this.appLogoFilePath = appLogoFilePath;
	}

	public String getAppFilePath() {
		return appFilePath;
	}

	public void setAppFilePath(String appFilePath) {
		this.appFilePath = appFilePath;
	}

	public String getHasIcon() {
		return hasIcon;
	}

	/**
	 * Any string is accepted, not only 1 or 0, and hasIconName is not derived from this value, so
	 * both must be set.
	 */
	public void setHasIcon(String hasIcon) {
		this.hasIcon = hasIcon;
	}

	public String getHasIconName() {
		return hasIconName;
	}

	public void setHasIconName(String hasIconName) {
		this.hasIconName = hasIconName;
	}
}
