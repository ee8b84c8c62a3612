/*
 * Plain holder for one column of a custom report grid. Width and alignment start at "100" and
 * "center" until a setter replaces them, and every value is kept as a string.
 */
package com.ralvalor.pams.report.bean;

/**
 * 自定义报表表格的一列
 */
public class ReportDataGridColumn {

	/**
	 * 数据字段名
	 */
	private String field;

	/**
	 * 列标题
	 */
	private String title;

	/**
	 * 列宽(像素),默认 100
	 */
	private String width = "100";

	/**
	 * 对齐方式
	 */
	private String align = "center";

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	/**
	 * Takes the width as text, so nothing here checks that it is a number.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}
}
