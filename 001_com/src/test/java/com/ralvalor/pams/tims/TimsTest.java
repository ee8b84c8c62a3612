/*
 * Logs in as the administrator, creates records directly through BaseDao or by upload, then calls
 * the tims controllers and checks their JSON answers, page models and stored rows. Titles,
 * contents and ids carry unique() so the filtered queries see only this run's data. The message
 * test also creates a person with a device and removes the message, device and person rows in
 * finally.
 */
package com.ralvalor.pams.tims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.AppStoreWebAppTest;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.tims.entity.FeedBack;
import com.ralvalor.pams.tims.entity.Suggestion;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** Information to and from the police: feedback, suggestions, shared files and pushed messages. */
public class TimsTest extends AppStoreWebAppTest {

	/**
	 * Stores a feedback row with codes yjlx 01, gnmk 02 and clbz 1, which the query reports as the
	 * labels 功能建议, 消息推送 and 未处理.
	 */
	private static FeedBack feedback(String id, String title) {
		FeedBack fb = new FeedBack();
		fb.setId(id);
		fb.setYjlx("01");
		fb.setGnmk("02");
		fb.setTitle(title);
		fb.setContent("推送收不到");
		fb.setClbz("1");
		fb.setJh("J001");
		fb.setMjxm("民警甲");
		fb.setFksj(new Date());
		rootContext.getBean(BaseDao.class).create(fb);
		return fb;
	}

	@Test
	public void feedbackIsAnswered() throws Exception {
		MockHttpSession session = login();
		String title = "反馈" + unique();
		feedback(title + "1", title);
		// Two rows share the title, so the ordering check at the end can see which comes first.
		feedback(title + "2", title);
		String query = "/tims/feedbackcontroller/query.do?page=1&rows=10&title=" + title;
		JSONObject first = json(session, query).getJSONArray("rows").getJSONObject(0);
		assertEquals("功能建议", first.getString("yjlx"));
		assertEquals("消息推送", first.getString("gnmk"));
		assertEquals("未处理", first.getString("clbzmx"));
		assertEquals(title, page(session, "/tims/feedbackcontroller/toShowDetail.do?id=" + title + "1").get("title"));

		// rtnCode "0" means answered; an unknown id on the next line gives "1".
		assertEquals("0", json(session, "/tims/feedbackcontroller/replay.do?jb=1&fhnr=已修复&id=" + title + "1").getString("rtnCode"));
		assertEquals("1", json(session, "/tims/feedbackcontroller/replay.do?jb=1&fhnr=已修复&id=none").getString("rtnCode"));
		JSONObject answered = json(session, "/tims/feedbackcontroller/getFeedbackDetail.do?id=" + title + "1");
		// The detail reports the handling state as a label, now 已处理.
		assertEquals("已处理", answered.getString("clbz"));
		assertEquals("已修复", answered.getString("fhnr"));
		// the ones still to be handled come first
		assertEquals(title + "2", json(session, query).getJSONArray("rows").getJSONObject(0).getString("id"));
	}

	@Test
	public void suggestionsAreAnswered() throws Exception {
		MockHttpSession session = login();
		String content = "建议" + unique();
		Suggestion s = new Suggestion();
		s.setId(content);
		s.setContent(content);
		// Person "0" is the administrator whose name 系统管理员 the fkrName filter uses.
		s.setFkr(rootContext.getBean(UserManageService.class).queryPersonById("0"));
		s.setFksj(new Date());
		rootContext.getBean(BaseDao.class).create(s);

		String query = "/tims/suggestionfeedbackcontroller/query.do?page=1&rows=10&fkrName=系统管理员&content=" + content;
		assertEquals(content, json(session, query).getJSONArray("rows").getJSONObject(0).getString("content"));
		// A start date far in the future excludes the new suggestion, so the total is 0.
		assertEquals(0, json(session, query + "&startDate=2999-01-01").getIntValue("total"));
		// This page puts the Suggestion entity itself into the model.
		assertEquals(content, ((Suggestion) page(session, "/tims/suggestionfeedbackcontroller/querySuggestion.do?id=" + content).get("suggestion")).getContent());

		assertEquals("0", json(session, "/tims/suggestionfeedbackcontroller/addSuggestionFeedBack.do?content=已采纳&yjId=" + content).getString("rtnCode"));
		// The answer is stored in t_wtyj_hf under the suggestion's id.
		assertEquals("已采纳", db().queryForObject("SELECT c_content FROM t_wtyj_hf WHERE c_yj_id = ?", String.class, content));
	}

