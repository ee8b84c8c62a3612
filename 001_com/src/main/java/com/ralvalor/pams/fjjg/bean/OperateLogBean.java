/*
 * Extends the operation log entity with fields for display and queries: names, unit names and
 * codes for both people on the record, the module name, a date range and paging. The subclass
 * carries no @Entity and its new fields have no column mappings, so they are not columns of the
 * log table. The inherited ids and times stay mapped as they are in OperateLog.
 */
package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.OperateLog;

/**
 * 辅警操作日志业务层相关bean
 */
public class OperateLogBean extends OperateLog {

	private static final long serialVersionUID = -1795532610624718372L;

	/**
	 * 辅警姓名
	 */
	private String fjName;

	/**
	 * 辅警单位名称
	 */
	private String fjDepName;

	/**
	 * 辅警警号
	 */
	private String fjCode;

	/**
	 * 民警姓名
	 */
	private String mjName;

	/**
	 * 民警单位名称
	 */
	private String mjDepName;

	/**
	 * 民警警号
	 */
	private String mjCode;

	/**
	 * 模块名称
	 */
	private String moduleName;

	/**
	 * 查询开始日期(yyyy-MM-dd)
	 */
	private String beginUpdateTime;

	/**
	 * 查询结束日期(yyyy-MM-dd)
	 */
	private String endUpdateTime;

	/**
	 * 页数
	 */
	private String page;

	/**
	 * 每页条数
	 */
	private String rows;

	/**
	 * Names, units and codes of both parties are not stored in the log row, which holds only fjId
	 * and mjId; here they sit beside those inherited ids.
	 */
	public String getFjName() {
		return fjName;
	}

	public void setFjName(String fjName) {
		this.fjName = fjName;
	}

	public String getFjDepName() {
		return fjDepName;
	}

	public void setFjDepName(String fjDepName) {
		this.fjDepName = fjDepName;
	}

	public String getFjCode() {
		return fjCode;
	}

	public void setFjCode(String fjCode) {
		this.fjCode = fjCode;
	}

	public String getMjName() {
		return mjName;
	}

	public void setMjName(String mjName) {
		this.mjName = mjName;
	}

	public String getMjDepName() {
		return mjDepName;
	}

	public void setMjDepName(String mjDepName) {
		this.mjDepName = mjDepName;
	}

	public String getMjCode() {
		return mjCode;
	}

	public void setMjCode(String mjCode) {
		this.mjCode = mjCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * The range is yyyy-MM-dd text, while the inherited createTime is in milliseconds;
	 * Util.parseDate gives midnight at the start of a day, so an end date used as-is leaves out
	 * later times on that day.
	 */
	public String getBeginUpdateTime() {
		return beginUpdateTime;
	}

	public void setBeginUpdateTime(String beginUpdateTime) {
		this.beginUpdateTime = beginUpdateTime;
	}

	public String getEndUpdateTime() {
		return endUpdateTime;
	}

	public void setEndUpdateTime(String endUpdateTime) {
		this.endUpdateTime = endUpdateTime;
	}

	/**
	 * page and rows repeat QueryBean's paging strings, because this class extends the entity
	 * rather than QueryBean.
	 */
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}
}
