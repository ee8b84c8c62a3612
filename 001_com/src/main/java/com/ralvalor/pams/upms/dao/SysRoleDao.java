/*
 * Declares lookup, paged and unpaged listing, create, update and delete of Role records, plus
 * queryRole, which reports whether a role with the same type and name already exists.
 */
package com.ralvalor.pams.upms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.Role;

import java.util.List;

public interface SysRoleDao {

	public Role queryRoleById(String roleid);

	public List<Role> queryRoleList(Role role, Page page);

	public List<Role> queryRoleList(QueryRoleBean role, Page page);

	public List<Role> querySysRoleList();
	
	public Role addRole(Role role);
	
	public void updateRole(Role role);
	
	public void deleteRole(Role role);
	
	public List<Role> queryDefaultRoleList();
	
	//根据角色类型查询是否存在相同类型及名称
	public boolean queryRole(Role role);
}
