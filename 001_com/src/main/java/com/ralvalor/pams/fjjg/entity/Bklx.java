/*
 * Serializable holder for two strings, bhlx and jh, with plain getters and setters and no checks.
 */
package com.ralvalor.pams.fjjg.entity;

import java.io.Serializable;

public class Bklx implements Serializable {
	private String bhlx;
	private String jh;
	public String getBhlx() {
		return bhlx;
	}
	public void setBhlx(String bhlx) {
		this.bhlx = bhlx;
	}
	public String getJh() {
		return jh;
	}
	public void setJh(String jh) {
		this.jh = jh;
	}
}
