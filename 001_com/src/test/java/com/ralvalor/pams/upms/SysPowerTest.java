/*
 * Drives the menu tree controller through a logged-in mock session. It checks the list view, the
 * root and child tree nodes, the paging of the children of UPMS and the link shown on the edit
 * page. It then renames UPMS06 and stops it, and sees that the stopped menu drops out of the
 * role-menu tree served by the system role controller. A finally block puts back the old name,
 * order, link and status, so later tests see the seeded tree.
 */
package com.ralvalor.pams.upms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.syms.AdminPageTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The menu tree (功能菜单): names, order, entries and whether a menu is in use. */
public class SysPowerTest extends AdminPageTest {

	private static final String P = "/upms/sysPowerController/";

	@Test
	public void manageTheMenuTree() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/default/sysPower", view(s, P + "listSysPower.do", "menuId", "UPMS03", "parentId", "UPMS"));
		JSONArray root = JSONArray.parseArray(text(s, P + "getTreeChild.do"));
		assertEquals("0", root.getJSONObject(0).get("id"));
		assertTrue(text(s, P + "getTreeChild.do", "id", "0").contains("\"id\":\"UPMS\""));
		JSONObject page = json(s, P + "querySysPower.do", "parent_id", "UPMS", "page", "1", "rows", "4");
		// UPMS has six child menus in the seeded data, so page 1 with rows 4 reports total 6 but
		// holds only 4 rows.
		assertEquals(6, page.get("total"));
		assertEquals(4, page.getJSONArray("rows").size());
		assertEquals("/upms/controlAreaController/listControlArea.do",
				call(s, P + "forwardUpdatePage.do", "id", "UPMS06").getModelAndView().getModel().get("link_do"));

		// The record is read before any change so the finally block can restore name, ordernum and
		// link_do from it.
		JSONObject old = json(s, P + "getById.do", "id", "UPMS06");
		try {
			assertEquals("1", json(s, P + "saveSysPower.do", "id", "UPMS06", "name", "管控", "ordernum", "9", "link_do", "/x.do").get("flag"));
			assertEquals("管控", json(s, P + "getById.do", "id", "UPMS06").get("name"));
			// a stopped menu leaves the trees roles are given from
			assertEquals("1", json(s, P + "updateStatus.do", "id", "UPMS06", "status", "0").get("flag"));
			assertFalse(text(s, SysRoleTest.R + "getRolePowerTreeChild.do", "powerid", "").contains("UPMS06"));
		} finally {
			json(s, P + "saveSysPower.do", "id", "UPMS06", "name", old.getString("name"), "ordernum", old.getString("ordernum"),
					"link_do", old.getString("link_do"));
			json(s, P + "updateStatus.do", "id", "UPMS06", "status", "1");
		}
		assertTrue(text(s, SysRoleTest.R + "getRolePowerTreeChild.do", "powerid", "").contains("UPMS06"));
	}
}