	@Test
	public void filesAreSharedByTheirOwners() throws Exception {
		MockHttpSession session = login();
		String name = "文件" + unique();
		// The upload writes under download in the servlet context root, so that directory must
		// exist first.
		new File(session.getServletContext().getRealPath("/"), "download").mkdirs();
		MockMultipartFile file = new MockMultipartFile("file", "notes.txt", "text/plain", "共享内容".getBytes("UTF-8"));
		// The multipart request is built here with the /pams context path so the servlet path maps
		// to the upload controller.
		assertEquals("0", JSON.parseObject(mvc.perform(multipart("/pams/tims/fileuploadcontroller/upload.do").file(file).param("wjmc", name)
				.param("wjms", "说明").contextPath("/pams").session(session)).andReturn().getResponse().getContentAsString()).getString("rtnCode"));

		JSONArray rows = json(session, "/tims/fileuploadcontroller/query.do?page=1&rows=10&wjmc=" + name).getJSONArray("rows");
		assertEquals("系统管理员", rows.getJSONObject(0).getString("scrName"));
		String id = rows.getJSONObject(0).getString("id");
		MockHttpServletResponse download = call(session, "/tims/fileuploadcontroller/downloadById.do?id=" + id).getResponse();
		assertEquals("共享内容", new String(download.getContentAsByteArray(), "UTF-8"));
		// The download keeps the uploaded file's .txt extension in its file name.
		assertTrue(download.getHeader("Content-Disposition").endsWith(".txt"));

		String owner = json(session, "/tims/fileuploadcontroller/getById.do?id=" + id).getString("scr");
		String edit = "/tims/fileuploadcontroller/update.do?wjms=新说明&id=" + id + "&wjmc=" + name + "&scr=";
		// A scr that is not the owner is refused with a message and no change.
		assertEquals("禁止修改他人共享资源！", json(session, edit + "other").getString("rtnMsg"));
		assertEquals("0", json(session, edit + owner).getString("rtnCode"));
		assertEquals("新说明", json(session, "/tims/fileuploadcontroller/getById.do?id=" + id).getString("wjms"));

		// The stored path is read before deleting so the file's removal from disk can be checked.
		File stored = new File(json(session, "/tims/fileuploadcontroller/getById.do?id=" + id).getString("filepath"));
		// Deleting as someone else gives rtnCode "1" and leaves the file.
		assertEquals("1", json(session, "/tims/fileuploadcontroller/del.do?scr=other&id=" + id).getString("rtnCode"));
		assertEquals("0", json(session, "/tims/fileuploadcontroller/del.do?id=" + id + "&scr=" + owner).getString("rtnCode"));
		assertFalse(stored.exists());
		assertEquals(0, json(session, "/tims/fileuploadcontroller/query.do?page=1&rows=10&wjmc=" + name).getIntValue("total"));
	}

	private static JSONObject send(MockHttpSession session, String param) throws Exception {
		// The whole message goes as one JSON string in the form field param.
		return JSON.parseObject(mvc.perform(post("/pams/tims/messagepushcontroller/sendMsg.do").param("param", param)
				.contextPath("/pams").session(session)).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void messagesArePushedToTheTerminalsOfPersons() throws Exception {
		MockHttpSession session = login();
		String title = "通知" + unique();
		String personId = "M" + unique();
		// 35 plus 13 zero-padded digits makes a 15-digit IMEI; a remainder of 42 gives
		// 350000000000042.
		String imei = "35" + String.format("%013d", System.nanoTime() % 10000000000000L);
		personWithDevice(personId, title, imei);
		try {
			assertEquals("pams", page(session, "/tims/messagepushcontroller/toSendPage.do").get("appid"));
			JSONObject sent = send(session, "{\"from\":\"pams\",\"cache\":\"1\",\"single\":\"0\",\"title\":\"" + title
					+ "\",\"message\":\"明早开会\",\"messageSource\":\"明早开会\",\"toId\":\"" + personId + "\",\"toDepId\":\"\"}");
			assertEquals(0, sent.getIntValue("state"));
			// One receiver was named in toId, so one message is counted.
			assertEquals(1, sent.getIntValue("count"));
			// The push sent to the person's device with this IMEI must carry the title.
			assertTrue(pushed(imei).contains(title));
			JSONObject kept = json(session, "/tims/messagepushcontroller/queryMsgList.do?page=1&rows=10&title=" + title).getJSONArray("rows").getJSONObject(0);
			// The stored message is listed under the app name PAMS 消息.
			assertEquals("PAMS 消息", kept.getString("appName"));
			assertEquals("明早开会", kept.getString("message"));

			JSONObject wrong = send(session, "not json");
			// A param that is not JSON gives state 1 and a format message.
			assertEquals(1, wrong.getIntValue("state"));
			assertTrue(wrong.getString("msg").contains("保单格式有误"));
		} finally {
			// Messages and the device go first, then the person they refer to.
			db().update("DELETE FROM t_msgpush WHERE receiver = ?", personId);
			db().update("DELETE FROM t_device WHERE id = ?", personId);
			db().update("DELETE FROM t_person WHERE id = ?", personId);
		}
	}
}
