/*
 * Declares initialising module power for a list of fjIds, and applying a ModuleAuthBean.
 */
package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.fjjg.mobile.bean.ModuleAuthBean;

import java.util.List;

public interface ModulePowerService {
	
	void initModulePower(List<String> fjIdList);
	
	void authModule(ModuleAuthBean authBean) throws Exception;
	
}
