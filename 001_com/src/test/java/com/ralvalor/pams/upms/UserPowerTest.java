/*
 * Checks the user-power and control-area controllers through a logged-in mock session.
 * giveAPersonRoles makes a tagged person and roles through SysRoleTest.newRole, grants them with
 * updateRolePower, and reads the grants back as checked nodes of the role trees.
 * setTheDepartmentsAPersonManages sets a person's managed department, then reads it back from the
 * edit page's model and from the list.
 */
package com.ralvalor.pams.upms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.syms.AdminPageTest;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The roles of one person (用户权限) and the departments a person manages (管控范围). */
public class UserPowerTest extends AdminPageTest {

	private static final String U = "/upms/userPowerController/", A = "/upms/controlAreaController/";

	@Test
	public void giveAPersonRoles() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/default/userPower", view(s, U + "listUserPower.do", "menuId", "UPMS05", "parentId", "UPMS"));
		// The same tag names the person 人员+tag, which queryUseList then finds by name.
		String tag = UUID.randomUUID().toString().substring(0, 6), person = newPerson(tag);
		String sysRole = SysRoleTest.newRole(s, SysRoleTest.R, "1", "系统" + tag);
		String terminalRole = SysRoleTest.newRole(s, "/upms/terminalRoleController/", "2", "终端" + tag);
		assertEquals(person, json(s, U + "queryUseList.do", "name", "人员" + tag, "page", "1", "rows", "10").getJSONArray("rows")
				.getJSONObject(0).get("id"));

		// rtnCode "0" means the grant was made; a refused grant answers "1".
		assertEquals("0", json(s, U + "updateRolePower.do", "personid", person, "roleid", sysRole, "type", "sysRole").get("rtnCode"));
		assertEquals("0", json(s, U + "updateRolePower.do", "personid", person, "roleid", terminalRole, "type", "terminalRole").get("rtnCode"));
		// a role that another user created, and that the person does not hold, is not given
		String othersRole = SysRoleTest.newRole(s, SysRoleTest.R, "1", "他建" + tag);
		// Setting the role's creator_id to the person means the logged-in user did not create it,
		// and the person does not hold it, so the grant is refused.
		jdbc().update("update t_upms_role set creator_id = ? where id = ?", person, othersRole);
		assertEquals("1", json(s, U + "updateRolePower.do", "personid", person, "roleid", othersRole, "type", "sysRole").get("rtnCode"));
		// changing one kind of roles keeps the other kind
		assertTrue(SysRoleTest.checked(text(s, U + "getSysRoleTreeChild.do", "personId", person)).contains(sysRole));
		assertTrue(SysRoleTest.checked(text(s, U + "getTerminalRoleTreeChild.do", "personId", person)).contains(terminalRole));
		// For personId "0" the system role tree marks SysRoleTest.SUPER_ADMIN as checked.
		assertTrue(SysRoleTest.checked(text(s, U + "getSysRoleTreeChild.do", "personId", "0")).contains(SysRoleTest.SUPER_ADMIN));
	}

	@Test
	public void setTheDepartmentsAPersonManages() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/default/controlArea", view(s, A + "listControlArea.do", "menuId", "UPMS06", "parentId", "UPMS"));
		String person = newPerson(UUID.randomUUID().toString().substring(0, 6));
		Map<String, Object> edit = call(s, A + "forwardcontrolAreaEditPage.do", "person_id", person).getModelAndView().getModel();
		// A person with no managed department yet gets an empty controldeptid, not null.
		assertEquals("", edit.get("controldeptid"));
		// Sets the department 8888888888 with no police; the edit page then names it 根机构.
		assertEquals("1", json(s, A + "updateControlArea.do", "personid", person, "controldept", "8888888888", "controlpolice", "").get("flag"));
		edit = call(s, A + "forwardcontrolAreaEditPage.do", "person_id", person).getModelAndView().getModel();
		assertEquals("8888888888", edit.get("controldeptid"));
		assertEquals("根机构", edit.get("controldeptname"));
		// The list is searched with the person's id as code, and its row shows the department's
		// name, not its id.
		JSONObject found = json(s, A + "queryUseList.do", "code", person, "page", "1", "rows", "10");
		assertEquals("根机构", found.getJSONArray("rows").getJSONObject(0).get("controldept"));
	}
}
