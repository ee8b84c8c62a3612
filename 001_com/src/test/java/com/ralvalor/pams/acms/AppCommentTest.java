/*
 * Drives comment administration end to end with one logged-in session. Comments are created on the
 * development platform through outside(), then listed, filtered, opened, answered and deleted
 * through the PAMS controller under COMMENTS. Every step uses the same newly published app. The
 * app name built from unique() keeps this run's counts apart from rows left by other runs.
 */
package com.ralvalor.pams.acms;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.acms.bean.AppCommentBean;
import com.ralvalor.pams.app.AppStoreWebAppTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Comments phone users leave on apps: listed, answered and taken down by the administrator. */
public class AppCommentTest extends AppStoreWebAppTest {

	private static final String COMMENTS = "/acms/appCommentControler/";

	/**
	 * Posts a comment on the development platform as creator u1 under the given display name. It
	 * gives back the id the platform returns in data, which the test then passes as id and faqId.
	 */
	private static String comment(String appId, String content, String creator) throws Exception {
		return outside("MDP_SERVER_URL", "/dev/addFaq.do", "resourceId", appId, "faqContent", content, "creatorId", "u1",
				"creatorName", creator).getString("data");
	}

	@Test
	public void commentsAreAnsweredAndTakenDown() throws Exception {
		MockHttpSession session = login();
		String name = "留言" + unique();
		String appId = publishedApp(session, name);
		String first = comment(appId, "怎么登录？", "民警甲");
		comment(appId, "支持离线吗？", "民警乙");

		// Two comments were added to an app whose name only this run uses, so filtering by appName
		// must give a total of exactly 2.
		assertEquals(2, json(session, COMMENTS + "queryList.do?page=1&rows=10&appName=" + name).getIntValue("total"));
		JSONArray byCreator = json(session, COMMENTS + "queryList.do?page=1&rows=10&creator=民警乙&appId=" + appId).getJSONArray("rows");
		assertEquals("支持离线吗？", byCreator.getJSONObject(0).getString("faqContent"));
		assertEquals("怎么登录？", ((AppCommentBean) page(session, COMMENTS + "queryDetail.do?id=" + first).get("comment")).getFaqContent());

		assertEquals("0", json(session, COMMENTS + "reply.do?replyContent=用警号登录&faqId=" + first).getString("rtnCode"));
		// an empty answer is refused with the platform's reason
		JSONObject empty = json(session, COMMENTS + "reply.do?replyContent=&faqId=" + first);
		assertEquals("1", empty.getString("rtnCode"));
		assertEquals("留言不存在或回复内容为空", empty.getString("rtnMsg"));
		JSONObject reply = json(session, COMMENTS + "queryCommentReply.do?page=1&rows=10&id=" + first).getJSONArray("rows").getJSONObject(0);
		assertEquals("用警号登录", reply.getString("replyContent"));
		assertEquals(1, reply.getIntValue("floorNum"));
		// The same reply is deleted twice: the first call succeeds, and the second reports failure
		// because the reply is already gone.
		assertEquals("0", json(session, COMMENTS + "delReply.do?replyId=" + reply.getString("replyId")).getString("rtnCode"));
		assertEquals("1", json(session, COMMENTS + "delReply.do?replyId=" + reply.getString("replyId")).getString("rtnCode"));

		assertEquals("0", json(session, COMMENTS + "delComment.do?faqId=" + first).getString("rtnCode"));
		// Only the second comment is left once the first is deleted.
		assertEquals(1, json(session, COMMENTS + "queryList.do?page=1&rows=10&appName=" + name).getIntValue("total"));
	}
}
