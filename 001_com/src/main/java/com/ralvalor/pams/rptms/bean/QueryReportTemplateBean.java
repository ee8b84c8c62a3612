/*
 * Extends the template entity with a creator name and a formatted creation time for listings. It
 * also owns the static ROOT_PATH that ReportTemplate puts in front of its stored paths.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.ReportTemplate;

public class QueryReportTemplateBean extends ReportTemplate {

	private static final long serialVersionUID = 2035124950328167331L;

	/**
	 * 报表模板根目录(web 应用的根目录,系统初始化时设置)
	 */
	public static String ROOT_PATH = "";

	/**
	 * 创建人名称
	 */
	private String userName;

	/**
	 * 创建时间(yyyy-MM-dd HH:mm:ss)
	 */
	private String createTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Kept as preformatted text, separate from the entity's Date field.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
