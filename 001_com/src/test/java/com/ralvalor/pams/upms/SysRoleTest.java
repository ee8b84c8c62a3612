/*
 * Exercises the system role controller end to end with a logged-in mock session. It creates,
 * renames and deletes a role, checks duplicate names, and gives a role persons, departments,
 * groups and menus, each read back through the forward pages or tree endpoints. A role cannot be
 * deleted while it still has persons or groups, so those links are undone first. The super-admin
 * test changes that role's persons through the page and restores the earlier persons and
 * departments through SysRoleService in a finally block. The static helpers newRole and checked
 * are also used by the terminal role and user power tests.
 */
package com.ralvalor.pams.upms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.syms.AdminPageTest;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** System roles: the roles themselves, and the persons, departments, groups and menus they hold. */
public class SysRoleTest extends AdminPageTest {

	static final String R = "/upms/sysRoleController/";

	/**
	 * Id of the seeded super-admin role; the administrator, person "0", is expected to stay among
	 * its persons.
	 */
	static final String SUPER_ADMIN = "40288cef41a15e770141a15e870f0002";

	@Test
	public void manageSystemRoles() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/default/sysRole", view(s, R + "listSysRole.do", "menuId", "UPMS01", "parentId", "UPMS"));
		assertEquals("upms/default/addSysRole", view(s, R + "forwardAddPage.do"));
		// A random six-character tag keeps role names unique between runs, so the duplicate-name
		// check hits only the role made here.
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String id = newRole(s, R, "1", "角色" + tag);
		assertEquals("角色已存在", json(s, R + "saveSysRole.do", "name", "角色" + tag, "type", "1").get("rtnMsg"));
		// the list shows each role's creator: the administrator for the super-admin role, none for a role without creator
		Map<Object, Object> creators = new HashMap<Object, Object>();
		for (Object row : json(s, R + "querySysRole.do", "page", "1", "rows", "1000").getJSONArray("rows")) {
			creators.put(((JSONObject) row).get("id"), ((JSONObject) row).get("creator_name"));
		}
		assertEquals("系统管理员", creators.get(SUPER_ADMIN));
		assertEquals("", creators.get("1")); // 开发平台开发者, seeded by 40_sso.sql without a creator

		assertEquals("upms/default/updateSysRole", view(s, R + "forwardUpdatePage.do", "id", id));
		assertEquals("角色" + tag, json(s, R + "getById.do", "id", id).get("lastflag"));
		// getById gives the current name as lastflag, and the update sends it back together with
		// the new name.
		assertEquals("0", json(s, R + "updateSysRole.do", "id", id, "type", "1", "lastflag", "角色" + tag, "name", "新" + tag, "seq", "3").get("rtnCode"));
		assertEquals("新" + tag, json(s, R + "getById.do", "id", id).get("name"));
		// A rename to an existing role name is refused, and the name stays as it was, which the
		// next assertion checks.
		assertEquals("角色已存在", json(s, R + "updateSysRole.do", "id", id, "type", "1", "lastflag", "新" + tag, "name", "超级管理员").get("rtnMsg"));
		assertEquals("新" + tag, json(s, R + "getById.do", "id", id).get("name"));

