package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;
import java.util.Map;

/**
 * Per-person view of system powers (SysPower) and terminal powers (GprsMenu) granted through
 * roles. Unlike the role services, updatePersonRoleByPersonid takes both id sets as single strings
 * rather than arrays. The query...List methods return maps keyed by String, not lists.
 */
public interface UserPowerService {
	/**
	 * 获取用户列表
	 * @MethodName: queryPersonList 
	 * @param queryPersonBean
	 * @param controlDep_ids
	 * @param page
	 * @return List<Person> 
	 * @Description: 
	 * @Return List<Person>
	 */
	List<Person> queryPersonList(QueryPersonBean queryPersonBean,
			String controlDep_ids, Page page);

	/**
	 * 根据登录名或者对象查询角色对象
	 * @MethodName: queryRoleListByPerson 
	 * @param person
	 * @param string
	 * @return List<Role> 
	 * @Description: 
	 * @Return List<Role>
	 */
	List<Role> queryRoleListByPerson(Person person, String string);

	/**
	 * 根据角色查询权限集合
	 * @MethodName: querySysRolePower 
	 * @param role
	 * @return List<SysPower> 
	 * @Description: 
	 * @Return List<SysPower>
	 */
	List<SysPower> querySysRolePower(Role role);
	
	/**
	 * 根据角色查询终端权限集合
	 * @MethodName: queryTerminalRolePower 
	 * @param role
	 * @return List<GprsMenu> 
	 * @Description: 
	 * @Return List<GprsMenu>
	 */
	List<GprsMenu> queryTerminalRolePower(Role role);
	
	/**
	 * 根据用户ID修改用户及权限
	 * @MethodName: updatePersonRoleByPersonid 
	 * @param personid
	 * @param sysPower_ids
	 * @param terminalPower_ids
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updatePersonRoleByPersonid(String personid, String sysPower_ids,String terminalPower_ids);

	/**
	 * 查询用户角色名称集合
	 * @MethodName: queryPersonRoleList 
	 * @param id
	 * @return Map<String,SysPower> 
	 * @Description: 
	 * @Return Map<String,SysPower>
	 */
	Map<String, SysPower> queryPersonRoleList(String id);

	/**
	 * 查询用户终端角色集合
	 * @MethodName: queryPersonTerminalPowerList 
	 * @param id
	 * @return Map<String,GprsMenu> 
	 * @Description: 
	 * @Return Map<String,GprsMenu>
	 */
	Map<String, GprsMenu> queryPersonTerminalPowerList(String id);

	/**
	 * 当前用户权限角色
	 * @MethodName: getPersonSysRoles 
	 * @param personid
	 * @return String 
	 * @Description: 
	 * @Return String
	 */
	String getPersonSysRoles(String personid);

	/**
	 * 当前用户终端角色
	 * @MethodName: getPersonTerminalRoles 
	 * @param personid
	 * @return String 
	 * @Description: 
	 * @Return String
	 */
	String getPersonTerminalRoles(String personid);

	/**
	 * 判断是否是超级管理员
	 * @MethodName: judgeIsSuperAdmin 
	 * @param person
	 * @return boolean 
	 * @Description: 
	 * @Return boolean
	 */
	boolean judgeIsSuperAdmin(Person person);
}
