/*
 * Holds one row of the member operation-detail report. The row carries raw database columns
 * (codes, a timestamp, a row number) alongside display fields that CustomReportAction fills in
 * afterwards. Seven fields carry @ExcelCell: C_JH, name, C_SJH, depName, workName, D_RQ and C_IP.
 * The rest carry no annotation.
 */
package com.ralvalor.pams.report.bean;

import com.ralvalor.pams.common.util.excel.ExcelCell;

import java.math.BigDecimal;
import java.util.Date;

public class PersonReportBean {
	
	private BigDecimal N_ID;
	
	@ExcelCell
	private String C_JH;//警号
	
	/**
	 * Not loaded with the row; the controller sets it from the user found by C_JH.
	 */
	@ExcelCell
	private String name;//姓名
	@ExcelCell
	private String C_SJH;//手机号
	@ExcelCell
	private String depName;//部门
	/**
	 * Department code; the controller resolves it to depName.
	 */
	private String C_DWBM;
	@ExcelCell
	private String workName;//操作类型
	/**
	 * Operation-type code; the controller turns it into workName within the code group given by
	 * the query's searchItemGroups.
	 */
	private String C_YWLX;
	@ExcelCell
	private Date D_RQ;
	/**
	 * Text form of D_RQ. Only queryDetail fills it, using the pattern "yyyy-MM-dd HH:mm:ss".
	 */
	private String C_RQ;
	@ExcelCell
	private String C_IP;//ip地址
	private BigDecimal ROWNUM_;
	public String getC_JH() {
		return C_JH;
	}
	public void setC_JH(String c_JH) {
		C_JH = c_JH;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public String getC_DWBM() {
		return C_DWBM;
	}
	public void setC_DWBM(String c_DWBM) {
		C_DWBM = c_DWBM;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	public String getC_SJH() {
		return C_SJH;
	}
	public void setC_SJH(String c_SJH) {
		C_SJH = c_SJH;
	}
	public String getC_IP() {
		return C_IP;
	}
	public void setC_IP(String c_IP) {
		C_IP = c_IP;
	}
	public Date getD_RQ() {
		return D_RQ;
	}
	public void setD_RQ(Date d_RQ) {
		D_RQ = d_RQ;
	}
	public BigDecimal getN_ID() {
		return N_ID;
	}
	public void setN_ID(BigDecimal n_ID) {
		N_ID = n_ID;
	}
	public BigDecimal getROWNUM_() {
		return ROWNUM_;
	}
	public void setROWNUM_(BigDecimal rOWNUM_) {
		ROWNUM_ = rOWNUM_;
	}
	public String getC_YWLX() {
		return C_YWLX;
	}
	public void setC_YWLX(String c_YWLX) {
		C_YWLX = c_YWLX;
	}
	public String getC_RQ() {
		return C_RQ;
	}
	public void setC_RQ(String c_RQ) {
		C_RQ = c_RQ;
	}

	
}
