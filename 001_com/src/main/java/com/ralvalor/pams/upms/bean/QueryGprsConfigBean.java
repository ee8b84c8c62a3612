/*
 * Holds three string values, C_QQLB, C_ZWMC and C_QX, each with a plain getter and a setter that
 * stores its argument unchanged.
 */
package com.ralvalor.pams.upms.bean;

public class QueryGprsConfigBean {
	private String C_QQLB;
	private String C_ZWMC;
	private String C_QX;

	public String getC_QQLB() {
		return C_QQLB;
	}

	public void setC_QQLB(String c_QQLB) {
		C_QQLB = c_QQLB;
	}

	public String getC_ZWMC() {
		return C_ZWMC;
	}

	public void setC_ZWMC(String c_ZWMC) {
		C_ZWMC = c_ZWMC;
	}

	public String getC_QX() {
		return C_QX;
	}

	public void setC_QX(String c_QX) {
		C_QX = c_QX;
	}

}
