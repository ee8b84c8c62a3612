/*
 * Exercises the advertisement controller under ADS. Pictures go up as multipart requests through
 * send() and are found again in the list by their banner note through find(). They are then
 * edited, disabled and deleted, and each answer is checked by its rtnCode. The note is built from
 * unique(), so find() matches only this run's rows. Every step after the first save reaches the
 * advertisement by that note or by its appBannerId.
 */
package com.ralvalor.pams.adms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.adms.bean.AdPicBean;
import com.ralvalor.pams.app.AppStoreWebAppTest;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** Advertisement pictures of the app store: uploaded, changed, switched off and removed. */
public class AdPicTest extends AppStoreWebAppTest {

	private static final String ADS = "/adms/admscontrol/";

	/**
	 * Builds a multipart POST to /pams plus the operation, with a part named file. An empty file
	 * name gives an empty body, and the update step uses that to send no new picture. params are
	 * name, value pairs in turn, so their count must be even or params[i + 1] is out of range.
	 */
	private static JSONObject send(MockHttpSession session, String op, String file, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder req = multipart("/pams" + ADS + op);
		req.file(new MockMultipartFile("file", file, "image/png", file.isEmpty() ? new byte[0] : new byte[] {1, 2, 3}));
		for (int i = 0; i < params.length; i += 2) {
			req.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(req.contextPath("/pams").session(session)).andReturn().getResponse().getContentAsString());
	}

	/**
	 * Scans only the first page of ten rows. It gives null when no row carries the note, which the
	 * check after the delete relies on.
	 */
	private static JSONObject find(MockHttpSession session, String note) throws Exception {
		JSONArray rows = json(session, ADS + "query.do?page=1&rows=10").getJSONArray("rows");
		for (int i = 0; i < rows.size(); i++) {
			if (note.equals(rows.getJSONObject(i).getString("bannerNote"))) return rows.getJSONObject(i);
		}
		return null;
	}

	@Test
	public void advertisementsAreUploadedChangedAndRemoved() throws Exception {
		MockHttpSession session = login();
		String note = "广告" + unique();
		String appId = publishedApp(session, note);
		// Saves the advertisement with the note as bannerNote; that note is what find() looks for
		// afterwards.
		assertEquals("0", send(session, "save.do", "ad.png", "appId", appId, "orderNum", "1", "bannerNote", note).getString("rtnCode"));
		// an advertisement for an app the store does not have is refused
		JSONObject wrongApp = send(session, "save.do", "ad.png", "appId", "noSuchApp", "orderNum", "2", "bannerNote", note + "x");
		assertEquals("1", wrongApp.getString("rtnCode"));
		assertTrue(wrongApp.getString("rtnMsg").endsWith("应用不存在"));

		JSONObject ad = find(session, note);
		String id = ad.getString("appBannerId");
		assertTrue(ad.getString("picPath").endsWith(".png"));
		assertEquals(appId, ((AdPicBean) page(session, ADS + "toEditPage.do?id=" + id).get("adPic")).getAppId());

		// changed without a new picture, the old one stays
		assertEquals("0", send(session, "update.do", "", "appBannerId", id, "appId", appId, "orderNum", "3", "bannerNote", note + "改").getString("rtnCode"));
		assertEquals(ad.getString("picPath"), find(session, note + "改").getString("picPath"));
		// Disabling by id is then seen in the list as disable equal to 1, under the note the
		// update gave it.
		assertEquals("0", json(session, ADS + "updateDisable.do?disable=1&id=" + id).getString("rtnCode"));
		assertEquals("1", find(session, note + "改").getString("disable"));

		assertEquals("0", json(session, ADS + "delete.do?id=" + id).getString("rtnCode"));
		assertNull(find(session, note + "改"));
		// A second delete of the same id reports failure.
		assertEquals("1", json(session, ADS + "delete.do?id=" + id).getString("rtnCode"));
	}
}
