/*
 * Search filter for temporary vehicle controls. Every field is a String, so the dates arrive as
 * yyyy-MM-dd text rather than the Date values CarControl stores, and an unset field stays null.
 */
package com.ralvalor.pams.lsbk.bean;

/**
 * 临时布控车辆查询条件
 */
public class CarControlBean {

	/**
	 * 号牌号码(模糊匹配)
	 */
	private String hphm;

	/**
	 * 布控开始日期(yyyy-MM-dd)
	 */
	private String kssj;

	/**
	 * 布控结束日期(yyyy-MM-dd)
	 */
	private String jssj;

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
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
