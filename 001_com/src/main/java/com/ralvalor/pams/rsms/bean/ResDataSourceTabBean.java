/*
 * JSON-mapped name and description of one table in a data resource. Unknown JSON properties are
 * skipped, so extra fields from the sender do not break mapping.
 */
package com.ralvalor.pams.rsms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 数据资源的表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResDataSourceTabBean {

	/** 表名 */
	private String tabName;

	/** 表说明 */
	private String tabComment;

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTabComment() {
		return tabComment;
	}

	public void setTabComment(String tabComment) {
		this.tabComment = tabComment;
	}
}
