/*
 * Drives the PAMS and development-platform configuration pages and the message bundle editor
 * through mock requests in one logged-in session, checking view names, JSON answers and what the
 * running beans then read. New groups and items carry a six-character random tag, so names are
 * unique per run and the name queries find just the rows made here. Items can only be saved once a
 * group exists, so group() creates one first and looks up its id. Tests that change shared rows
 * (addPersonDevice, cardcount, a bundle key) put the old values back in finally.
 */
package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.mock.web.MockHttpSession;

/** The system configuration (PAMS's own and the development platform's), the -D settings and the message bundle editor. */
public class SysConfigTest extends AdminPageTest {

	/**
	 * Prefix of the PAMS configuration controller; the development-platform tests use their own
	 * prefix, m.
	 */
	private static final String S = "/syms/sysconfigcontroller/";

	@Test
	public void manageSystemConfiguration() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/sysconfig/default/index", view(s, S + "index.do", "menuId", "SYMS02", "parentId", "SYMS"));
		assertEquals("syms/sysconfig/default/add", view(s, S + "add.do"));
		assertEquals("syms/sysconfig/default/addType", view(s, S + "addType.do"));
		// For example "3f2a9c" gives code k3f2a9c, name 项3f2a9c and group 组3f2a9c, so the query
		// below by 项+tag must return exactly one row.
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String groupId = group(s, S, tag);
		String saved = text(s, S + "save.do", "type", groupId, "code", "k" + tag, "name", "项" + tag, "value", "v1");
		assertEquals("{\"flag\":\"1\",\"message\":\"操作成功\"}", saved); // one answer, written once
		// Same code under the same group with a different name: the save must be refused with the
		// duplicate-code message.
		JSONObject again = json(s, S + "save.do", "type", groupId, "code", "k" + tag, "name", "又一项");
		assertEquals("配置代码已存在", again.get("message"));

