/*
 * Extends ReportTimer with the report id and name, the next run time, and timer-type and state
 * names, all held as plain strings.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.ReportTimer;

public class QueryReportTimerBean extends ReportTimer {
	
	/**
	 * Serialized instances stay compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String reportId;
	private String reportName;
	/**
	 * Held as text; this class neither parses nor checks the time.
	 */
	private String nextRunTime;
	
	private String timerTypeName;
	private String stateName;
	
	public String getReportId() {
		return reportId;
	}
	
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	
	public String getReportName() {
		return reportName;
	}
	
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getNextRunTime() {
		return nextRunTime;
	}
	
	public void setNextRunTime(String nextRunTime) {
		this.nextRunTime = nextRunTime;
	}

	public String getTimerTypeName() {
		return timerTypeName;
	}

	public void setTimerTypeName(String timerTypeName) {
		this.timerTypeName = timerTypeName;
	}
	
	public String getStateName() {
		return stateName;
	}
	
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	
}
