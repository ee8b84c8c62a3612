/*
 * Column layout for a report datagrid: a paging flag plus frozen and ordinary columns, each a list
 * of column lists. The lists are raw types, so any column objects fit, and @SuppressWarnings
 * silences the raw-type warnings.
 */
package com.ralvalor.pams.report.bean;

import java.util.List;

/**
 * 自定义报表表格(datagrid)的列定义
 */
@SuppressWarnings("rawtypes")
public class ReportDataGrid {

	/**
	 * 是否分页
	 */
	private boolean pagination;

	/**
	 * 冻结列(列集合的集合)
	 */
	private List frozenColumns;

	/**
	 * 普通列(列集合的集合)
	 */
	private List columns;

	public boolean isPagination() {
		return pagination;
	}

	public void setPagination(boolean pagination) {
		this.pagination = pagination;
	}

	public List getFrozenColumns() {
		return frozenColumns;
	}

	public void setFrozenColumns(List frozenColumns) {
		this.frozenColumns = frozenColumns;
	}

	public List getColumns() {
		return columns;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}
}
