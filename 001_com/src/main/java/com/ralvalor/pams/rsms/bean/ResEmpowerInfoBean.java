/*
 * Response bean for one authorization entry: the applicant ID, the authorized party, an IP address
 * and an instance mark. All are plain strings with unchecked getters and setters, and the fields
 * keep their short names as they stand.
 */
package com.ralvalor.pams.rsms.bean;

/**
 * 资源授权信息（接口响应）
 *
 */
public class ResEmpowerInfoBean {
	
	/** 授权申请人ID */
	private String sqrId;
	
	/** 被授权人人员名称 */
	private String yyfwmc;
	
	/** IP地址 */
	private String yyfwdz;
	
	/** 实例标识 */
	private String rfwl;

	public String getSqrId() {
		return sqrId;
	}

	public void setSqrId(String sqrId) {
		this.sqrId = sqrId;
	}

	public String getYyfwmc() {
		return yyfwmc;
	}

	public void setYyfwmc(String yyfwmc) {
		this.yyfwmc = yyfwmc;
	}

	public String getYyfwdz() {
		return yyfwdz;
	}

	public void setYyfwdz(String yyfwdz) {
		this.yyfwdz = yyfwdz;
	}

	public String getRfwl() {
		return rfwl;
	}

	public void setRfwl(String rfwl) {
		this.rfwl = rfwl;
	}

}
