/*
 * Sync query parameters extended with the identifier of the root organisation.
 */
package com.ralvalor.pams.sso.bean;

public class DepSynQueryParam  extends SynQueryParam {
	/**
	 * 根组织机构标识
	 */
	private String rootDepId;
	
	public String getRootDepId() {
		return rootDepId;
	}
	public void setRootDepId(String rootDepId) {
		this.rootDepId = rootDepId;
	}
}