		JSONArray rows = json(s, S + "query.do", "name", "项" + tag).getJSONArray("rows");
		assertEquals(1, rows.size());
		assertEquals("组" + tag, rows.getJSONObject(0).get("group"));
		String id = rows.getJSONObject(0).getString("id");
		// Reading through SystemConfigPbService checks that the page's updates reach what other
		// code reads by code, not only the page's own query.
		SystemConfigPbService config = rootContext.getBean(SystemConfigPbService.class);
		assertEquals("1", json(s, S + "updateValue.do", "id", id, "value", "v2").get("flag"));
		assertEquals("v2", config.getValueByCode("k" + tag));
		assertEquals("1", json(s, S + "update.do", "id", id, "code", "k" + tag, "name", "改" + tag, "value", "v3").get("flag"));
		assertEquals("v3", config.getValueByCode("k" + tag));
		// An unknown id is answered with flag "0" rather than failing the request.
		assertEquals("0", json(s, S + "update.do", "id", "none", "code", "x").get("flag"));
	}

	@Test
	public void oneCardPerPersonIsRefusedWhileNewPersonsGetSeveralCards() throws Exception {
		MockHttpSession s = login();
		SystemConfigPbService config = rootContext.getBean(SystemConfigPbService.class);
		// Both values are kept so that finally can restore them with plain SQL, which bypasses the
		// controller rule tested here.
		String cards = config.getValueByCode("addPersonDevice"), count = config.getValueByCode("cardcount");
		try {
			// These rows are addressed by their code as id; a value naming two devices ("1,2")
			// makes the controller set cardcount to many as a side effect.
			json(s, S + "updateValue.do", "id", "addPersonDevice", "value", "1,2");
			assertEquals("many", config.getValueByCode("cardcount"));
			// While several card devices are configured, switching back to one card per person is
			// refused and the stored value stays many.
			JSONObject refused = json(s, S + "updateValue.do", "id", "cardcount", "value", "one");
			assertEquals("0", refused.get("flag"));
			assertTrue(refused.getString("message").contains("只能配置为一人多卡"));
			assertEquals("many", config.getValueByCode("cardcount"));
		} finally {
			jdbc().update("update t_system_config set config_value = ? where code = 'addPersonDevice'", cards);
			jdbc().update("update t_system_config set config_value = ? where code = 'cardcount'", count);
		}
	}

	@Test
	public void writeCardSettingsShowOnlyTheDGroups() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/sysconfig/default/indexD", view(s, S + "index-D.do", "menuId", "SYMS03", "parentId", "SYMS"));
		// queryD must return only rows whose type is one of the three -D groups.
		JSONArray rows = json(s, S + "queryD.do").getJSONArray("rows");
		assertFalse(rows.isEmpty());
		for (Object row : rows) {
			assertTrue(Arrays.asList("-Dinfo", "-Dinfo_DX", "-Dinfo_LT").contains(((JSONObject) row).get("type")));
		}
		// A name filter of 联通 must match the D_isSM2_LT entry.
		assertTrue(text(s, S + "queryD.do", "name", "联通").contains("D_isSM2_LT"));
	}

	@Test
	public void editTheMessageBundle() throws Exception {
		MockHttpSession s = login();
		String r = "/syms/ResourceController/", key = "upms.page.error.role.exit";
		assertEquals("syms/resource/default/index", view(s, r + "index.do", "menuId", "SYMS06", "parentId", "SYMS"));
		JSONArray rows = json(s, r + "query.do", "query", key).getJSONArray("rows");
		// The key must already be in the bundle, since its current value is kept for the restore
		// in finally.
		String old = rows.getJSONObject(0).getString("value");
		// The bean named "message" is read through MessageManager, as the app reads messages, to
		// check that the edit took effect in memory.
		ResourceBundleMessageSource message = (ResourceBundleMessageSource) rootContext.getBean("message");
		try {
			// codes[0].name and codes[0].value bind an indexed list, so one update request can
			// carry several keys.
			assertEquals("1", json(s, r + "update.do", "codes[0].name", key, "codes[0].value", "角色重名").get("flag"));
			assertEquals("角色重名", MessageManager.getProMessage(message, key));
			// The query also matches by value, giving a total of 1 for the new text.
			assertEquals(1, json(s, r + "query.do", "query", "角色重名").get("total"));
		} finally {
			json(s, r + "update.do", "codes[0].name", key, "codes[0].value", old);
		}
		// Checked after finally, so the restoring update is proven to have worked.
		assertEquals(old, MessageManager.getProMessage(message, key));
	}

	@Test
	public void manageDevelopmentPlatformConfiguration() throws Exception {
		MockHttpSession s = login();
		String m = "/syms/mdpsysconfigcontroller/";
		assertEquals("syms/mdpsysconfig/default/index", view(s, m + "index.do", "menuId", "SYMS07", "parentId", "SYMS"));
		assertEquals("syms/mdpsysconfig/default/addType", view(s, m + "addType.do"));
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String groupId = group(s, m, tag);
		assertEquals("{\"flag\":\"1\",\"message\":\"操作成功\"}",
				text(s, m + "save.do", "pSystemConfig.id", groupId, "code", "k" + tag, "name", "项" + tag, "value", "a&b=1"));
		// Refused with the duplicate-code message even though no group is sent this time.
		assertEquals("配置代码已存在", json(s, m + "save.do", "code", "k" + tag, "name", "重复").get("message"));
		JSONObject saved = json(s, m + "query.do", "name", "项" + tag).getJSONArray("rows").getJSONObject(0);
		assertEquals("a&b=1", saved.get("value"));
		String id = saved.getString("id");
		assertEquals("1", json(s, m + "updateValue.do", "id", id, "value", "c&d=2").get("flag"));
		assertEquals("c&d=2", json(s, m + "query.do", "name", "项" + tag).getJSONArray("rows").getJSONObject(0).get("value"));
		assertEquals("1", json(s, m + "update.do", "id", id, "code", "k" + tag, "name", "改" + tag, "value", "v3").get("flag"));
		JSONObject row = json(s, m + "query.do", "name", "改" + tag).getJSONArray("rows").getJSONObject(0);
		assertEquals("v3", row.get("value"));
		// Renaming the item through update keeps its group.
		assertEquals("组" + tag, row.get("group"));
		assertEquals("0", json(s, m + "updateValue.do", "id", "none", "value", "x").get("flag"));
	}

	/** Saves a new group 组+tag through the page's save and gives its id from getType. */
	private static String group(MockHttpSession s, String prefix, String tag) throws Exception {
		// Saves the group with only a code and a name.
		assertEquals("1", json(s, prefix + "save.do", "code", "G" + tag, "name", "组" + tag).get("flag"));
		// The save answer holds no id, so the groups listed by getType are searched by name.
		for (Object t : JSONArray.parseArray(text(s, prefix + "getType.do"))) {
			if (("组" + tag).equals(((JSONObject) t).get("name"))) {
				return ((JSONObject) t).getString("id");
			}
		}
		// Fails the calling test, naming the tag, when the new group is not listed.
		throw new AssertionError("no group 组" + tag);
	}
}
