/*
 * Declares the Role operations used for terminal roles: lookup by id, two paged filtered lists,
 * create, update, delete, and an existence check by name.
 */
package com.ralvalor.pams.upms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.Role;

import java.util.List;

public interface TerminalRoleDao {

	public Role queryRoleById(String roleid);

	public List<Role> queryRoleList(Role role, Page page);

	public List<Role> queryRoleList(QueryRoleBean role, Page page);
	
	public Role addRole(Role role);
	
	public void updateRole(Role role);
	
	public void deleteRole(Role role);
	
	public boolean queryRole(Role role);
}
