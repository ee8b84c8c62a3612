/*
 * Maps one row of a temporary short-message table: a serial number, the message text, sender and
 * receiver numbers, a carrier code, a send flag and the creation time. The serial number and
 * creation time are held as BigDecimal rather than as long or date types, and no setter checks or
 * converts its value.
 */
package com.ralvalor.pams.sms.bean;

import java.math.BigDecimal;

/**
 * 短信临时表
 */
public class SmsTempBean {

	private BigDecimal N_XLH ;//序列号
	private String C_DXNR; //短信内容
	private String MOBILE;//发信人
	private String C_SJH;//接收人
	private String C_YYSBH;//运营商编号
	private String C_FSBZ;//发送标志
	private BigDecimal D_SCSJ;//生成时间
	public BigDecimal getN_XLH() {
		return N_XLH;
	}
	public void setN_XLH(BigDecimal n_XLH) {
		N_XLH = n_XLH;
	}
	public String getC_DXNR() {
		return C_DXNR;
	}
	public void setC_DXNR(String c_DXNR) {
		C_DXNR = c_DXNR;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getC_SJH() {
		return C_SJH;
	}
	public void setC_SJH(String c_SJH) {
		C_SJH = c_SJH;
	}
	public String getC_YYSBH() {
		return C_YYSBH;
	}
	public void setC_YYSBH(String c_YYSBH) {
		C_YYSBH = c_YYSBH;
	}
	public String getC_FSBZ() {
		return C_FSBZ;
	}
	public void setC_FSBZ(String c_FSBZ) {
		C_FSBZ = c_FSBZ;
	}
	public BigDecimal getD_SCSJ() {
		return D_SCSJ;
	}
	public void setD_SCSJ(BigDecimal d_SCSJ) {
		D_SCSJ = d_SCSJ;
	}
	
}
