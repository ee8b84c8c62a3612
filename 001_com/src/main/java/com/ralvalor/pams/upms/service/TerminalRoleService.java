package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;

import java.util.List;

/**
 * Same operations as SysRoleService, except that a role's powers are GprsMenu terminal menus
 * rather than SysPower entries. The update...ByRoleid methods replace a role's whole person,
 * department, group or power assignment with the ids given; they do not merge with what is already
 * assigned.
 */
public interface TerminalRoleService {

	/**
	 * 
	 * 根据角色Id查询角色
	 * @MethodName: queryRoleById 
	 * @param roleId
	 * @return Role 
	 * @Description: 
	 * @Return Role
	 */
	Role queryRoleById(String roleId);

	/**
	 * 根据角色对象查询列表
	 * @MethodName: queryRoleList 
	 * @param role
	 * @param page
	 * @return List<Role> 
	 * @Description: 
	 * @Return List<Role>
	 */
	List<Role> queryRoleList(Role role, Page page);

	/**
	 * 角色查询
	 * @MethodName: queryRoleList 
	 * @param queryBean
	 * @param page
	 * @return List<Role> 
	 * @Description: 
	 * @Return List<Role>
	 */
	List<Role> queryRoleList(QueryRoleBean queryBean, Page page);

	/**
	 * 根据角色查询角色对应的人员列表
	 * @MethodName: queryPersonListByRole 
	 * @param role
	 * @return List<Person> 
	 * @Description: 
	 * @Return List<Person>
	 */
	List<Person> queryPersonListByRole(Role role);

	/**
	 * 根据角色查询组列表
	 * @MethodName: queryGroupListByRole 
	 * @param role
	 * @return List<BimsGroup> 
	 * @Description: 
	 * @Return List<BimsGroup>
	 */
	List<BimsGroup> queryGroupListByRole(Role role);

	/**
	 * 添加角色
	 * @MethodName: addRole 
	 * @param role
	 * @return Role 
	 * @Description: 
	 * @Return Role
	 */
	Role addRole(Role role);

	/**
	 * 修改角色
	 * @MethodName: updateRole 
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updateRole(Role role);

	/**
	 * 根据角色对象删除角色 
	 * @MethodName: deleteRole 
	 * void
	 * @Description: 
	 * @Return void
	 */
	void deleteRole(Role role);

	/**
	 * 根据角色修改用户角色数据
	 * @MethodName: updatePersonRoleByRoleid 
	 * @param roleId
	 * @param personIds
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updatePersonRoleByRoleid(String roleId, String[] personIds);
	
	/**
	 * 根据角色修改用户和部门角色数据
	 * @MethodName: updatePersonAndDepRoleByRoleid 
	 * @param roleId
	 * @param personIds
	 * @param depIds
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updatePersonAndDepRoleByRoleid(String roleId, String[] personIds,
			String[] depIds);
	
	/**
	 * 根据角色修改用户组角色数据
	 * @MethodName: updateGroupRoleByRoleid 
	 * @param roleId
	 * @param groupIds
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updateGroupRoleByRoleid(String roleId, String[] groupIds);

	
	/**
	 * 根据角色更新终端权限
	 * @MethodName: updateTerminalRolePowerByRoleid 
	 * @param roleid
	 * @param powerid
	 * void
	 * @Description: 
	 * @Return void
	 */
	void updateTerminalRolePowerByRoleid(String roleid, String[] powerid);

	/**
	 * 根据角色查询角色对应的终端权限数据
	 * @MethodName: queryTerminalRolePower 
	 * @param role
	 * @return List<GprsMenu> 
	 * @Description: 
	 * @Return List<GprsMenu>
	 */
	List<GprsMenu> queryTerminalRolePower(Role role);

	
	/**
	 * 查询所有的移动终端权限
	 * @MethodName: queryTerminalPowerList 
	 * @return List<GprsMenu> 
	 * @Description: 
	 * @Return List<GprsMenu>
	 */
	List<GprsMenu> queryTerminalPowerList();

	
	/**
	 * Reports a yes/no answer for the given role. The same signature in SysRoleService is
	 * documented as the role existence check.
	 */
	boolean queryRole(Role role);
	
}
