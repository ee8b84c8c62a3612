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
		mvc.perform(call("/jwzs/FlfgControler/index.do").param("menuId", "TIMS09").param("parentId", "TIMS"))
				.andExpect(view().name("jwzs/flfg/default/index"));
		assertEquals("0", json(call("/jwzs/FlfgControler/save.do").param("pid", "0").param("content", "flfg治安管理处罚法").param("xh", "1")).getString("rtnCode"));
		int law = json(call("/jwzs/FlfgControler/list.do").param("content", "flfg治安").param("page", "1").param("rows", "10"))
				.getJSONArray("rows").getJSONObject(0).getIntValue("id");
		assertEquals("0", json(call("/jwzs/FlfgControler/save.do").param("pid", "" + law).param("content", "flfg第一条").param("xh", "1")).getString("rtnCode"));
		JSONArray children = JSON.parseArray(body(call("/jwzs/FlfgControler/getChildForTree.do").param("id", "" + law)));
		assertEquals("flfg第一条", children.getJSONObject(0).getString("text"));
		int article = children.getJSONObject(0).getIntValue("id");
		assertEquals("0", json(call("/jwzs/FlfgControler/update.do").param("id", "" + article).param("pid", "" + law).param("content", "flfg第一条（修订）")
				.param("xh", "1")).getString("rtnCode"));
		assertEquals(law, json(call("/jwzs/FlfgControler/queryPid.do").param("id", "" + article)).getJSONObject("data").getIntValue("pid"));

		assertEquals("0", json(call("/jwzs/FlfgControler/del.do").param("id", "" + law)).getString("rtnCode"));
		assertNull(JSON.parseObject(body(call("/jwzs/FlfgControler/getById.do").param("id", "" + article))));
	}

	@Test
	public void businessProcessesHoldOneContentUnderATitle() throws Exception {
		mvc.perform(call("/jwzs/BllcControler/index.do").param("menuId", "TIMS08").param("parentId", "TIMS"))
				.andExpect(view().name("jwzs/bllc/default/index"));
		assertEquals("0", json(call("/jwzs/BllcControler/save.do").param("pid", "0").param("title", "bllc户政业务").param("xh", "1")).getString("rtnCode"));
		JSONArray types = JSON.parseArray(body(call("/jwzs/BllcControler/getChildTree.do").param("id", "0")));
		JSONObject type = null;
		for (int i = 0; i < types.size(); i++) {
			if ("bllc户政业务".equals(types.getJSONObject(i).getString("text"))) {
				type = types.getJSONObject(i);
			}
		}
		assertEquals("lx", type.getJSONObject("attributes").getString("type"));
		// under a title (an id past the twelve types) only one content may be written
		String title = "" + (type.getIntValue("id") + 100);
		assertEquals("0", json(call("/jwzs/BllcControler/save.do").param("pid", title).param("title", "bllc内容").param("bldz", "大厅")).getString("rtnCode"));
		JSONObject second = json(call("/jwzs/BllcControler/save.do").param("pid", title).param("title", "bllc内容2"));
		assertEquals("只能添加一条数据", second.getString("rtnMsg"));
		JSONArray content = JSON.parseArray(body(call("/jwzs/BllcControler/getChild.do").param("pid", title).param("page", "1").param("rows", "10")));
		assertEquals("bllc内容", content.getJSONObject(1).getString("title"));
		assertEquals("0", json(call("/jwzs/BllcControler/del.do").param("id", content.getJSONObject(1).getString("id"))).getString("rtnCode"));
	}
}
