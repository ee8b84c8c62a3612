/*
 * Carries everything a report view page needs to draw one query input, with every value, flags
 * included, held as a string. The flags use different encodings, "1"/"0" for showing the label and
 * "true"/"false" for required, so callers must compare text in the matching form.
 */
package com.ralvalor.pams.rptms.bean;

/**
 * 报表展示页面上的一个查询条件
 */
public class ViewReportConditionBean {

	/**
	 * 条件类型
	 */
	private String type;

	/**
	 * 条件名称(不显示名称时为空串)
	 */
	private String name;

	/**
	 * 是否显示名称:1-是/0-否
	 */
	private String isShowName;

	/**
	 * 查询条件类型(全匹配、模糊匹配...)
	 */
	private String isShow;

	/**
	 * 是否必填:true/false
	 */
	private String isRequired;

	/**
	 * input、select 的 id 和 name
	 */
	private String idAndNameAttributeValue;

	/**
	 * 默认值
	 */
	private String defaultValue;

	/**
	 * 下拉框数据(JSON)
	 */
	private String conditionJsonData;

	/**
	 * 样式
	 */
	private String style;

	/**
	 * 单位类型条件默认值对应的单位名称
	 */
	private String depNameValue;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsShowName() {
		return isShowName;
	}

	/**
	 * Expects "1" or "0"; nothing here enforces it.
	 */
	public void setIsShowName(String isShowName) {
		this.isShowName = isShowName;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsRequired() {
		return isRequired;
	}

	/**
	 * Expects the text "true" or "false", not a boolean.
	 */
	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}

	public String getIdAndNameAttributeValue() {
		return idAndNameAttributeValue;
	}

	public void setIdAndNameAttributeValue(String idAndNameAttributeValue) {
		this.idAndNameAttributeValue = idAndNameAttributeValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getConditionJsonData() {
		return conditionJsonData;
	}

	public void setConditionJsonData(String conditionJsonData) {
		this.conditionJsonData = conditionJsonData;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getDepNameValue() {
		return depNameValue;
	}

	/**
	 * Only used for unit-type conditions. It pairs with defaultValue: that field holds the
	 * default, and this one holds that unit's display name.
	 */
	public void setDepNameValue(String depNameValue) {
		this.depNameValue = depNameValue;
	}
}
