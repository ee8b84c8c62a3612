/*
 * Filter for GPRS and SMS traffic statistics: a yyyy-MM-dd date range, one unit, the business
 * codes to count as one comma-separated string, and the grouping, where only DEP groups by
 * subordinate unit and any other value groups by person.
 */
package com.ralvalor.pams.report.bean;

/**
 * GPRS/短信业务量统计的查询条件
 */
public class GPRSReportQueryFrom {

	/**
	 * 开始日期(yyyy-MM-dd)
	 */
	private String startDate;

	/**
	 * 结束日期(yyyy-MM-dd)
	 */
	private String endDate;

	/**
	 * 单位 ID
	 */
	private String depId;

	/**
	 * 统计的业务代码,逗号分隔
	 */
	private String powers;

	/**
	 * 统计方式:DEP-按下级单位统计,其他-按人员统计
	 */
	private String reportType;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getPowers() {
		return powers;
	}

	public void setPowers(String powers) {
		this.powers = powers;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
