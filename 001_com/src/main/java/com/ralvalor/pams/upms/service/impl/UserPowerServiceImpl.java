/*
 * Answers permission questions about people: which persons match a search, which system or
 * terminal roles a person holds, and which system powers and terminal menus a person reaches.
 * Effective permissions come from the union of the person's own roles, their groups' roles, and
 * the roles of the departments that DepManageService.getHLDep returns for the person's department.
 * Only entries with status "1" are kept, and terminal menus also need every ancestor enabled.
 * Roles of type "2" count as terminal and all others as system, both when listing a person's role
 * ids and when replacing one kind while keeping the other.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.dao.SysPowerDao;
import com.ralvalor.pams.upms.dao.SysRoleDao;
import com.ralvalor.pams.upms.dao.TerminalPowerDao;
import com.ralvalor.pams.upms.dao.TerminalRoleDao;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserPowerServiceImpl implements UserPowerService {

	@Autowired
	private BimsGroupDao bimsGroupDao;
	@Autowired
	private PersonDao personDao;
	@Autowired
	private SysRoleDao sysRoleDao;
	@Autowired
	private TerminalRoleDao terminalRoleDao;
	@Autowired
	private SysPowerDao sysPowerDao;
	@Autowired
	private TerminalPowerDao terminalPowerDao;

	@Autowired
	private UserManageService userManageService;

	@Autowired
	private DepManageService depManageService;
	
	private static Logger log = Logger.getLogger(UserPowerServiceImpl.class);

	@Override
	public List<Person> queryPersonList(QueryPersonBean queryBean, String controlDepIds, Page page) {
		// Both queries start with "where 1=1" so every filter can be appended as an "and" clause;
		// they grow in step so the count and the page apply the same conditions.
		StringBuilder selectHql = new StringBuilder("from Person as person where 1=1 ");
		StringBuilder countHql = new StringBuilder("select count(*) from Person as person where 1=1 ");

		List<String> paramList = new ArrayList<String>();

		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			// Each non-blank field adds one placeholder and one parameter in the same order,
			// wrapped in % for a substring match; code "A1" alone gives "... where 1=1 and
			// person.code like ? " with parameters ["%A1%"].
			paramList.add("%" + queryBean.getCode() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + queryBean.getName() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and person.mobile like ? ");
			countHql.append("and person.mobile like ? ");
			paramList.add("%" + queryBean.getMobile() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%" + queryBean.getIdentifier() + "%");
		}
		return   personDao.queryPersonListByHql(countHql.toString(), selectHql.toString(),paramList.toArray(), page);
	}

	@Override
	public List<Role> queryRoleListByPerson(Person person, String type) {
		if (person != null) {
			Person p = personDao.queryPersonById(person.getId()); // 查找出该人所有的角色
			List<Role> rlist = p.getRoleList();
			List<Role> roleList = null;
			// Type "1" reloads every role of the person through the system role DAO, type "2"
			// through the terminal role DAO; the roles are not filtered by their own type here.
			if (StringUtils.isNotBlank(type) && type.equals("1")) { // 查找系统角色
				for (int i=0;i<rlist.size();i++) {
					// The list is created on the first role, so a person with no roles gets null
					// rather than an empty list, as do a null person and any other type value.
					if (roleList == null) {
						roleList = new ArrayList<Role>();
					}
					Role role = sysRoleDao.queryRoleById(rlist.get(i)
							.getId());
					roleList.add(role);
				}
				return roleList;
			} else if (StringUtils.isNotBlank(type) && type.equals("2")) { // 查找终端角色
				for (int i=0;i<rlist.size();i++) {
					if (roleList == null) {
						roleList = new ArrayList<Role>();
					}
					Role role = terminalRoleDao.queryRoleById(rlist.get(i).getId());
					roleList.add(role);
				}
				return roleList;
			}
		}
		return null;
	}

	@Override
	public List<SysPower> querySysRolePower(Role role) {
		Role p = sysRoleDao.queryRoleById(role.getId());
		return p.getSysPowerSet();
	}

	@Override
	public List<GprsMenu> queryTerminalRolePower(Role role) {
		Role p = terminalRoleDao.queryRoleById(role.getId());
		return p.getGprsMenuSet();
	}

	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void updatePersonRoleByPersonid(String person_id, String roleIds,
			String type) {
		// 根据人员id查找到该人
		Person person = personDao.queryPersonById(person_id);
		// 对该人的角色进行修改，保留另一类型的原有角色
		String sysRoleIds = "";
		String terminalRoleIds = "";
		for(Role role : person.getRoleList()){

			if("2".equals(role.getType())){
				terminalRoleIds += role.getId() + ",";
			}else{
				sysRoleIds += role.getId()+ ",";
			}
		}
		if(!"".equals(sysRoleIds)){
			sysRoleIds = sysRoleIds.substring(0,sysRoleIds.length()-1);
		}
		if(!"".equals(terminalRoleIds)){
			terminalRoleIds = terminalRoleIds.substring(0,terminalRoleIds.length()-1);
		}

		// The kind being edited is replaced by roleIds and the other kind is appended unchanged:
		// existing s1 (system) and t1 (terminal) with type "sysRole" and roleIds "s2" give
		// "s2,t1", dropping s1 and keeping t1.
		if("sysRole".equals(type)){//修改系统角色
			roleIds += "," + terminalRoleIds;
		}else{
			roleIds += "," + sysRoleIds;
		}
		String[] roleArray = roleIds.split(",");
		
		List<Role> roleList = new ArrayList<Role>();
		for (int i = 0; i < roleArray.length; i++) {
			// Empty pieces come from an empty roleIds or an empty kept list; roleIds "" with kept
			// "t1" gives ",t1", whose first piece is skipped.
			if (StringUtils.isEmpty(roleArray[i])) {
				continue;
			}
			// Every id, of either kind, is loaded through the system role DAO.
			Role r = sysRoleDao.queryRoleById(roleArray[i]);
			roleList.add(r);
		}
		// The new list replaces the roles on the loaded person entity; no explicit save call
		// follows.
		person.setRoleList(roleList);
	}

	@Override
	public Map<String, SysPower> queryPersonRoleList(String person_id) {
		Person person = userManageService.queryPersonById(person_id);
		Map<String, SysPower> map = new HashMap<String, SysPower>();

		if (person != null) {
			Set<Role> rolSet = new HashSet<Role>();
			List<Role> roleList = person.getRoleList();
			// The set drops duplicates of a role reached by more than one path, such as a role
			// held both directly and through a group.
			rolSet.addAll(roleList);

			List<BimsGroup> groupList = person.getGroupList();
			for (BimsGroup group : groupList) {
				rolSet.addAll(group.getRoleList());
			}

			List<Department> depList = depManageService.getHLDep(person
					.getDepartment().getId());
			for (Department dep : depList) {
				rolSet.addAll(dep.getRoleList());
			}

			for (Role role : rolSet) {
				for (SysPower sysPower : role.getSysPowerSet()) {
					// Keyed by power id, the first role to supply a power wins, and only powers
					// with status "1" are added.
					if (!map.containsKey(sysPower.getId())) {
						if (sysPower.getStatus().equals("1")){
							map.put(sysPower.getId(), sysPower);					
						}
					}
				}
			}
		}
		return map;
	}

	@Override
	public Map<String, GprsMenu> queryPersonTerminalPowerList(String person_id) {
		Person person = userManageService.queryPersonById(person_id);
		Map<String, GprsMenu> map = new HashMap<String, GprsMenu>();

		if (person != null) {
			Set<Role> rolSet = new HashSet<Role>();
			List<Role> roleList = person.getRoleList();
			rolSet.addAll(roleList);

			List<BimsGroup> groupList = person.getGroupList();
			for (BimsGroup group : groupList) {
				rolSet.addAll(group.getRoleList());
			}

			List<Department> depList = depManageService.getHLDep(person
					.getDepartment().getId());
			for (Department dep : depList) {
				rolSet.addAll(dep.getRoleList());
			}

			for (Role role : rolSet) {
				for (GprsMenu gprsPower : role.getGprsMenuSet()) {
					if (!map.containsKey(gprsPower.getN_id())) {
						// A menu is kept only if its own status is "1" and every ancestor is
						// enabled; each check walks the parent chain with one DAO lookup per
						// level.
						if (gprsPower.getC_zt().equals("1") && checkParentEnableGprsMenu(gprsPower.getC_fjcd()))
							map.put(gprsPower.getN_id(), gprsPower);
					}
				}
			}
		}
		return map;
	}

	/**
	 * 检测父节点是否有效。
	 * 仅当该父节点及其所有上级节点都是有效的（或不存在），则返回true，反之则返回false。
	 */
	private boolean checkParentEnableGprsMenu(String parentId){
		if(parentId == null)
			return true;
		GprsMenu gm = terminalPowerDao.queryById(parentId);
		if(gm == null)
			return true;
		// A menu whose parent P has status "1" and whose grandparent Q has "0" gives check(P),
		// then check(Q), which returns false; a null parent id or a missing record ends the walk
		// with true.
		if("1".equals(gm.getC_zt())){
			return checkParentEnableGprsMenu(gm.getC_fjcd());
		}else{
			return false;
		}
	}

	@Override
	public String getPersonSysRoles(String personId)
	{
		Person p = userManageService.queryPersonById(personId);
		List<Role> rolelist = p.getRoleList();
		String roleId = "";
		for (Role role : rolelist) {
			// Collects ids of roles not of type "2", each followed by a comma, so roles r1 and r2
			// give "r1,r2," and no such roles give an empty string.
			if (!role.getType().equals("2"))
				roleId += role.getId() + ",";
		}
		return roleId;
	}

	@Override
	public String getPersonTerminalRoles(String personId)
	{
		Person p = userManageService.queryPersonById(personId);
		List<Role> rolelist = p.getRoleList();
		String roleId = "";
		for (Role role : rolelist) {
			// Same format as getPersonSysRoles, for roles of type "2" only.
			if (role.getType().equals("2"))
				roleId += role.getId() + ",";
		}
		return roleId;
	}

	@Override
	public boolean judgeIsSuperAdmin(Person person) {
		// Only the person's directly assigned roles are compared with one fixed role id; roles
		// reached through groups or departments do not count.
		for (Role role : person.getRoleList()){
			if ("40288cef41a15e770141a15e870f0002".equals(role.getId()))
				return true;
		}
		return false;
	}
}
