/*
 * Exercises the app store's review, feedback and statistics endpoints end to end. Each test logs
 * in and publishes a fresh app through the base class, then posts reviews, feedback or downloads
 * through outside the way the phone side would. It then checks what the management pages list,
 * show and remove. The two private helpers wrap those outside calls and return the new record's id
 * from the data field, which later requests pass as arId or feedbackId.
 */
package com.ralvalor.pams.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.service.impl.CommentManagerServiceImpl;
import com.ralvalor.pams.login.entity.Operator;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.util.ReflectionTestUtils;

/** What phone users say about published apps: reviews, feedback and the statistics of them. */
public class AppFeedbackTest extends AppStoreWebAppTest {

	private static final String REVIEWS = "/app/AppCommentManagerController/";
	private static final String FEEDBACK = "/app/AppFeedBackManagerController/";

	/**
	 * Posts a review as the outside service would and returns the new review's id. The score is
	 * sent as text, and the statistics page averages it later.
	 */
	private static String review(String appId, String content, String score) throws Exception {
		return outside("MDP_SERVER_URL", "/dev/addReview.do", "appId", appId, "arContent", content, "arScore", score,
				"reviewerId", "u1", "reviewerName", "民警甲").getString("data");
	}

	private static String feedback(String appId, String content) throws Exception {
		return outside("MDP_SERVER_URL", "/dev/addFeedback.do", "appId", appId, "feedbackContent", content,
				"feedBackType", "1", "feedbackUserId", "u1", "feedbackUserName", "民警甲").getString("data");
	}

	@Test
	public void reviewsAreAnsweredAndRemoved() throws Exception {
		MockHttpSession session = login();
		String appId = publishedApp(session, "评论" + unique());
		String first = review(appId, "很好用", "5");
		review(appId, "偶尔闪退", "2");

		// Listing by appId shows both reviews, and queryContent narrows the list to the one review
		// whose text contains the searched word.
		assertEquals(2, json(session, REVIEWS + "getCommonList.do?page=1&rows=10&appId=" + appId).getJSONArray("rows").size());
		assertEquals("偶尔闪退", json(session, REVIEWS + "getCommonList.do?page=1&rows=10&queryContent=闪退&appId=" + appId)
				.getJSONArray("rows").getJSONObject(0).getString("arContent"));
		assertEquals("很好用", ((JSONObject) page(session, REVIEWS + "getCommentDetail.do?arId=" + first).get("comment")).getString("arContent"));

		assertEquals("回复成功", postText(session, REVIEWS + "addReply.do?arrContent=谢谢支持&arId=" + first));
		JSONObject reply = json(session, REVIEWS + "getReplyList.do?page=1&rows=10&arId=" + first).getJSONArray("rows").getJSONObject(0);
		assertEquals("谢谢支持", reply.getString("arrContent"));
		// The reply is stored against the person id of the operator that login put into the
		// session.
		assertEquals(((Operator) session.getAttribute("operator")).getPerson().getId(), reply.getString("arrReplyerId"));
		assertEquals("删除成功", postText(session, REVIEWS + "removeReply.do?arrId=" + reply.getString("arrId")));
		assertEquals(0, json(session, REVIEWS + "getReplyList.do?page=1&rows=10&arId=" + first).getJSONArray("rows").size());

		// Removing the first review leaves only the second in the list.
		assertEquals("删除成功", postText(session, REVIEWS + "removeComment.do?arId=" + first));
		assertEquals(1, json(session, REVIEWS + "getCommonList.do?page=1&rows=10&appId=" + appId).getJSONArray("rows").size());
		// the review table that the central control's app report reads keeps only the one left
		assertEquals(1, db().queryForObject("SELECT COUNT(*) FROM T_MDP_APP_REVIEW WHERE app_id = ? AND if_enable = 1", Integer.class, appId).intValue());

		// with the store out of reach a removal says that it failed
		CommentManagerServiceImpl comments = rootContext.getBean(CommentManagerServiceImpl.class);
		// MDP_URL is pointed at a port where nothing listens, so the service's call to the store
		// fails. The finally block restores the old value so that later tests reach the store
		// again.
		Object url = ReflectionTestUtils.getField(comments, "MDP_URL");
		ReflectionTestUtils.setField(comments, "MDP_URL", "http://localhost:1");
		try {
			assertEquals("删除失败", postText(session, REVIEWS + "removeComment.do?arId=" + first));
		} finally {
			ReflectionTestUtils.setField(comments, "MDP_URL", url);
		}
	}

