/*
 * Exercises two tree-shaped features through the web layer as a logged-in user: laws whose
 * articles hang under them by pid, and business processes where titles hang under seeded types and
 * a content hangs under a title. Each test opens the menu page and checks the view name, creates
 * nodes with save.do, reads them back through the list or tree endpoints, then deletes what it
 * made. Success is read from the rtnCode field of the JSON reply, where "0" means the call went
 * through.
 */
package com.ralvalor.pams.jwzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.rptms.LoggedInTest;

import org.junit.Test;

/** Laws (a tree of articles) and business processes (types, titles and their content). */
public class JwzsTest extends LoggedInTest {

	@Test
	public void lawsFormATreeAndGoWithTheirArticles() throws Exception {
		// The menuId and parentId params select the menu, and only the rendered view name is
		// checked.
		mvc.perform(call("/jwzs/FlfgControler/index.do").param("menuId", "TIMS09").param("parentId", "TIMS"))
				.andExpect(view().name("jwzs/flfg/default/index"));
		// pid "0" makes this a top-level law, and xh is its order position.
		assertEquals("0", json(call("/jwzs/FlfgControler/save.do").param("pid", "0").param("content", "flfg治安管理处罚法").param("xh", "1")).getString("rtnCode"));
		// save does not return the new id, so the law is found by listing with a content filter
		// and taking the first row; this relies on no other law matching "flfg治安".
		int law = json(call("/jwzs/FlfgControler/list.do").param("content", "flfg治安").param("page", "1").param("rows", "10"))
				.getJSONArray("rows").getJSONObject(0).getIntValue("id");
		// Passing the law's id as pid makes the article its child.
		assertEquals("0", json(call("/jwzs/FlfgControler/save.do").param("pid", "" + law).param("content", "flfg第一条").param("xh", "1")).getString("rtnCode"));
		// getChildForTree answers with a bare JSON array of nodes carrying id and text, not the
		// rtnCode wrapper used by the other calls.
		JSONArray children = JSON.parseArray(body(call("/jwzs/FlfgControler/getChildForTree.do").param("id", "" + law)));
		assertEquals("flfg第一条", children.getJSONObject(0).getString("text"));
		int article = children.getJSONObject(0).getIntValue("id");
		// update needs the pid and xh again along with the new content, or the node would lose its
		// place.
		assertEquals("0", json(call("/jwzs/FlfgControler/update.do").param("id", "" + article).param("pid", "" + law).param("content", "flfg第一条（修订）")
				.param("xh", "1")).getString("rtnCode"));
		// queryPid returns the parent id under data.pid, which must still be the law after the
		// update.
		assertEquals(law, json(call("/jwzs/FlfgControler/queryPid.do").param("id", "" + article)).getJSONObject("data").getIntValue("pid"));

		// Only the law is deleted here; the next line expects its article gone as well.
		assertEquals("0", json(call("/jwzs/FlfgControler/del.do").param("id", "" + law)).getString("rtnCode"));
		// getById for the removed article returns a body that parses to null.
		assertNull(JSON.parseObject(body(call("/jwzs/FlfgControler/getById.do").param("id", "" + article))));
	}

	@Test
	public void businessProcessesHoldTitlesUnderATypeAndOneContentUnderATitle() throws Exception {
		// The process page is opened from its own menu, TIMS08.
		mvc.perform(call("/jwzs/BllcControler/index.do").param("menuId", "TIMS08").param("parentId", "TIMS"))
				.andExpect(view().name("jwzs/bllc/default/index"));
		// Id "0" asks for the roots, which are the twelve seeded types.
		JSONArray types = JSON.parseArray(body(call("/jwzs/BllcControler/getChildTree.do").param("id", "0")));
		assertEquals(12, types.size());
		JSONObject type = types.getJSONObject(0);
		// Each node carries its level in attributes.type: "lx" for a type, "bt" for a title.
		assertEquals("lx", type.getJSONObject("attributes").getString("type"));
		// a seeded type holds any number of titles; the titles take ids past the twelve types
		String typeId = type.getString("id");
		assertEquals("0", json(call("/jwzs/BllcControler/save.do").param("pid", typeId).param("title", "bllc身份证办理").param("xh", "1")).getString("rtnCode"));
		assertEquals("0", json(call("/jwzs/BllcControler/save.do").param("pid", typeId).param("title", "bllc户口迁移").param("xh", "2")).getString("rtnCode"));
		// The type param "lx" tells getChildTree that the id is a type, so the answer lists its
		// titles.
		JSONArray titles = JSON.parseArray(body(call("/jwzs/BllcControler/getChildTree.do").param("id", typeId).param("type", "lx")));
		JSONObject title = null;
		// The loop keeps the last node with that text; if none matches, title stays null and the
		// next line throws a NullPointerException.
		for (int i = 0; i < titles.size(); i++) {
			if ("bllc身份证办理".equals(titles.getJSONObject(i).getString("text"))) {
				title = titles.getJSONObject(i);
			}
		}
		assertEquals("bt", title.getJSONObject("attributes").getString("type"));
		// under a title only one content may be written
		String titleId = title.getString("id");
		// bldz is sent only with the content, not with the titles.
		assertEquals("0", json(call("/jwzs/BllcControler/save.do").param("pid", titleId).param("title", "bllc内容").param("bldz", "大厅")).getString("rtnCode"));
		// A second content under the same title is refused with the message checked next.
		JSONObject second = json(call("/jwzs/BllcControler/save.do").param("pid", titleId).param("title", "bllc内容2"));
		assertEquals("只能添加一条数据", second.getString("rtnMsg"));
		// getChild lists the title's children; the content saved above is expected as the second
		// entry of the array.
		JSONArray content = JSON.parseArray(body(call("/jwzs/BllcControler/getChild.do").param("pid", titleId).param("page", "1").param("rows", "10")));
		assertEquals("bllc内容", content.getJSONObject(1).getString("title"));
		// Every title returned for the type is deleted, including any left by earlier runs, not
		// only the two made here.
		for (int i = 0; i < titles.size(); i++) {
			assertEquals("0", json(call("/jwzs/BllcControler/del.do").param("id", titles.getJSONObject(i).getString("id"))).getString("rtnCode"));
		}
	}
}
