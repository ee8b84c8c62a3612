package com.ralvalor.pams.sxmsapi.bean;

/**
 * Pairs a terminal permission code (qx) with its PC-side address; getUserPower fills these from
 * GprsMenu c_qx and c_ljdz.
 */
public class RoleBean {
	private String qx;
	private String pcurl;
	
	
	/**
	 * @return the qx
	 */
	public String getQx() {
		return qx;
	}
	/**
	 * @param qx the qx to set
	 */
	public void setQx(String qx) {
		this.qx = qx;
	}
	/**
	 * @return the pcurl
	 */
	public String getPcurl() {
		return pcurl;
	}
	/**
	 * @param pcurl the pcurl to set
	 */
	public void setPcurl(String pcurl) {
		this.pcurl = pcurl;
	}
}
