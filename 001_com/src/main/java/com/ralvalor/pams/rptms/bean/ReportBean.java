/*
 * Extends the Report entity with string-only fields covering display names, export and file
 * details, chart configuration and a sub-report link. Every accessor just stores or returns its
 * field, with no checks or conversion.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.Report;

public class ReportBean extends Report {
	private static final long serialVersionUID = -3856013578254322607L;

	private String reportTypeName;

	private String expFiles;

	private String datasourceName;

	private String reportFileName;

	/**
	 * Creation time is kept as text; this class does no date parsing or formatting.
	 */
	private String strCreateTime;
	
	private String title;

	/**
	 * The chart fields from here to percentageValueName are independent strings. Setting a
	 * column-name field does not fill its matching display-name field, so callers must set both.
	 */
	private String chartType;

	private String categoryColumnName;

	private String valueColumnName;

	private String categoryName;

	private String valueName;

	private String percentageValueColumnName;

	private String percentageValueName;

	/**
	 * A string rather than a boolean, so callers must agree on the exact values they compare it
	 * with.
	 */
	private String showChartButton;

	/**
	 * Stored as given; the URL is neither built nor checked here.
	 */
	private String subReportURL;

	public String getReportTypeName() {
		return reportTypeName;
	}

	public void setReportTypeName(String reportTypeName) {
		this.reportTypeName = reportTypeName;
	}

	public String getExpFiles() {
		return expFiles;
	}

	public void setExpFiles(String expFiles) {
		this.expFiles = expFiles;
	}

	public String getDatasourceName() {
		return datasourceName;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportFileName(String reportFileName) {
		this.reportFileName = reportFileName;
	}

	public String getStrCreateTime() {
		return strCreateTime;
	}

	public void setStrCreateTime(String strCreateTime) {
		this.strCreateTime = strCreateTime;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public String getCategoryColumnName() {
		return categoryColumnName;
	}

	public void setCategoryColumnName(String categoryColumnName) {
		this.categoryColumnName = categoryColumnName;
	}

	public String getValueColumnName() {
		return valueColumnName;
	}

	public void setValueColumnName(String valueColumnName) {
		this.valueColumnName = valueColumnName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public String getPercentageValueColumnName() {
		return percentageValueColumnName;
	}

	public void setPercentageValueColumnName(String percentageValueColumnName) {
		this.percentageValueColumnName = percentageValueColumnName;
	}

	public String getPercentageValueName() {
		return percentageValueName;
	}

	public void setPercentageValueName(String percentageValueName) {
		this.percentageValueName = percentageValueName;
	}

	public String getShowChartButton() {
		return showChartButton;
	}

	public void setShowChartButton(String showChartButton) {
		this.showChartButton = showChartButton;
	}

	public String getSubReportURL() {
		return subReportURL;
	}

	public void setSubReportURL(String subReportURL) {
		this.subReportURL = subReportURL;
	}

}
