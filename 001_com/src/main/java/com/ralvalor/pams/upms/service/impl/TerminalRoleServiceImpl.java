/*
 * Maintains terminal roles and the people, departments, groups and terminal menu permissions bound
 * to them, mostly by delegating to TerminalRoleDao. Each update...ByRoleid method follows one
 * pattern inside a transaction. It loads the role, sets the chosen association to null and saves,
 * then looks up each supplied id through that association's DAO, attaches the resulting list and
 * saves again. Read methods for a role's members or permissions reload the role by id and return
 * the list held on the entity. TerminalPowerServiceImpl calls queryRoleList here to check whether
 * a permission is still bound to a role.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.dao.TerminalPowerDao;
import com.ralvalor.pams.upms.dao.TerminalRoleDao;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.TerminalRoleService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalRoleServiceImpl implements TerminalRoleService {

	@Autowired
	private TerminalRoleDao  terminalRoleDao ;
	@Autowired
	private TerminalPowerDao terminalPowerDao;
	@Autowired
	private PersonDao personDao;
	@Autowired
	private BimsGroupDao bimsGroupDao;
	@Autowired
	private DepartmentDao departmentDao;
	
	@Override
	public Role queryRoleById(String roleid) {
		return terminalRoleDao.queryRoleById(roleid);
	}

	@Override
	public List<Role> queryRoleList(Role role, Page page) {
		// TerminalPowerServiceImpl passes an empty Role and a null page here to read all roles.
		return terminalRoleDao.queryRoleList(role,page);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public Role addRole(Role role) {
		return terminalRoleDao.addRole(role);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateRole(Role role) {
		terminalRoleDao.updateRole(role);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteRole(Role role) {
		terminalRoleDao.deleteRole(role);
	}	
	
	@Override
	public List<GprsMenu> queryTerminalRolePower(Role role) {
		// Only the role's id is read from the argument; the permission list comes from the freshly
		// loaded role.
		Role p = terminalRoleDao.queryRoleById(role.getId());
		return p.getGprsMenuSet();
	}	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void updatePersonRoleByRoleid(String role_id, String person_id[]) {
		// 根据角色id查找到该角色
		Role r = terminalRoleDao.queryRoleById(role_id);
		// 将该角色对应的人置空
		r.setPersonSet(null);
		// 保存
		terminalRoleDao.updateRole(r);
		// 根据人员id查找人员
		List<Person> p_list=new ArrayList<Person>();
		// Expects a non-null array; each id is looked up in array order and adds one entry, so the
		// new person list replaces the old one entirely rather than merging with it.
		for(int i=0;i<person_id.length;i++){
			Person p = personDao.queryPersonById(person_id[i]);
			p_list.add(p);
		}
		// 通告该角色绑定的人，并保存
		r.setPersonSet(p_list);
		
		terminalRoleDao.updateRole(r);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void updatePersonAndDepRoleByRoleid(String role_id,
			String[] person_id, String[] dep_id) {
		// 根据角色id查找到该角色
		Role r = terminalRoleDao.queryRoleById(role_id);
		// 将该角色对应的人和部门置空
		r.setPersonSet(null);
		// Both associations are cleared before either new list is built, so any person or
		// department not passed in is dropped from the role.
		r.setDepartmentSet(null);
		// 保存
		terminalRoleDao.updateRole(r);
		// 根据人员id查找人员
		List<Person> p_list=new ArrayList<Person>();
		// A null array leaves its list empty, so passing null for person_id or dep_id removes all
		// people or all departments from the role.
		if(person_id!=null){
			for(int i=0;i<person_id.length;i++){
				Person p = personDao.queryPersonById(person_id[i]);
				p_list.add(p);
			}
		}
		List<Department> d_list=new ArrayList<Department>();
		if(dep_id!=null){
			// 根据部门id查找部门
			for(int i=0;i<dep_id.length;i++){
				Department d = departmentDao.queryDepartmentById(dep_id[i]);
				d_list.add(d);
			}
		}
		// 通告该角色绑定的人，并保存
		r.setPersonSet(p_list);
		// 通告该角色绑定的部门，并保存
		r.setDepartmentSet(d_list);
		// Saves the role with both rebuilt lists in a single update.
		terminalRoleDao.updateRole(r);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateGroupRoleByRoleid(String role_id, String group_id[]) {
		// 根据角色id查找到该角色
		Role r = terminalRoleDao.queryRoleById(role_id);
		// 将该角色对应的组置空
		r.setGroupSet(null);
		// 保存
		terminalRoleDao.updateRole(r);
		// 根据组id查找组
		List<BimsGroup> g_list=new ArrayList<BimsGroup>();
		// As with people, the group array must be non-null, and its groups replace the previous
		// set rather than extend it.
		for(int i=0;i<group_id.length;i++){
			BimsGroup g = bimsGroupDao.queryGroupById(group_id[i]);
			g_list.add(g);
		}
		// 通告该角色绑定的组，并保存
		r.setGroupSet(g_list);
		
		terminalRoleDao.updateRole(r);
	}	
	@Override
	public List<Person> queryPersonListByRole(Role role) {
		Role p = terminalRoleDao.queryRoleById(role.getId());
		return p.getPersonSet();
	}
	@Override
	public List<BimsGroup> queryGroupListByRole(Role role) {
		Role p = terminalRoleDao.queryRoleById(role.getId());
		return p.getGroupSet();
	}	
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateTerminalRolePowerByRoleid(String roleid, String powerid[]) {
		// 根据角色id查找到该角色
		Role r = terminalRoleDao.queryRoleById(roleid);
		// 将该角色对应的终端权限置空
		r.setGprsMenuSet(null);
		// 保存
		terminalRoleDao.updateRole(r);
		// 根据权限id查找终端权限
		List<GprsMenu> terminalPowerList=new ArrayList<>();
		// Each power id is resolved with TerminalPowerDao.queryById, the same lookup
		// TerminalPowerServiceImpl uses, and the list replaces all previous terminal permissions
		// of the role.
		for(int i=0;i<powerid.length;i++){
			GprsMenu p = terminalPowerDao.queryById(powerid[i]);
			terminalPowerList.add(p);
		}
		// 通告该角色绑定的终端权限，并保存
		r.setGprsMenuSet(terminalPowerList);
		terminalRoleDao.updateRole(r);
	}
	
	@Override
	public List<GprsMenu> queryTerminalPowerList() {
		// Returns the full list from the DAO's querySysPowerList, with no filter or paging.
		return terminalPowerDao.querySysPowerList();
	}

	@Override
	public List<Role> queryRoleList(QueryRoleBean role, Page page) {
		return terminalRoleDao.queryRoleList(role,page);
	}
	
	//检测是否有同名称的角色
	@Override
	public boolean queryRole(Role role) {
		return terminalRoleDao.queryRole(role);
	}
	
}
