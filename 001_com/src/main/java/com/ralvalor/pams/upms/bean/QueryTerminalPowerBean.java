/*
 * Extends GprsMenu with one extra string, c_mc_q, which is read and written through a plain getter
 * and setter.
 */
package com.ralvalor.pams.upms.bean;

import com.ralvalor.pams.upms.entity.GprsMenu;

public class QueryTerminalPowerBean extends GprsMenu {
	private String c_mc_q;// 菜单名称

	public String getC_mc_q() {
		return c_mc_q;
	}

	public void setC_mc_q(String c_mc_q) {
		this.c_mc_q = c_mc_q;
	}
}
