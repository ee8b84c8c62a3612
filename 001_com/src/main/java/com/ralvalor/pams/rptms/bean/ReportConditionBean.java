/*
 * Extends ReportCondition with the linked condition's name, type, type name and show ID, so one
 * object carries both the link and the condition's display details.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.ReportCondition;

public class ReportConditionBean extends ReportCondition {

	private static final long serialVersionUID = -5052270962317349580L;

	/**
	 * 条件名称
	 */
	private String conditionName;

	/**
	 * 条件类型
	 */
	private String conditionType;

	/**
	 * 条件类型名称
	 */
	private String conditionTypeName;

	/**
	 * 条件显示 ID
	 */
	private String conditionShowId;

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	/**
	 * Holds the type code as text. The type name below is its readable label, and the two are set
	 * separately.
	 */
	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getConditionTypeName() {
		return conditionTypeName;
	}

	public void setConditionTypeName(String conditionTypeName) {
		this.conditionTypeName = conditionTypeName;
	}

	/**
	 * As Condition defines it, the show ID is also the id and name of the page input and the $P{}
	 * parameter name in the report SQL.
	 */
	public String getConditionShowId() {
		return conditionShowId;
	}

	public void setConditionShowId(String conditionShowId) {
		this.conditionShowId = conditionShowId;
	}
}
