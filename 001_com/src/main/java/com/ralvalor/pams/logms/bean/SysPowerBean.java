/*
 * One module option for the log query page; codeAndName is stored separately, not built from code
 * and name, so it matches them only when the caller sets all three.
 */
package com.ralvalor.pams.logms.bean;

/**
 * 日志查询页的模块选项
 */
public class SysPowerBean {

	/** 模块代码（菜单 ID） */
	private String code;

	/** 模块名称 */
	private String name;

	/** 代码,名称 */
	private String codeAndName;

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

	public String getCodeAndName() {
		return codeAndName;
	}

	public void setCodeAndName(String codeAndName) {
		this.codeAndName = codeAndName;
	}

}
