/*
 * Carries one fjId and a list of module ids from MobileController.authModule to
 * ModulePowerService.authModule.
 */
package com.ralvalor.pams.fjjg.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleAuthBean implements Serializable {

	private String fjId;
	private List<String> moduleIds;

	public ModuleAuthBean() {
		super();
	}

	public ModuleAuthBean(String fjId, List<String> moduleIds) {
		super();
		this.fjId = fjId;
		// The list reference is stored as given, so later changes to the caller's list show
		// through this bean.
		this.moduleIds = moduleIds;
	}

	public String getFjId() {
		return fjId;
	}

	public void setFjId(String fjId) {
		this.fjId = fjId;
	}

	public List<String> getModuleIds() {
		return moduleIds;
	}

	public void setModuleIds(List<String> moduleIds) {
		this.moduleIds = moduleIds;
	}


}
