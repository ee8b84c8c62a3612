/*
 * Exercises app accreditation end to end through MockMvc with an admin session. It creates a
 * person with a device and calls publishedApp twice. It grants the first app to the person by app
 * and the second by person, then checks the listings, a notice and the stored rows. The finally
 * block removes the rows keyed by the person id from T_APP_USE_AREA, t_device and t_person, so a
 * failed assertion leaves no grants behind.
 */
package com.ralvalor.pams.accredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralvalor.pams.app.AppStoreWebAppTest;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

/** Who may use which app: granted by app to areas and persons, or by person to apps; the users hear of new apps. */
public class AccreditTest extends AppStoreWebAppTest {

	private static final String ACCREDIT = "/accredit/AccreditControler/";

	/**
	 * Posts to add.do with isTmp fixed at "0" and returns the rtnCode of the JSON reply; the
	 * assertions below expect "0" for a grant and "1" for an unknown app.
	 */
	private static String grant(MockHttpSession session, String type, String appId, String personId, String param) throws Exception {
		return JSON.parseObject(mvc.perform(post("/pams" + ACCREDIT + "add.do").contextPath("/pams").session(session).param("type", type)
				.param("appId", appId).param("personId", personId).param("isTmp", "0").param("accreditParam", param))
				.andReturn().getResponse().getContentAsString()).getString("rtnCode");
	}

	@Test
	public void appsAreGrantedToPersonsWhoHearOfThem() throws Exception {
		MockHttpSession session = login();
		String name = "授权" + unique();
		String personId = "P" + unique();
		// Builds a 15-character IMEI from "86" plus nanoTime modulo 10^13, padded to 13 digits;
		// for example, a remainder of 42 gives "860000000000042".
		String imei = "86" + String.format("%013d", System.nanoTime() % 10000000000000L);
		JdbcTemplate db = db();
		personWithDevice(personId, name, imei);
		try {
			// the logos of the apps are where the platform's own setting says
			assertEquals("/files/logo/", page(session, ACCREDIT + "index.do?menuId=APP08&parentId=APP").get("logoPath"));
			String appId = publishedApp(session, name + "A");
			String other = publishedApp(session, name + "B");
			assertEquals(appId, json(session, ACCREDIT + "querAppList.do?page=1&rows=10&name=" + name + "A").getJSONArray("rows").getJSONObject(0).getString("appId"));
			assertTrue(call(session, "/accredit/PersonAccreditControler/getAppTreeChild.do").getResponse().getContentAsString().contains(other));

			// accreditParam is a query-string fragment that starts with &; the person id serves as
			// both area id and area code, with areaTypes=person.
			assertEquals("0", grant(session, "app", appId, "", "&areaIds=" + personId + "&areaCodes=" + personId + "&areaNames=" + name + "&areaTypes=person"));
			// an app the store does not have can't be granted
			assertEquals("1", grant(session, "app", "noSuchApp", "", "&areaIds=" + personId + "&areaTypes=person"));
			JSONArray users = json(session, ACCREDIT + "queryGroup.do?appId=" + appId).getJSONArray("rows");
			// Exactly one user is expected, since only this person was granted the app.
			assertEquals(1, users.size());
			assertEquals(name, users.getJSONObject(0).getString("name"));

			// the users of the app hear that it is there, on the terminals of their devices
			assertEquals("0", json(session, ACCREDIT + "sendAppNotice.do?appId=" + appId).getString("rtnCode"));
			assertTrue(pushed(imei).contains("应用中心有新的应用到来"));

			assertEquals("0", grant(session, "person", "", personId, "&appIds=" + other));
			Map<String, Object> limits = page(session, "/accredit/PersonAccreditControler/forwardappTreePage.do?personId=" + personId);
			// checkLimits must list both apps: the first through the grant by app and the second
			// through the grant by person.
			assertTrue(limits.get("checkLimits").toString().contains(appId) && limits.get("checkLimits").toString().contains(other));
			assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM T_APP_USE_AREA WHERE area_id = ? AND app_id = ?", Integer.class, personId, other).intValue());
		} finally {
			db.update("DELETE FROM T_APP_USE_AREA WHERE area_id = ?", personId);
			db.update("DELETE FROM t_device WHERE id = ?", personId);
			db.update("DELETE FROM t_person WHERE id = ?", personId);
		}
	}
}
