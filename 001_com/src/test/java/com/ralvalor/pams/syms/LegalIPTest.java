/*
 * Exercises the legal IP pages as the logged-in admin on a random 10.x.y. prefix, so the loginip
 * filter of query.do sees only the addresses this run saves. The single test walks through
 * checkIP, save, query, update and delete. It checks that an address becomes free once its record
 * moves to another address, and that a second delete answers 0.
 */
package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The legal IP addresses (合法 IP) and who uses them. */
public class LegalIPTest extends AdminPageTest {

	private static final String I = "/syms/ipconfigcontroller/";

	@Test
	public void manageLegalAddresses() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/ipconfig/default/index", view(s, I + "index.do", "menuId", "SYMS04", "parentId", "SYMS"));
		assertEquals("syms/ipconfig/default/add", view(s, I + "add.do", "id", "x"));
		String net = "10." + new Random().nextInt(250) + "." + new Random().nextInt(250) + ".";
		// checkIP answers whether the address is still free
		assertEquals("true", text(s, I + "checkIP.do", "IP", net + "1"));
		assertEquals("1", json(s, I + "save.do", "loginip", net + "1", "areaname", "一区", "name", "张三", "depid", "8888888888").get("flag"));
		assertEquals("1", json(s, I + "save.do", "loginip", net + "2", "areaname", "二区").get("flag"));
		assertEquals("false", text(s, I + "checkIP.do", "IP", net + "1"));

		// The prefix alone matches both saved addresses, .1 and .2, so total is 2.
		JSONObject page = json(s, I + "query.do", "loginip", net, "page", "1", "rows", "10");
		assertEquals(2, page.get("total"));
		JSONObject first = json(s, I + "query.do", "loginip", net + "1", "page", "1", "rows", "10").getJSONArray("rows").getJSONObject(0);
		// depid 8888888888, given at save, comes back by name as 根机构.
		assertEquals("根机构", first.get("depname"));
		String id = first.getString("id");
		// Passing the record's own id makes its address count as free.
		assertEquals("true", text(s, I + "checkIP.do", "IP", net + "1", "id", id));

		assertEquals("1", json(s, I + "update.do", "id", id, "loginip", net + "3", "areaname", "三区").get("flag"));
		assertEquals("三区", json(s, I + "getById.do", "id", id).get("areaname"));
		// Moving the record to .3 frees .1 again.
		assertEquals("true", text(s, I + "checkIP.do", "IP", net + "1"));
		assertEquals("1", json(s, I + "del.do", "id", id).get("flag"));
		// Only the .2 record remains after the delete.
		assertEquals(1, json(s, I + "query.do", "loginip", net, "page", "1", "rows", "10").get("total"));
		assertEquals("0", json(s, I + "del.do", "id", id).get("flag"));
	}
}
