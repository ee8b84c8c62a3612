/*
 * Tests the terminal role controller, which uses the same action names as the system role
 * controller under its own path, with type 2. A terminal role is created, renamed, given a
 * terminal menu and a person, and the person's terminal powers are read back through
 * UserPowerService. Stopping the parent menu takes those powers away. Roles and menus cannot be
 * deleted while they are linked, so the links are cleared before cleanup. The helpers come from
 * SysRoleTest and TerminalPowerTest.
 */
package com.ralvalor.pams.upms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.syms.AdminPageTest;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Terminal roles: they hold terminal menus, and give them to the persons who hold the role. */
public class TerminalRoleTest extends AdminPageTest {

	private static final String R = "/upms/terminalRoleController/", T = TerminalPowerTest.T;

	@Test
	public void terminalRolesGiveTheirMenusToTheirPersons() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/default/terminalRole", view(s, R + "listSysRole.do", "menuId", "UPMS02", "parentId", "UPMS"));
		assertEquals("upms/default/addTerminalRole", view(s, R + "forwardAddPage.do"));
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String id = SysRoleTest.newRole(s, R, "2", "终端" + tag), person = newPerson(tag);
		assertEquals("角色已存在", json(s, R + "saveSysRole.do", "name", "终端" + tag, "type", "2").get("rtnMsg"));
		// A type 2 role does not show up in the system role list.
		assertEquals(0, json(s, SysRoleTest.R + "querySysRole.do", "name", "终端" + tag, "page", "1", "rows", "10").get("total"));
		assertEquals("upms/default/updateTerminalRole", view(s, R + "forwardUpdatePage.do", "id", id));
		assertEquals("0", json(s, R + "updateSysRole.do", "id", id, "type", "2", "lastflag", "终端" + tag, "name", "终端角色" + tag).get("rtnCode"));

		String parent = TerminalPowerTest.newMenu(s, "0", "模块" + tag, "M" + tag);
		String child = TerminalPowerTest.newMenu(s, parent, "查询" + tag, "Q" + tag);
		assertTrue(text(s, R + "getRolePowerTreeChild.do", "id", parent).contains(child));
		assertEquals("0", json(s, R + "updateRolePower.do", "id", id, "powerid", child).get("rtnCode"));
		assertEquals(Collections.singleton(child), SysRoleTest.checked(call(s, R + "forwardRolePowerPage.do", "id", id)
				.getModelAndView().getModel().get("treeJson")));
		// The menu delete message starts with a five-character prefix, which substring(5) drops
		// before comparing.
		assertEquals("该终端权限已分配给角色，不能删除", json(s, T + "del.do", "id", child).getString("rtnMsg").substring(5));

		assertEquals("0", json(s, R + "updatePersonRole.do", "id", id, "personid", person).get("rtnCode"));
		UserPowerService powers = rootContext.getBean(UserPowerService.class);
		// queryPersonTerminalPowerList gives a map keyed by menu id; the child's power mark
		// reaches the person through the role.
		assertEquals("Q" + tag, powers.queryPersonTerminalPowerList(person).get(child).getC_qx());
		// a menu under a stopped menu is not given
		json(s, T + "updateStatus.do", "n_id", parent, "c_zt", "0");
		assertTrue(powers.queryPersonTerminalPowerList(person).isEmpty());
		assertEquals("/bims/GroupManageControler/toGroupMember1.do", call(s, R + "forwardPersonRolePage.do", "id", id).getResponse().getForwardedUrl());
		assertEquals("该角色已分配给人员，不能删除", json(s, R + "del.do", "id", id).get("rtnMsg"));

		// Clearing the persons lets the role be deleted, and that in turn frees the child menu for
		// deletion.
		json(s, R + "updatePersonRole.do", "id", id, "personid", "");
		assertEquals("0", json(s, R + "del.do", "id", id).get("rtnCode"));
		assertEquals("0", json(s, T + "del.do", "id", child).get("rtnCode"));
	}

	@Test
	public void terminalRolesAreGivenToGroups() throws Exception {
		MockHttpSession s = login();
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String id = SysRoleTest.newRole(s, R, "2", "终端" + tag), group = newGroup(tag);
		// groupid takes a group id; the group page gives it back with a trailing comma.
		assertEquals("0", json(s, R + "updateGroupRole.do", "id", id, "groupid", group).get("rtnCode"));
		assertEquals(group + ",", call(s, R + "forwardGroupRolePage.do", "id", id).getModelAndView().getModel().get("groupid"));
		assertEquals("该角色已分配给群组，不能删除", json(s, R + "del.do", "id", id).get("rtnMsg"));
	}
}
