/*
 * Spring service for roles. Plain lookups and saves go to SysRoleDao, while the association
 * methods rewrite which persons, departments, groups and powers a role holds. Each association
 * update loads the role, saves it with the collection set to null, rebuilds the collection by
 * loading every id through the matching DAO, and saves again, all inside one REQUIRED transaction.
 * The collection queries reload the role by id and return its list. getGroupTreeChild separately
 * turns a person's groups into tree JSON, with the chosen groups marked.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.dao.SysPowerDao;
import com.ralvalor.pams.upms.dao.SysRoleDao;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysRoleServiceImpl implements SysRoleService {
	
	@Autowired
	private SysRoleDao sysRoleDao;
	@Autowired
	private PersonDao personDao;
	@Autowired
	private SysPowerDao sysPowerDao;
	@Autowired
	private BimsGroupDao bimsGroupDao;
	@Autowired
	private DepartmentDao departmentDao;
	/**
	 * Used only by getGroupTreeChild to fetch the groups for the tree.
	 */
	@Autowired
	private GroupManageService groupManageService; 
	
	@Override
	public Role queryRoleById(String roleid) {
		return sysRoleDao.queryRoleById(roleid);
	}

	@Override
	public List<Role> queryRoleList(Role role, Page page) {
		return sysRoleDao.queryRoleList(role, page);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Role addRole(Role role) {
		return sysRoleDao.addRole(role);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateRole(Role role) {
		sysRoleDao.updateRole(role);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteRole(Role role) {
		sysRoleDao.deleteRole(role);
	}


	@Override
	public List<SysPower> querySysRolePower(Role role) {
		// Only role.getId() is read from the argument. The role is reloaded, so the returned list
		// is the one held by the loaded entity.
		Role p = sysRoleDao.queryRoleById(role.getId());
		return p.getSysPowerSet();
	}

	@Override
	public List<Role> querySysRoleList() {
		return sysRoleDao.querySysRoleList();
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updatePersonRoleByRoleid(String role_id, String[] person_id) {
		
		// Replaces the whole person set. For example, person_id {"a","b"} leaves the role with
		// exactly persons a and b, whatever it held before. person_id must not be null, since the
		// loop runs after the clearing update.
		Role r = sysRoleDao.queryRoleById(role_id);
		r.setPersonSet(null);
		sysRoleDao.updateRole(r);
		
		List<Person> personList = new ArrayList<Person>();
		for (int i = 0; i < person_id.length; i++) {
			Person p = personDao.queryPersonById(person_id[i]);
			personList.add(p);
		}
		r.setPersonSet(personList);
		sysRoleDao.updateRole(r);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updatePersonAndDepRoleByRoleid(String role_id, String[] person_id,
			String[] dep_id) {
		// Both sets are replaced together, so a caller changing only the persons must still pass
		// the current dep_id values. A null array counts as empty and clears that set.
		Role r = sysRoleDao.queryRoleById(role_id);
		r.setPersonSet(null);
		r.setDepartmentSet(null);
		sysRoleDao.updateRole(r);
		
		List<Person> personList = new ArrayList<Person>();
		if (person_id != null){
			for (int i = 0; i < person_id.length; i++) {
				Person p = personDao.queryPersonById(person_id[i]);
				personList.add(p);
			}
		}
		List<Department> depList = new ArrayList<Department>();
		if (dep_id != null){
			for (int i = 0; i < dep_id.length; i++) {
				Department d = departmentDao.queryDepartmentById(dep_id[i]);
				depList.add(d);
			}
		}
		r.setPersonSet(personList);
		r.setDepartmentSet(depList);
		sysRoleDao.updateRole(r);
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateGroupRoleByRoleid(String role_id, String[] group_id) {
		
		// Same replace pattern for groups; group_id must not be null.
		Role r = sysRoleDao.queryRoleById(role_id);
		r.setGroupSet(null);
		sysRoleDao.updateRole(r);
		
		List<BimsGroup> groupList = new ArrayList<BimsGroup>();
		for (int i = 0; i < group_id.length; i++) {
			BimsGroup g = bimsGroupDao.queryGroupById(group_id[i]);
			groupList.add(g);
		}
		r.setGroupSet(groupList);
		sysRoleDao.updateRole(r);
	}

	@Override
	public List<Person> queryPersonListByRole(Role role) {
		Role p = sysRoleDao.queryRoleById(role.getId());
		return p.getPersonSet();
	}
	
	@Override
	public List<BimsGroup> queryGroupListByRole(Role role) {
		Role p = sysRoleDao.queryRoleById(role.getId());
		return p.getGroupSet();
	}

	@Override
	public List<SysPower> querySysPowerList() {
		return sysPowerDao.querySysPowerList();
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateSysRolePowerByRoleid(String roleid, String[] powerid) {
		// Same replace pattern for powers. Each id is loaded through SysPowerDao.queryById, and
		// powerid must not be null.
		Role r = sysRoleDao.queryRoleById(roleid);
		r.setSysPowerSet(null);
		sysRoleDao.updateRole(r);
		
		List<SysPower> sysPowerList = new ArrayList<SysPower>();
		for (int i = 0; i < powerid.length; i++) {
			SysPower p = sysPowerDao.queryById(powerid[i]);
			sysPowerList.add(p);
		}
		r.setSysPowerSet(sysPowerList);
		sysRoleDao.updateRole(r);
	}


	@Override
	public List<Role> queryRoleList(QueryRoleBean queryrolebean, Page page) {
		
		return sysRoleDao.queryRoleList(queryrolebean,page);
	}


	@Override
	public List<Role> queryDefaultRoleList() {
		
		return sysRoleDao.queryDefaultRoleList();
	}


	@Override
	public boolean queryRole(Role role) {
		return sysRoleDao.queryRole(role);
	}
	
	
	@Override
	public String getGroupTreeChild(String id,String personId,
			String controlDesps,String groupid) {
		String jsonlist = "";
		QueryGroupBean queryGroupBean = new QueryGroupBean();
		// Only groups created by personId with type "1" are requested. controlDesps is passed
		// through to the group service, and no page is given.
		queryGroupBean.setCreatorID(personId);
		queryGroupBean.setType("1");
		List<BimsGroup> list = groupManageService.queryGroupList(queryGroupBean,
				controlDesps, null);
		List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();

		for (BimsGroup code : list) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("id", code.getId());
			// Each group must have a department, whose name is appended after a hyphen to form the
			// node text.
			map1.put("text", code.getName()+"-"+code.getDepartment().getName());
			
			// groupid must not be null. For example, groupid "g1,g3" with groups g1, g2 and g3
			// gives g1 and g3 a checked value of true, while g2 gets no checked key at all.
			String[] groupids = groupid.split(",");
			for (int i = 0; i < groupids.length; i++) {
				if (code.getId().equals(groupids[i])) {
					map1.put("checked", true);						
				}
			}
			treelist.add(map1);
		}
		
		// The result is a JSON array of objects with id, text and an optional checked key. When id
		// is non-blank, that bare array is the return value, since id is used only for the
		// blankness check below.
		jsonlist = Util.toJsonStr(treelist);
		// 无父节点id时包一层根节点
		if (StringUtils.isBlank(id)) {
			// For example, with id null and one group, the output is a single root object whose
			// children field holds that one-element array.
			jsonlist = "[{\"text\":\"分组列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"
					+ jsonlist
					+"}]";
		}
		return jsonlist;
	}
}
