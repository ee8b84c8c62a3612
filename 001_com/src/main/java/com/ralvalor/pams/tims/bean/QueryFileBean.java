/*
 * Builds shared-file search criteria by extending FileEntity, so its name, description, suffix and
 * uploader setters are available. It adds an upload date range kept as unparsed yyyy-MM-dd
 * strings.
 */
package com.ralvalor.pams.tims.bean;

import com.ralvalor.pams.tims.entity.FileEntity;

/**
 * 共享文件查询条件
 */
public class QueryFileBean extends FileEntity {

	private static final long serialVersionUID = 2313693937406390123L;

	/** 上传日期起(yyyy-MM-dd) */
	private String startDate;

	/** 上传日期止(yyyy-MM-dd) */
	private String endDate;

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
