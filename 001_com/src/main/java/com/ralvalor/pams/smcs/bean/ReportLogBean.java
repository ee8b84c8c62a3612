/*
 * Carries the filter values for searching reporting log entries: text to find, data type, report
 * type, result flag and a date range. The code fields take the same values as the matching
 * ReportLog columns. The two dates are plain yyyy-MM-dd text rather than Date values, so they must
 * be converted before they are compared with a stored time.
 */
package com.ralvalor.pams.smcs.bean;

/**
 * 集中管控上报日志查询条件
 */
public class ReportLogBean {

	/** 上报数据中的内容 */
	private String content;

	/** 数据类型：1人员，2单位，3应用，4安全卡，5应用状态 */
	private String dataType;

	/** 上报类型：1新增或修改，3删除 */
	private String type;

	/** 上报结果：0成功，1失败 */
	private String flag;

	/** 上报日期起（yyyy-MM-dd） */
	private String startDate;

	/** 上报日期止（yyyy-MM-dd） */
	private String endDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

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
}
