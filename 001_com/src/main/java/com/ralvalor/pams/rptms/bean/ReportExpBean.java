/*
 * Extends the ReportExp entity with the report's name and an export-type name. Both are plain
 * strings that callers set; nothing here looks them up from the inherited fields.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.ReportExp;

public class ReportExpBean extends ReportExp {
	private static final long serialVersionUID = 7111239364859067996L;
	private String reportName;
	private String reportExpTypeName;
	
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public String getReportExpTypeName() {
		return reportExpTypeName;
	}
	public void setReportExpTypeName(String reportExpTypeName) {
		this.reportExpTypeName = reportExpTypeName;
	}

}
