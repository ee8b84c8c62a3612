/*
 * Filter and paging state for custom fixed reports. Paging values, dates and codes all stay
 * strings as posted; ctlDepStr and controlPolices carry the operator's own scope, and searchType
 * picks subordinate units (0), badge number (1) or name (2) as the meaning of searchValue.
 */
package com.ralvalor.pams.report.bean;

/**
 * 自定义固定报表的查询条件
 */
public class QueryForm {

	/**
	 * 页数
	 */
	private String page;

	/**
	 * 每页条数
	 */
	private String rows;

	/**
	 * 单位 ID
	 */
	private String depId;

	/**
	 * 操作员管控单位 ID,逗号分隔
	 */
	private String ctlDepStr;

	/**
	 * 操作员管控警种,all 为全部
	 */
	private String controlPolices;

	/**
	 * 附加参数(表格宽度,或导出时的"页数,条数")
	 */
	private String appendStr;

	/**
	 * 指标组(通用代码类型)
	 */
	private String searchItemGroups;

	/**
	 * 查询类型:0-下级单位;1-警号;2-姓名
	 */
	private String searchType;

	/**
	 * 查询值(警号或姓名)
	 */
	private String searchValue;

	/**
	 * 警种
	 */
	private String police;

	/**
	 * 职级
	 */
	private String position;

	/**
	 * 开始日期(yyyy-MM-dd)
	 */
	private String operateDateFrom;

	/**
	 * 结束日期(yyyy-MM-dd)
	 */
	private String operateDateTo;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	/**
	 * page and rows are strings, e.g. "1" and "20"; they are parsed before use and may be null.
	 */
	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getCtlDepStr() {
		return ctlDepStr;
	}

	public void setCtlDepStr(String ctlDepStr) {
		this.ctlDepStr = ctlDepStr;
	}

	public String getControlPolices() {
		return controlPolices;
	}

	/**
	 * "all" means every police type; otherwise the value lists the types the operator may see.
	 */
	public void setControlPolices(String controlPolices) {
		this.controlPolices = controlPolices;
	}

	public String getAppendStr() {
		return appendStr;
	}

	/**
	 * One field serves two uses: a table width for display, or for export a "page,rows" pair such
	 * as "1,500" that is split on the comma.
	 */
	public void setAppendStr(String appendStr) {
		this.appendStr = appendStr;
	}

	public String getSearchItemGroups() {
		return searchItemGroups;
	}

	public void setSearchItemGroups(String searchItemGroups) {
		this.searchItemGroups = searchItemGroups;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getOperateDateFrom() {
		return operateDateFrom;
	}

	public void setOperateDateFrom(String operateDateFrom) {
		this.operateDateFrom = operateDateFrom;
	}

	public String getOperateDateTo() {
		return operateDateTo;
	}

	/**
	 * Both dates are yyyy-MM-dd text; nothing here checks that the end date follows the start
	 * date.
	 */
	public void setOperateDateTo(String operateDateTo) {
		this.operateDateTo = operateDateTo;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
