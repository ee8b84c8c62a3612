/*
 * Walks the fixed-message controller through a logged-in session. The first test covers the index
 * and add pages, saving two messages that share a random tag, querying by that tag, name checks,
 * update, the select list and deletion. The at helper builds session-bound POSTs under the /pams
 * context path. text returns the raw body for endpoints that answer true or false, and JSON
 * answers are parsed with SmsTest.json. The second test saves a message through MessageService
 * under another creator and shows that query.do does not count it for the admin session.
 */
package com.ralvalor.pams.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.sms.entity.Message;
import com.ralvalor.pams.sms.service.MessageService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The fixed messages (固定短信) an operator keeps for sending. */
public class MessageTest extends WebAppTest {

	@Test
	public void manageFixedMessages() throws Exception {
		MockHttpSession session = login();
		mvc.perform(at("index.do", session).param("menuId", "TIMS05").param("parentId", "TIMS"))
				.andExpect(view().name("sms/message/default/index"));
		mvc.perform(at("add.do", session).param("id", "x")).andExpect(view().name("sms/message/default/add"))
				.andExpect(model().attribute("id", "x"));
		// An 8-character random tag makes the names unique to this run, so a query on mc equal to
		// the tag matches exactly the two messages saved here.
		String tag = UUID.randomUUID().toString().substring(0, 8);
		for (String name : new String[] { "开会" + tag, "值班" + tag }) {
			assertEquals("1", SmsTest.json(mvc.perform(at("save.do", session).param("mc", name).param("nr", name + "内容"))).get("flag"));
		}
		Map<String, Object> page = SmsTest.json(mvc.perform(at("query.do", session).param("mc", tag).param("page", "1").param("rows", "10")));
		assertEquals(2, page.get("total"));
		// The first row is taken, whichever message it is; cby holds the operator who created it.
		Map<?, ?> first = ((List<Map<?, ?>>) page.get("rows")).get(0);
		String id = (String) first.get("id");
		assertEquals("admin", first.get("cby"));

		// a name is free unless another message has it
		assertEquals("false", text(at("checkMc.do", session).param("mc", "值班" + tag)));
		// A message's own name together with its own id counts as free, so an update may keep the
		// name unchanged.
		assertEquals("true", text(at("checkMc.do", session).param("mc", first.get("mc").toString()).param("id", id)));
		assertEquals("true", text(at("checkMc.do", session).param("mc", "新名" + tag)));

		SmsTest.json(mvc.perform(at("update.do", session).param("id", id).param("mc", "新名" + tag).param("nr", "新内容")));
		assertEquals("新内容", SmsTest.json(mvc.perform(at("getById.do", session).param("id", id))).get("nr"));
		assertEquals(true, text(at("queryMessageListForSelect.do", session)).contains("新名" + tag));

		assertEquals("1", SmsTest.json(mvc.perform(at("del.do", session).param("id", id))).get("flag"));
		assertNull(rootContext.getBean(MessageService.class).get(id));
		// Deleting the same id a second time answers flag 0, since nothing is left to delete.
		assertEquals("0", SmsTest.json(mvc.perform(at("del.do", session).param("id", id))).get("flag"));
	}

	@Test
	public void operatorSeesOnlyHisOwnMessages() throws Exception {
		String tag = UUID.randomUUID().toString().substring(0, 8);
		Message other = new Message();
		other.setMc("他人" + tag);
		other.setNr("他人的短信");
		other.setCby("nobody");
		rootContext.getBean(MessageService.class).save(other);
		Map<String, Object> page = SmsTest.json(mvc.perform(at("query.do", login()).param("mc", tag).param("page", "1").param("rows", "10")));
		// The other creator's message matches the tag but is not counted, so the total is 0.
		assertEquals(0, page.get("total"));
	}

	private static MockHttpServletRequestBuilder at(String url, MockHttpSession session) {
		return post("/pams/sms/messagecontroller/" + url).contextPath("/pams").session(session);
	}

	private static String text(MockHttpServletRequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}
}
