/*
 * Extends the card record with a second certificate and its serial number, kept as strings beside
 * the first pair inherited from SynDevice.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 同步的双证书安全卡信息
 */
public class SynDeviceDblCert extends SynDevice {

	/** 第二张证书序列号 */
	private String sn2;

	/** 第二张证书 */
	private String certificate2;

	public String getSn2() {
		return sn2;
	}

	public void setSn2(String sn2) {
		this.sn2 = sn2;
	}

	public String getCertificate2() {
		return certificate2;
	}

	public void setCertificate2(String certificate2) {
		this.certificate2 = certificate2;
	}
}
