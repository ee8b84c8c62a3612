package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;

/**
* @ClassName: SysRoleService
* @Description: 系统角色接口类
 */
public interface SysRoleService {
	
	/**
	 * 
	* @MethodName: queryRoleById 
	* @param roleid 角色ID
	* @return Role 角色对象
	* @Description: 根据ID查询角色对象
	* @Return Role
	 */
	Role queryRoleById(String roleid);

	/**
	 * 
	* @MethodName: queryRoleList 
	* @param role 角色对象
	* @param page 分页
	* @return List<Role> 角色列表
	* @Description: 查询角色列表
	* @Return List<Role>
	 */
	List<Role> queryRoleList(Role role, Page page);

	/**
	 * 
	* @MethodName: queryRoleList 
	* @param queryrolebean 角色查询对象
	* @param page 分页
	* @return List<Role> 角色列表
	* @Description: 查询角色列表
	* @Return List<Role>
	 */
	List<Role> queryRoleList(QueryRoleBean queryrolebean, Page page);
	
	/**
	 * 
	* @MethodName: querySysRoleList 
	* @return List<Role> 角色对象
	* @Description: 查询系统角色列表
	* @Return List<Role>
	 */
	List<Role> querySysRoleList();

	/**
	 * 
	* @MethodName: queryPersonListByRole 
	* @param role 角色对象
	* @return List<Person> 用户列表
	* @Description: 根据角色对象查询角色中的用户
	* @Return List<Person>
	 */
	List<Person> queryPersonListByRole(Role role);
	
	/**
	 * 
	* @MethodName: queryGroupListByRole 
	* @param role 角色对象
	* @return List<BimsGroup> 用户组列表
	* @Description: 根据角色对象查询角色中的用户组
	* @Return List<BimsGroup>
	 */
	List<BimsGroup> queryGroupListByRole(Role role);

	/**
	 * 
	* @MethodName: addRole 
	* @param role 角色对象
	* @return Role 角色对象
	* @Description: 添加角色
	* @Return Role
	 */
	Role addRole(Role role);

	/**
	 * 
	* @MethodName: updateRole 
	* @param role 角色对象
	* @Description: 修改角色
	* @Return void
	 */
	void updateRole(Role role);

	/**
	 * 
	* @MethodName: deleteRole 
	* @param role 角色对象
	* @Description: 删除角色
	* @Return void
	 */
	void deleteRole(Role role);

	/**
	 * 
	* @MethodName: updatePersonRoleByRoleid 
	* @param role_id 角色ID
	* @param person_id 用户ID
	* @Description: 根据角色ID修改角色-用户信息
	* @Return void
	 */
	void updatePersonRoleByRoleid(String role_id, String[] person_id);
	
	/**
	 * 
	* @MethodName: updatePersonAndDepRoleByRoleid 
	* @param role_id 角色ID
	* @param person_id 用户ID
	* @param dep_id 部门ID
	* @Description: 根据角色ID修改角色-用户+部门信息
	* @Return void
	 */
	void updatePersonAndDepRoleByRoleid(String role_id, String[] person_id,
			String[] dep_id);
	
	/**
	 * 
	* @MethodName: updateGroupRoleByRoleid 
	* @param role_id 角色ID
	* @param group_id 用户组ID
	* @Description: 根据角色ID修改角色-用户组信息
	* @Return void
	 */
	void updateGroupRoleByRoleid(String role_id, String[] group_id);
	
	/**
	 * 
	* @MethodName: updateSysRolePowerByRoleid 
	* @param roleid 角色ID
	* @param powerid 权限列表
	* @Description: 根据角色修改系统角色的权限
	* @Return void
	 */
	void updateSysRolePowerByRoleid(String roleid, String[] powerid);
	
	/**
	 * 
	* @MethodName: querySysRolePower 
	* @param role 角色
	* @return List<SysPower> 权限列表
	* @Description: 根据角色查询角色权限
	* @Return List<SysPower>
	 */
	List<SysPower> querySysRolePower(Role role);

	/**
	 * 
	* @MethodName: querySysPowerList 
	* @return List<SysPower> 权限列表
	* @Description: 查询所有权限
	* @Return List<SysPower>
	 */
	List<SysPower> querySysPowerList();
	
	/**
	 * 
	* @MethodName: queryDefaultRoleList 
	* @return List<Role> 角色列表
	* @Description: 查询默认角色列表
	* @Return List<Role>
	 */
	List<Role> queryDefaultRoleList();
	
	
	/**
	 * 
	* @MethodName: queryRole 
	* @param role 角色对象
	* @return boolean 是否存在
	* @Description: 查询角色是否存在
	* @Return boolean
	 */
	boolean queryRole(Role role);
	
	
	/**
	 * 构造分组树的JSON数据，groupid中包含的分组标记为选中
	 */
	String getGroupTreeChild(String id, String personId,
			String controlDesps, String groupid);
	
}
