/*
 * Search filter for temporary person controls. The ID number is matched as a fragment, and the
 * dates stay yyyy-MM-dd text here, unlike the Date fields of PersonControl; any unset field is
 * null.
 */
package com.ralvalor.pams.lsbk.bean;

/**
 * 临时布控人员查询条件
 */
public class PersonControlBean {

	/**
	 * 身份证号(模糊匹配)
	 */
	private String sfzh;

	/**
	 * 布控开始日期(yyyy-MM-dd)
	 */
	private String kssj;

	/**
	 * 布控结束日期(yyyy-MM-dd)
	 */
	private String jssj;

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getKssj() {
		return kssj;
	}

	public void setKssj(String kssj) {
		this.kssj = kssj;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}
}