	@Test
	public void feedbackIsAnsweredAndRemoved() throws Exception {
		MockHttpSession session = login();
		String name = "反馈" + unique();
		String appId = publishedApp(session, name);
		String first = feedback(appId, "希望增加夜间模式");
		feedback(appId, "登录太慢");
		// The list is filtered by an app name that unique makes distinct, so the total counts only
		// this test's two feedback items.
		assertEquals(2, json(session, FEEDBACK + "getList.do?page=1&rows=10&appName=" + name).getIntValue("total"));

		assertEquals("app/feedbackManager/default/feedbackDetail", call(session, FEEDBACK + "getDetail.do?feedbackId=" + first).getModelAndView().getViewName());
		assertEquals("希望增加夜间模式", ((JSONObject) page(session, FEEDBACK + "getDetail.do?feedbackId=" + first).get("feedbackBean")).getString("feedbackContent"));
		// feedback that is not there leads to the error page
		assertEquals("error/error", call(session, FEEDBACK + "getDetail.do?feedbackId=none").getModelAndView().getViewName());

		assertEquals("回复成功", postText(session, FEEDBACK + "addReply.do?replyContent=已安排&feedbackId=" + first));
		JSONArray replies = json(session, FEEDBACK + "getReplyList.do?page=1&rows=10&feedbackId=" + first).getJSONArray("rows");
		// A reply made from this management page is stored with source type 4.
		assertEquals("4", replies.getJSONObject(0).getString("replySourceType"));
		assertEquals("删除回复成功", postText(session, FEEDBACK + "deleteReply.do?replyId=" + replies.getJSONObject(0).getString("replyId")));
		assertEquals(0, json(session, FEEDBACK + "getReplyList.do?page=1&rows=10&feedbackId=" + first).getIntValue("total"));

		assertEquals("删除成功", postText(session, FEEDBACK + "deleteFeedBack.do?feedBackId=" + first));
		assertEquals(1, json(session, FEEDBACK + "getList.do?page=1&rows=10&appName=" + name).getIntValue("total"));
	}

	@Test
	public void statisticsCountWhatUsersDidWithEachApp() throws Exception {
		MockHttpSession session = login();
		String appId = publishedApp(session, "统计" + unique());
		// Two downloads through the outside endpoint, each answered with state 1, give the
		// download count of 2 checked below.
		for (int i = 0; i < 2; i++) {
			assertEquals("1", outside("MDP_SERVER_URL", "/dev/download.do", "appId", appId).getString("state"));
		}
		review(appId, "好", "5");
		review(appId, "一般", "4");
		feedback(appId, "建议");

		JSONObject row = json(session, "/app/AppStatisticsController/getList.do?page=1&rows=10&appId=" + appId).getJSONArray("rows").getJSONObject(0);
		assertEquals(2, row.getIntValue("downloadCount"));
		// Scores 5 and 4 average to 4.5, and the tolerance allows for double arithmetic.
		assertEquals(4.5, row.getDoubleValue("avgScore"), 0.001);
		assertEquals(1, row.getIntValue("feedbackCount"));
		// downloads count only within the period asked for
		assertEquals(0, json(session, "/app/AppStatisticsController/getList.do?page=1&rows=10&startDate=2000-01-01&endDate=2000-12-31&appId=" + appId)
				.getJSONArray("rows").getJSONObject(0).getIntValue("downloadCount"));
		// The drop-down and type lists are read as raw response text, so the test only checks that
		// the app id and the type name appear in it.
		assertTrue(call(session, "/app/AppStatisticsController/getAppListDropDown.do").getResponse().getContentAsString().contains(appId));
		assertTrue(call(session, "/app/AppStatisticsController/getAppType.do").getResponse().getContentAsString().contains("公安专用应用"));
	}
}
