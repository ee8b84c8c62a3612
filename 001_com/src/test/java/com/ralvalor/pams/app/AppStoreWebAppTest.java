package com.ralvalor.pams.app;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.common.util.MD5Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * For the tests of the app store packages: what developers and phone users do on the development platform (the
 * outside server the setting names), and the JSON a PAMS URL writes.
 */
public abstract class AppStoreWebAppTest extends WebAppTest {

	/** A name part that no other test run uses. */
	protected static String unique() {
		// Base 36 keeps the name part short. For example, a nanoTime of 1000000 gives "lfls".
		return Long.toString(System.nanoTime(), 36);
	}

	/** Posts the form (name, value, ...) to the outside server that the setting points at, and reads its JSON. */
	public static JSONObject outside(String setting, String path, String... form) throws Exception {
		// Every body starts with type=json, so each form pair is joined on with '&'; the answer is
		// parsed as JSON.
		StringBuilder body = new StringBuilder("type=json");
		for (int i = 0; i < form.length; i += 2) {
			// Values are URL-encoded as UTF-8 so Chinese text survives, but names are sent as they
			// are. The form is name/value pairs, so an odd count throws.
			body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		// The base URL is read from the system configuration on each call, and the path is
		// appended as is.
		String url = rootContext.getBean(SystemConfigPbService.class).getValueByCode(setting) + path;
		return JSON.parseObject(new HttpRequestUtil().post(url, body.toString()));
	}

	/** GETs the PAMS URL (below /pams) with the query and reads the JSON it writes. */
	protected static JSONObject json(MockHttpSession session, String url) throws Exception {
		return JSON.parseObject(call(session, url).getResponse().getContentAsString());
	}

	protected static MvcResult call(MockHttpSession session, String url) throws Exception {
		// The URL must start with '/' so that "/pams" + url stays below the context path.
		return mvc.perform(get("/pams" + url).contextPath("/pams").session(session)).andReturn();
	}

	/** POSTs to the PAMS URL (below /pams, parameters in the query) and gives the text it writes. */
	protected static String postText(MockHttpSession session, String url) throws Exception {
		// For controllers that write plain text instead of JSON.
		return mvc.perform(MockMvcRequestBuilders.post("/pams" + url).contextPath("/pams").session(session)).andReturn()
				.getResponse().getContentAsString();
	}

	/** POSTs the form (name, value, ...) to the PAMS URL and reads the JSON it writes. */
	protected static JSONObject form(MockHttpSession session, String url, String... form) throws Exception {
		// Unlike json and postText, parameters here go in the form, not the query.
		MockHttpServletRequestBuilder req = MockMvcRequestBuilders.post("/pams" + url).contextPath("/pams").session(session);
		for (int i = 0; i < form.length; i += 2) {
			req.param(form[i], form[i + 1]);
		}
		return JSON.parseObject(mvc.perform(req).andReturn().getResponse().getContentAsString());
	}

	/** The model of the page the PAMS URL shows. */
	protected static Map<String, Object> page(MockHttpSession session, String url) throws Exception {
		// A URL that writes JSON has no ModelAndView, so this would throw a NullPointerException.
		return call(session, url).getModelAndView().getModel();
	}

	/** A developer sends the app (or, with appId, a new version of it) to the platform; gives applyId and appId. */
	protected static JSONObject submit(String name, String version, String appId) throws Exception {
		// The package is derived from the name, so each unique name gives its own package. An
		// empty appId asks for a new app.
		JSONObject rst = outside("MDP_SERVER_URL", "/dev/submitApp.do", "appName", name, "appPackage", "com.test." + name,
				"appVersion", version, "appId", appId == null ? "" : appId, "usesPermission", "android.permission.CAMERA",
				"pictures", "shot1.png", "createUserId", "dev1", "createUserName", "开发者");
		// The platform's whole answer becomes the failure message when state is not "1".
		assertEquals(rst.toString(), "1", rst.getString("state"));
		return rst.getJSONObject("data");
	}

	/** Submits, approves and publishes a new app; gives its appId. */
	public static String publishedApp(MockHttpSession session, String name) throws Exception {
		JSONObject apply = submit(name, "1.0", null);
		String applyId = apply.getString("applyId");
		// Lock version 1 is used for the audit and 2 for publishing, because the audit moves it
		// from 1 to 2.
		assertEquals("0", json(session, "/app/AppManagerControler/appAduit.do?approveStatus=1&lockVersion=1&applyId=" + applyId).getString("rtnCode"));
		assertEquals("0", json(session, "/app/AppManagerControler/createApp.do?lockVersion=2&applyId=" + applyId + "&appId=" + apply.getString("appId")).getString("rtnCode"));
		return apply.getString("appId");
	}

	protected static JdbcTemplate db() {
		// Each call wraps the root context's "dataSource" bean in a new JdbcTemplate.
		return new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));
	}

	/** A person of the root department (id and name as given) with a device of that IMEI, as card issuing leaves them. */
	protected static void personWithDevice(String id, String name, String imei) {
		// The id serves as the person's id and code, and also as the device's id below.
		db().update("INSERT INTO t_person (id, code, name, person_type, state, display_state, dep_id, dep_code, flag, login_error_times,"
				+ " n_last_update_time) VALUES (?, ?, ?, '1', '0', '0', '8888888888', '000000000000', '0', 0, 0)", id, id, name);
		db().update("INSERT INTO t_device (id, person_id, imei) VALUES (?, ?, ?)", id, id, imei);
	}

	/** What the push server holds for the terminal of that IMEI (the MD5 of it), as its JSON text. */
	protected static String pushed(String imei) throws Exception {
		String push = rootContext.getBean(SystemConfigPbService.class).getValueByCode("msgpush_url");
		// The push server is asked by the lower-case MD5 of the IMEI.
		try (InputStream in = new URL(push + "?to=" + MD5Util.MD5(imei).toLowerCase()).openStream()) {
			// "\\A" makes the whole stream a single token. An empty answer throws
			// NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
