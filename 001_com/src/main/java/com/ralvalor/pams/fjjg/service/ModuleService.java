/*
 * Declares one read that returns the module tree as maps.
 */
package com.ralvalor.pams.fjjg.service;

import java.util.List;
import java.util.Map;

public interface ModuleService {
	
	/**
     * 获取模块树形集合
     * @return
     */
    List<Map<String,Object>> getModuleJson();
	
}
