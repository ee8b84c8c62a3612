package com.ralvalor.pams.syms.dao;

import com.ralvalor.pams.syms.entity.SystemConfig;

import java.util.List;

/**
 * Two-level configuration: groups have a null type and their items hold the group in type.
 * getByType(null) returns the groups.
 */
public interface SystemConfigDao {

	/**
	 * 保存对象
	 * 
	 * @param config 对象
	 * @return 对象
	 */
    SystemConfig save(SystemConfig config);

	/**
	 * 修改对象
	 * 
	 * @param config
	 * @return void
	 */
    void update(SystemConfig config);
	
	/**
	 * 根据类型获的二级配置列表
	 * 
	 * @param type
	 * @return {@link  List}
	 */
	List<SystemConfig> getByType(String type);
	
	/**
	 * 根据代码获取配置
	 * 
	 * @param code
	 * @return {@link  SystemConfig}
	 */
	SystemConfig getByCode(String code);
	
	/**
	 * 根据id获得对象
	 * 
	 * @param id
	 * @return {@link  SystemConfig}
	 */
    SystemConfig getById(String id);
}
