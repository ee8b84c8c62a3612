/*
 * Drives the dictionary controller through one logged-in mock session, checking its view names,
 * JSON flags and text answers. Each test first makes a type whose code and name carry a random
 * tag, so a run never meets rows from earlier runs, then adds codes under it. newType is that
 * shared first step: it saves the type, then finds the type's id with a name search, because the
 * test reads only the flag from the save answer.
 */
package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The dictionary (字典): types and their codes. */
public class CommonCodeTest extends AdminPageTest {

	private static final String C = "/syms/commoncodecontroller/";

	@Test
	public void manageTypesAndCodes() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/commoncode/default/index", view(s, C + "index.do", "menuId", "SYMS01", "parentId", "SYMS"));
		// The first six characters of a UUID are hex digits, so T+tag and 类型+tag are new on each
		// run and a search by tag finds only this run's rows.
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String typeId = newType(s, tag);
		assertTrue(text(s, C + "getTreeChild.do").contains("类型" + tag));
		assertEquals("syms/commoncode/default/addType", view(s, C + "addType.do", "id", typeId));
		assertEquals("syms/commoncode/default/addCode", view(s, C + "addCode.do", "type", typeId));
		// Code a is saved first but gets orderField 2 and b gets 1, so the ordered list below must
		// put b in row 0.
		for (String code : new String[] { "a", "b" }) {
			assertEquals("1", json(s, C + "saveCommonCode.do", "type", typeId, "code", code, "name", code + tag,
					"orderField", code.equals("a") ? "2" : "1").get("flag"));
		}
		// Row 0 is b, as checked on the next line, so row 1 is a, whose id the checks that follow
		// use.
		JSONArray rows = json(s, C + "queryListDictManage.do", "type", typeId).getJSONArray("rows");
		assertEquals("b", rows.getJSONObject(0).get("code")); // by orderField
		String aId = rows.getJSONObject(1).getString("id");

		// a code is taken within its type (by code or name), but free for the code that has it
		assertEquals("false", text(s, C + "checkCode.do", "code", "a", "pcodeId", typeId));
		// Passing a's own id makes its code count as free, while the same code without an id is
		// taken.
		assertEquals("true", text(s, C + "checkCode.do", "code", "a", "pcodeId", typeId, "id", aId));
		// A new code with a new name under the same type is free.
		assertEquals("true", text(s, C + "checkCode.do", "code", "c", "name", "c" + tag, "pcodeId", typeId));
		// checkType answers false because newType already saved the type code T+tag.
		assertEquals("false", text(s, C + "checkType.do", "typeCode", "T" + tag));

		// Renames a to 甲+tag; getById must then give the new name.
		assertEquals("1", json(s, C + "update.do", "id", aId, "type", typeId, "code", "a", "name", "甲" + tag, "status", "1").get("flag"));
		assertEquals("甲" + tag, json(s, C + "getById.do", "id", aId).get("name"));
		assertEquals("1", json(s, C + "del.do", "id", aId).get("flag"));
		// Only b is left, so total is 1; it is compared with the number 1, not with a string as
		// the flags are.
		assertEquals(1, json(s, C + "queryList.do", "type", typeId).get("total"));
		// Deleting an id that is already gone answers flag 0.
		assertEquals("0", json(s, C + "del.do", "id", aId).get("flag"));
	}

	@Test
	public void codesOfADisabledTypeCannotBeEnabled() throws Exception {
		MockHttpSession s = login();
		String tag = UUID.randomUUID().toString().substring(0, 6);
		String typeId = newType(s, tag);
		// x is the only code of the new type, so it is row 0 of the type's list.
		json(s, C + "saveCommonCode.do", "type", typeId, "code", "x", "name", "x" + tag, "status", "1");
		String codeId = json(s, C + "queryListDictManage.do", "type", typeId).getJSONArray("rows").getJSONObject(0).getString("id");

		// disabling a type disables its codes too; the enabled-only list then has none
		assertEquals("1", json(s, C + "updDictStatus.do", "id", typeId, "status", "0").get("flag"));
		// Disabling the type sets its code's status to "0" as well.
		assertEquals("0", json(s, C + "getById.do", "id", codeId).get("status"));
		assertEquals(0, json(s, C + "queryList.do", "type", typeId).get("total"));
		// Enabling a code while its type is disabled is refused, and the code keeps status "0".
		JSONObject refused = json(s, C + "updDictStatus.do", "id", codeId, "status", "1");
		assertEquals("0", refused.get("flag"));
		assertEquals("0", json(s, C + "getById.do", "id", codeId).get("status"));
		// The name search no longer offers the disabled type's id.
		assertFalse(text(s, C + "getCommonCodeByName.do", "q", tag, "limit", "10").contains(typeId));

		// Enabling the type again brings its code back to status "1".
		assertEquals("1", json(s, C + "updDictStatus.do", "id", typeId, "status", "1").get("flag"));
		assertEquals("1", json(s, C + "getById.do", "id", codeId).get("status"));

		// the same for a batch of ids
		assertEquals("1", json(s, C + "updDictStatusBatch.do", "ids", typeId + "," + codeId, "status", "0").get("flag"));
		assertEquals("0", json(s, C + "getById.do", "id", codeId).get("status"));
		// The code alone cannot be enabled in a batch while its type is still disabled.
		assertEquals("0", json(s, C + "updDictStatusBatch.do", "ids", codeId, "status", "1").get("flag"));
		// Listing the type along with the code lets the batch enable both.
		assertEquals("1", json(s, C + "updDictStatusBatch.do", "ids", typeId + "," + codeId, "status", "1").get("flag"));
		assertEquals("1", json(s, C + "getById.do", "id", codeId).get("status"));
	}

	/** Saves a new type named 类型+tag and finds its id by name. */
	private static String newType(MockHttpSession s, String tag) throws Exception {
		// Saving with no type parameter makes a type rather than a code; its code T+tag is what
		// checkType finds taken.
		assertEquals("1", json(s, C + "saveCommonCode.do", "code", "T" + tag, "name", "类型" + tag, "status", "1").get("flag"));
		// The search answers a bare JSON array; the random tag matches exactly one entry, whose
		// codeId is the type's id.
		JSONArray found = JSONArray.parseArray(text(s, C + "getCommonCodeByNameDictManage.do", "q", tag, "limit", "10"));
		assertEquals(1, found.size());
		return found.getJSONObject(0).getString("codeId");
	}
}
