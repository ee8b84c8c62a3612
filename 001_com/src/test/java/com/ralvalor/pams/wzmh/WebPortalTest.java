/*
 * Drives the portal article controller through a logged-in mock session. A news article and a
 * notice are saved pending audit and found by a subject made unique per run. The news article is
 * then audited into published state and checked on the public portal list, the detail page and the
 * index page, and afterwards edited and deleted. save builds the form fields shared by save.do,
 * saveAudit.do and update.do, and appends any extra name/value pairs such as the id.
 */
package com.ralvalor.pams.wzmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.AppStoreWebAppTest;
import com.ralvalor.pams.wzmh.entity.WebPortal;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Articles of the web portal: written, audited, and once published shown on the portal pages. */
public class WebPortalTest extends AppStoreWebAppTest {

	private static final String PORTAL = "/webPortal/WebPortalControler/";

	/**
	 * more holds name/value pairs and is copied after the fixed fields, so a call like (..., "id",
	 * id) adds one more form field.
	 */
	private static JSONObject save(MockHttpSession session, String op, String subject, String type, String state, String content, String... more) throws Exception {
		String[] form = {"subject", subject, "describe", "摘要", "contentType", type, "contentState", state, "content", content};
		String[] all = new String[form.length + more.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		return form(session, PORTAL + op, all);
	}

	@Test
	public void articlesArePublishedAfterTheirAudit() throws Exception {
		MockHttpSession session = login();
		String subject = "新闻" + unique();
		String news = "<p>演练</p><img src=\"/pams/upload/drill.png\"/>";
		// rtnCode "0" is success. Type "01" is listed as 新闻 and state "0" as 待审核, as the row
		// checks below show.
		assertEquals("0", save(session, "save.do", subject, "01", "0", news).getString("rtnCode"));
		assertEquals("0", save(session, "save.do", subject + "通知", "03", "0", "<p>放假</p>").getString("rtnCode"));

		JSONArray rows = json(session, PORTAL + "queryWebPortalList.do?page=1&rows=10&subject=" + subject).getJSONArray("rows");
		assertEquals(2, rows.size());
		// Index 1 is the news article, which means the notice saved after it is listed first.
		JSONObject first = rows.getJSONObject(1);
		assertEquals("新闻", first.getString("contentTypeName"));
		assertEquals("待审核", first.getString("contentStateName"));
		// the first picture of a news article is its picture on the portal
		assertEquals("/pams/upload/drill.png", first.getString("imgPath"));
		String id = first.getString("id");
		assertEquals(subject, ((WebPortal) page(session, PORTAL + "auditWeb.do?id=" + id).get("webPortal")).getSubject());
		// An id that matches no row still opens the form, with an empty article whose id is null.
		assertNull(((WebPortal) page(session, PORTAL + "toEditOrAddWebPortal.do?id=noID").get("webPortal")).getId());

		String list = "/portals/getPortTalListJson.do?contentType=01&page=1&rp=5";
		// Before the audit the public news list (type 01, five per page) must not contain the
		// subject.
		assertTrue(!call(session, list).getResponse().getContentAsString().contains(subject));
		// Saving the audit with state "1" and the article's id publishes it.
		assertEquals("0", save(session, "saveAudit.do", subject, "01", "1", news, "id", id).getString("rtnCode"));
		JSONObject shown = json(session, list).getJSONArray("data").getJSONObject(0);
		assertEquals(subject, shown.getString("subject"));
		// personId comes back as the author's display name, not as an id.
		assertEquals("系统管理员", shown.getString("personId"));
		assertEquals("系统管理员", json(session, "/portals/getPortTalDetail.do?portTalId=" + id).getString("personId"));
		assertEquals(subject, ((List<?>) page(session, "/portals/index.do").get("imgList")).stream()
				.map(w -> ((WebPortal) w).getSubject()).filter(subject::equals).findFirst().orElse(null));

		assertEquals("0", save(session, "update.do", subject + "改", "01", "1", news, "id", id).getString("rtnCode"));
		assertEquals(subject + "改", ((WebPortal) page(session, PORTAL + "view.do?id=" + id).get("webPortal")).getSubject());
		assertEquals("0", json(session, PORTAL + "delete.do?id=" + id).getString("rtnCode"));
		// Deleting the same id again answers rtnCode "1".
		assertEquals("1", json(session, PORTAL + "delete.do?id=" + id).getString("rtnCode"));
		// The one row left is the notice, whose subject also contains the unique subject.
		assertEquals(1, json(session, PORTAL + "queryWebPortalList.do?page=1&rows=10&subject=" + subject).getIntValue("total"));
	}
}
