package com.ralvalor.pams.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppBean;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Managing apps: the applications developers send to the platform are audited, published, listed and changed. */
public class AppManagerTest extends AppStoreWebAppTest {

	/**
	 * Paths are given without the /pams prefix; the base helpers add it.
	 */
	private static final String MANAGER = "/app/AppManagerControler/";

	@Test
	public void applicationsAreAuditedAndPublished() throws Exception {
		MockHttpSession session = login();
		String name = "审核" + unique();
		// Both names share the unique prefix, so queryKey=name finds exactly these two.
		JSONObject a = submit(name + "A", "1.0", null);
		JSONObject b = submit(name + "B", "1.0", null);
		assertEquals("app/appManager/default/index", call(session, MANAGER + "index.do?menuId=APP01&parentId=APP").getModelAndView().getViewName());

		// applyStatus=0 lists the applications still waiting for an audit.
		JSONObject waiting = json(session, MANAGER + "queryAppList.do?applyStatus=0&page=1&rows=10&queryKey=" + name);
		assertEquals(2, waiting.getIntValue("total"));
		AppBean audit = (AppBean) page(session, MANAGER + "toAudit.do?applyId=" + a.getString("applyId")).get("appBean");
		assertEquals(name + "A", audit.getAppName());
		// the Android permission is shown by its name from the code table
		assertEquals("拍照", audit.getTmpAppUsesPermission().get(0).getUsesPermission());

		// A new application carries lock version 1. A successful audit moves it to 2, which is why
		// createApp is sent with lockVersion=2.
		String approve = MANAGER + "appAduit.do?approveStatus=1&lockVersion=1&applyId=" + a.getString("applyId");
		assertEquals("0", json(session, approve).getString("rtnCode"));
		// the same audit again carries an old lock version: the platform refuses it and the page says why
		JSONObject again = json(session, approve);
		assertEquals("1", again.getString("rtnCode"));
		assertTrue(again.getString("rtnMsg"), again.getString("rtnMsg").contains("刷新"));
		// refusing needs a reason
		String refuse = MANAGER + "appAduit.do?approveStatus=2&lockVersion=1&applyId=" + b.getString("applyId");
		assertEquals("1", json(session, refuse).getString("rtnCode"));
		assertEquals("0", json(session, refuse + "&auditResult=缺少说明").getString("rtnCode"));
		// only the approved one can be published
		String create = MANAGER + "createApp.do?lockVersion=2&applyId=";
		// b has been refused, so publishing fails even with the right lock version.
		assertEquals("1", json(session, create + b.getString("applyId") + "&appId=" + b.getString("appId")).getString("rtnCode"));
		assertEquals("0", json(session, create + a.getString("applyId") + "&appId=" + a.getString("appId")).getString("rtnCode"));

		// applyStatus=1 and publishStatus=1 together keep only applications that were approved and
		// then published.
		JSONArray published = json(session, MANAGER + "queryAppList.do?applyStatus=1&publishStatus=1&page=1&rows=10&queryKey=" + name).getJSONArray("rows");
		assertEquals(1, published.size());
		assertEquals(a.getString("appId"), published.getJSONObject(0).getString("appId"));
	}

	@Test
	public void publishedAppsAreChangedUpgradedAndRolledBack() throws Exception {
		MockHttpSession session = login();
		String name = "升级" + unique();
		String appId = publishedApp(session, name);
		String detail = MANAGER + "toDetails.do?appId=" + appId;

		// showStatus=0 takes the app off the shelf, read back as appStatus "0".
		assertEquals("0", json(session, MANAGER + "upAndDownApp.do?showStatus=0&appId=" + appId).getString("rtnCode"));
		assertEquals("0", json(session, MANAGER + "recommend.do?recommend=1&appId=" + appId).getString("rtnCode"));
		assertEquals("0", json(session, MANAGER + "silentInstall.do?silentInstall=1&appId=" + appId).getString("rtnCode"));
		AppBean app = (AppBean) page(session, detail).get("appBean");
		assertEquals("0", app.getAppStatus());
		assertEquals("1", app.getAppRecommendStatus());
		// shot1.png is the picture that submit always sends.
		assertEquals("shot1.png", app.getAppPictures().get(0).getPictureFileName());
		// An unknown appId reports rtnCode "1".
		assertEquals("1", json(session, MANAGER + "upAndDownApp.do?showStatus=1&appId=nosuchapp").getString("rtnCode"));

		// a new version: audited, then published over the app, which keeps both versions in its history
		JSONObject upgrade = submit(name, "2.0", appId);
		assertEquals("0", json(session, MANAGER + "appAduit.do?approveStatus=1&lockVersion=1&applyId=" + upgrade.getString("applyId")).getString("rtnCode"));
		// createApp refuses an application for an app that already exists; updateApp is the way to
		// publish a new version.
		assertEquals("1", json(session, MANAGER + "createApp.do?lockVersion=2&appId=" + appId + "&applyId=" + upgrade.getString("applyId")).getString("rtnCode"));
		assertEquals("0", json(session, MANAGER + "updateApp.do?lockVersion=2&appId=" + appId + "&applyId=" + upgrade.getString("applyId")).getString("rtnCode"));
		assertEquals("2.0", ((AppBean) page(session, detail).get("appBean")).getAppVersion());
		// The history holds versions 1.0 and 2.0.
		assertEquals(2, json(session, MANAGER + "queryHistoryList.do?page=1&rows=10&appId=" + appId).getIntValue("total"));

		// Rolling back returns the app to the version before 2.0, that is 1.0.
		assertEquals("0", json(session, MANAGER + "setAppVersionRollback.do?appId=" + appId).getString("rtnCode"));
		assertEquals("1.0", ((AppBean) page(session, detail).get("appBean")).getAppVersion());
	}
}
