/*
 * Response wrapper that holds the list of authorization entries for a resource; the list may be
 * null if never set.
 */
package com.ralvalor.pams.rsms.bean;

import java.util.List;

/**
 * 资源授权信息（接口响应）
 *
 */
public class ResEmpowerBean {
	
	private List<ResEmpowerInfoBean> resEmpInfo;

	public List<ResEmpowerInfoBean> getResEmpInfo() {
		return resEmpInfo;
	}

	public void setResEmpInfo(List<ResEmpowerInfoBean> resEmpInfo) {
		this.resEmpInfo = resEmpInfo;
	}
}