		assertEquals("0", json(s, R + "del.do", "id", id).get("rtnCode"));
		assertEquals(0, json(s, R + "querySysRole.do", "name", tag, "page", "1", "rows", "10").get("total"));
	}

	@Test
	public void rolesHoldPersonsDepartmentsGroupsAndMenus() throws Exception {
		MockHttpSession s = login();
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String id = newRole(s, R, "1", "角色" + tag), person = newPerson(tag), group = newGroup(tag);
		assertTrue(text(s, R + "getPersonTreeChild.do", "id", "8888888888").contains(person));
		assertTrue(text(s, R + "getDeptTreeChild.do").contains("\"text\""));

		// Giving the role a person and a department makes it undeletable; the person page forwards
		// to the group member page with both lists set as request attributes.
		assertEquals("0", json(s, R + "updatePersonRole.do", "id", id, "personid", person, "depid", "8888888888").get("rtnCode"));
		MvcResult page = call(s, R + "forwardPersonRolePage.do", "id", id);
		assertEquals("/bims/GroupManageControler/toGroupMember1.do", page.getResponse().getForwardedUrl());
		assertEquals(person, ((List<Person>) page.getRequest().getAttribute("personList")).get(0).getId());
		assertEquals("8888888888", ((List<Department>) page.getRequest().getAttribute("depList")).get(0).getId());
		assertEquals("该角色已分配给人员，不能删除", json(s, R + "del.do", "id", id).get("rtnMsg"));

		assertEquals("0", json(s, R + "updateGroupRole.do", "id", id, "groupid", group).get("rtnCode"));
		page = call(s, R + "forwardGroupRolePage.do", "id", id);
		assertEquals(group + ",", page.getModelAndView().getModel().get("groupid"));
		assertTrue(checked(page.getModelAndView().getModel().get("treelist")).contains(group));

		// powerid is a comma-separated list of menu ids; the power page's treeJson then has
		// exactly these two checked.
		assertEquals("0", json(s, R + "updateRolePower.do", "id", id, "powerid", "UPMS01,SYMS02").get("rtnCode"));
		page = call(s, R + "forwardRolePowerPage.do", "id", id);
		assertEquals("upms/default/sysRolePower", page.getModelAndView().getViewName());
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("SYMS02", "UPMS01")), checked(page.getModelAndView().getModel().get("treeJson")));
		assertTrue(checked(text(s, R + "getRolePowerTreeChild.do", "powerid", "UPMS01,SYMS02")).contains("SYMS02"));

		// Empty personid and depid remove the persons and departments, so the next delete is
		// stopped only by the group link, which is then removed directly in the database.
		json(s, R + "updatePersonRole.do", "id", id, "personid", "", "depid", "");
		assertEquals("该角色已分配给群组，不能删除", json(s, R + "del.do", "id", id).get("rtnMsg"));
		jdbc().update("delete from t_upms_group_role where group_id = ?", group);
		assertEquals("0", json(s, R + "del.do", "id", id).get("rtnCode"));
	}

	@Test
	public void theAdministratorKeepsTheSuperAdminRole() throws Exception {
		MockHttpSession s = login();
		// The service bean from the root context is used to snapshot the super-admin role's
		// persons and departments and to restore them afterwards.
		SysRoleService roles = rootContext.getBean(SysRoleService.class);
		Role superAdmin = roles.queryRoleById(SUPER_ADMIN);
		List<String> persons = new ArrayList<String>(), deps = new ArrayList<String>();
		superAdmin.getPersonSet().forEach(p -> persons.add(p.getId()));
		superAdmin.getDepartmentSet().forEach(d -> deps.add(d.getId()));
		String person = newPerson(UUID.randomUUID().toString().substring(0, 6));
		try {
			// Assigning only the new person, with a trailing comma, still leaves person "0" on the
			// role, as the set comparison below shows.
			assertEquals("0", json(s, R + "updatePersonRole.do", "id", SUPER_ADMIN, "personid", person + ",").get("rtnCode"));
			Set<String> now = new TreeSet<String>();
			roles.queryRoleById(SUPER_ADMIN).getPersonSet().forEach(p -> now.add(p.getId()));
			assertEquals(new TreeSet<String>(java.util.Arrays.asList("0", person)), now);
		} finally {
			// Runs even when an assertion fails, so the seeded role is never left with the test
			// person.
			roles.updatePersonAndDepRoleByRoleid(SUPER_ADMIN, persons.toArray(new String[0]), deps.toArray(new String[0]));
		}
	}

	/** Saves a role of the type through the page of that controller and gives its id. */
	static String newRole(MockHttpSession s, String controller, String type, String name) throws Exception {
		// The id is read back by querying the name, which depends on the name being unique so that
		// the first row is the new role.
		assertEquals("0", json(s, controller + "saveSysRole.do", "name", name, "type", type, "seq", "9", "flag", "1").get("rtnCode"));
		return json(s, controller + "querySysRole.do", "name", name, "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0).getString("id");
	}

	/** The ids checked in a tree (JSON text or list of nodes). */
	static Set<String> checked(Object tree) {
		Set<String> ids = new TreeSet<String>();
		// Takes either JSON text or an already parsed array and recurses into children, so checked
		// nodes at any depth are collected; for example
		// [{id:A,checked:true,children:[{id:B,checked:true}]}] gives {A, B}, and a node with a
		// missing or non-boolean checked value is treated as unchecked.
		for (Object node : tree instanceof String ? JSON.parseArray((String) tree) : (JSONArray) tree) {
			JSONObject n = (JSONObject) node;
			if (Boolean.TRUE.equals(n.get("checked"))) {
				ids.add(n.getString("id"));
			}
			if (n.get("children") != null) {
				ids.addAll(checked(n.getJSONArray("children")));
			}
		}
		return ids;
	}
}
