package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QuerySysPowerBean;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;

/**
* @ClassName: SysPowerService
* @Description: 系统权限接口类
 */
public interface SysPowerService {
	
	/**
	 * 
	* @MethodName: queryById 
	* @param moduleid  模块ID
	* @return SysPower 模块管理对象
	* @Description: 根据ID查询模块数据
	* @Return SysPower
	 */
	SysPower queryById(String moduleid);

	/**
	 * 
	* @MethodName: queryByCode 
	* @param code 模块名称
	* @return List<SysPower> 模块列表
	* @Description: 根据名称查询模块
	* @Return List<SysPower>
	 */
	List<SysPower> queryByCode(String code);

	/**
	 * 
	* @MethodName: updateModule 
	* @param syspower 模块管理对象
	* @Description: 修改
	* @Return void
	 */
	void updateModule(SysPower syspower);

	/**
	 * 
	* @MethodName: querySysPowerList 
	* @param syspower 模块管理实体类
	* @param page 分页
	* @return List<SysPower> 模块管理列表
	* @Description: 查询模块管理列表
	* @Return List<SysPower>
	 */
	List<SysPower> querySysPowerList(SysPower syspower, Page page);

	/**
	 * 
	* @MethodName: querySysPowerList 
	* @param querysyspowerbean 模块查询实体类
	* @param page 分页
	* @return List<SysPower> 模块管理列表
	* @Description: 查询模块管理列表
	* @Return List<SysPower>
	 */
	List<SysPower> querySysPowerList(QuerySysPowerBean querysyspowerbean, Page page);

	/**
	 * 
	* @MethodName: querySysPowerList 
	* @return List<SysPower>
	* @Description: 查询模块列表
	* @Return List<SysPower>
	 */
	List<SysPower> querySysPowerList();

	/**
	 * 
	* @MethodName: querySysParentidList 
	* @param parent_id 父ID
	* @return List<SysPower> 父模块
	* @Description: 根据父ID查询
	* @Return List<SysPower>
	 */
	List<SysPower> querySysParentidList(String parent_id);

	/**
	 * 
	* @MethodName: addModule 
	* @param syspower 模块对象
	* @return SysPower 返回对象
	* @Description: 新增系统权限
	* @Return SysPower
	 */
	SysPower addModule(SysPower syspower);
}
