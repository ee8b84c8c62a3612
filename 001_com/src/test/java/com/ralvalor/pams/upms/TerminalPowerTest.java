/*
 * Tests the terminal menu controller. A parent and a child terminal menu are created with random
 * tags and found in the tree and on the edit page. They are then checked against the duplicate
 * rules, updated, stopped, listed and deleted, and the parent is refused deletion while it has a
 * child. A second test looks up GPRS request categories by their leading code. newMenu is shared
 * with TerminalRoleTest.
 */
package com.ralvalor.pams.upms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.syms.AdminPageTest;

import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The terminal menus (终端权限) and the GPRS request categories they are made from. */
public class TerminalPowerTest extends AdminPageTest {

	static final String T = "/upms/terminalPowerController/";

	@Test
	public void manageTerminalMenus() throws Exception {
		MockHttpSession s = login();
		assertEquals("upms/terminalpower/default/index", view(s, T + "index.do", "menuId", "UPMS04", "parentId", "UPMS"));
		assertEquals("upms/terminalpower/default/add", view(s, T + "forwardAddPage.do", "pid", "0"));
		String tag = UUID.randomUUID().toString().substring(0, 6);
		// c_fjcd carries the parent id, "0" for the top level, c_mc the name and c_qx the power
		// mark; the tag keeps both name and mark new on each run.
		String parent = newMenu(s, "0", "模块" + tag, "M" + tag), child = newMenu(s, parent, "查询" + tag, "Q" + tag);
		JSONArray top = JSONArray.parseArray(text(s, T + "getTree.do")).getJSONObject(0).getJSONArray("children");
		assertTrue(top.toString().contains(child));
		assertEquals(parent, json(s, T + "getById.do", "id", child).get("c_fjcd"));
		assertEquals(parent, call(s, T + "forwardUpdatePage.do", "id", child).getModelAndView().getModel().get("pid"));

		// names are unique within a level, power marks everywhere
		assertTrue(json(s, T + "save.do", "c_fjcd", parent, "c_mc", "查询" + tag, "c_qx", "X" + tag).getString("rtnMsg").endsWith("已存在相同的终端权限"));
		// Here the name is new, but the mark Q already belongs to the child under another parent,
		// so the save is refused.
		assertTrue(json(s, T + "save.do", "c_fjcd", "0", "c_mc", "又" + tag, "c_qx", "Q" + tag).getString("rtnMsg").endsWith("已存在相同的权限标识"));
		// An update that keeps the child's own mark succeeds; the next one reuses the parent's
		// mark and is refused.
		assertEquals("0", json(s, T + "update.do", "n_id", child, "c_fjcd", parent, "c_mc", "检索" + tag, "c_qx", "Q" + tag, "seq", "0", "c_zt", "1").get("rtnCode"));
		assertTrue(json(s, T + "update.do", "n_id", child, "c_fjcd", parent, "c_mc", "检索" + tag, "c_qx", "M" + tag, "seq", "1", "c_zt", "1").getString("rtnMsg").endsWith("已存在相同的权限标识"));
		assertEquals("0", json(s, T + "updateStatus.do", "n_id", child, "c_zt", "0").get("rtnCode"));
		// Both menus match the tag; after the stop above, the child is the only one with c_zt 0.
		assertEquals(2, json(s, T + "list.do", "c_mc_q", tag, "page", "1", "rows", "10").get("total")); // in the order of seq
		JSONObject page = json(s, T + "list.do", "c_mc_q", tag, "c_zt", "0", "page", "1", "rows", "10");
		assertEquals(1, page.get("total"));
		assertEquals("检索" + tag, page.getJSONArray("rows").getJSONObject(0).get("c_mc"));

		assertEquals("1", json(s, T + "del.do", "id", parent).get("rtnCode")); // it still has a child
		assertEquals("0", json(s, T + "del.do", "id", child).get("rtnCode"));
		assertEquals("0", json(s, T + "del.do", "id", parent).get("rtnCode"));
		assertEquals(0, json(s, T + "list.do", "c_mc_q", tag, "page", "1", "rows", "10").get("total"));
	}

	@Test
	public void gprsRequestCategoriesAreFoundByTheirBeginning() throws Exception {
		MockHttpSession s = login();
		JSONObject found = json(s, T + "queryByQqlb.do", "q", "RY");
		assertEquals(1, found.get("total"));
		assertEquals("人员信息查询", found.getJSONArray("rows").getJSONObject(0).get("name"));
		// A blank query reports total as the string "0", unlike the numeric total of the found
		// case above.
		assertEquals("0", json(s, T + "queryByQqlb.do", "q", " ").get("total"));
	}

	/** Saves a terminal menu under the parent through the page and gives its id. */
	static String newMenu(MockHttpSession s, String parent, String name, String qx) throws Exception {
		assertEquals("0", json(s, T + "save.do", "c_fjcd", parent, "c_mc", name, "c_qx", qx, "seq", "1").get("rtnCode"));
		// The new id is read back by name and parent; the random tag makes the first row the menu
		// just saved.
		return json(s, T + "list.do", "c_mc", name, "c_fjcd", parent, "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0)
				.getString("n_id");
	}
}
