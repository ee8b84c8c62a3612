/*
 * Contract for system configuration: settings grouped into types by organization level, updates by
 * entity or by code and value, a JSON-shaped lookup by name, and entity lookups by code or id.
 */
package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.syms.bean.MdpJsonRst;
import com.ralvalor.pams.syms.bean.MdpSysConfigType;
import com.ralvalor.pams.syms.entity.SystemConfig;

import java.util.List;

public interface MdpSystemConfigService {
	
	List<MdpSysConfigType> getByType(String orgLevel);
	
	void update(SystemConfig systemConfig);
	
	void update(String code,String value);
	
	void save(SystemConfig systemConfig);
	
	/**
	 * 根据配置项名称查询
	 * @param configName
	 * @return
	 */
	MdpJsonRst getByName(String configName);
	
	SystemConfig getByCode(String code);
	
	/**根据id获取配置项*/
	SystemConfig getById(String id);
	
}
