package pams.function.jingxin;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The jingxin tests: logged in as admin, with rows of the address book made straight in the database, calling the
 * URLs through the filters as a browser or a phone does.
 */
public abstract class JingxinTest extends WebAppTest {

	/** The DispatcherServlet alone: SsoFilters forwards the interfaces of sso.not.Filter.url there, past the other filters. */
	private static MockMvc servlet;

	/**
	 * The admin session shared by all tests of a subclass.
	 */
	protected static MockHttpSession session;

	/**
	 * Rows written here skip the controllers, so tests control ids and update times exactly.
	 */
	protected static JdbcTemplate db;

	@BeforeClass
	public static void loginOnce() throws Exception {
		session = login();
		db = new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));
		// Built without the filters, so a request forwarded to itself reaches the controller
		// instead of the filters again.
		servlet = MockMvcBuilders.webAppContextSetup(mvcContext).build();
	}

	/** POSTs the request with name/value pairs in the session given, following SsoFilters' forward as the container does. */
	protected static MvcResult perform(MockHttpSession in, MockHttpServletRequestBuilder request, String... params) throws Exception {
		// The context path makes the request URI start with /pams. params must come in pairs; an
		// odd count runs past the array.
		request.contextPath("/pams").session(in);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		MvcResult result = mvc.perform(request).andReturn();
		String uri = request.buildRequest(servletContext).getRequestURI();
		// MockMvc does not follow forwards. A forward to the request's own path is replayed on the
		// filterless servlet; any other result is returned unchanged.
		return uri.substring("/pams".length()).equals(result.getResponse().getForwardedUrl()) ? servlet.perform(request).andReturn() : result;
	}

	/** POSTs url (after /pams) as the logged-in admin. */
	protected static MvcResult call(String url, String... params) throws Exception {
		return perform(session, post("/pams" + url), params);
	}

	protected static String text(String url, String... params) throws Exception {
		return call(url, params).getResponse().getContentAsString();
	}

	protected static JSONObject json(String url, String... params) throws Exception {
		return JSON.parseObject(text(url, params));
	}

	/** The model of the page url shows, after checking that it is the JSP named. */
	protected static Map<String, Object> page(String view, String url, String... params) throws Exception {
		MvcResult result = call(url, params);
		// For example view "jxgl/jxType/default/addAndEditWeb" must forward to
		// /WEB-INF/views/jxgl/jxType/default/addAndEditWeb.jsp.
		assertEquals("/WEB-INF/views/" + view + ".jsp", result.getResponse().getForwardedUrl());
		return result.getModelAndView().getModel();
	}

	/** The values of key in the rows, in order. */
	protected static List<String> ids(JSONArray rows, String key) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			// A row without key adds null, keeping positions aligned with rows.
			ids.add(rows.getJSONObject(i).getString(key));
		}
		return ids;
	}

	/** A department of the given deptype (org: 单位, dept: 部门) and display state under parent. */
	protected static void dep(String id, String parent, String type, String display) {
		// code equals id, and every department has update time 1000.
		db.update("insert into t_department (id, code, name, parent_id, deptype, order_field, display_state, flag, amount, n_last_update_time)"
				+ " values (?, ?, ?, ?, ?, 1, ?, '0', 0, 1000)", id, id, "部门" + id, parent, type, display);
	}

	/** A person of department dep, deleted when flag is 1, changed last at time. */
	protected static void person(String id, String dep, String name, String spell, String flag, long time) {
		// Phones derive from time: time 5003 gives office phone 05715003 and mobile 1395003.
		// dep_code is set to the department id.
		db.update("insert into t_person (id, code, name, name_brief_spell, dep_id, dep_code, person_type, state, display_state, flag,"
				+ " login_error_times, office_phone, mobile, jx_flag, n_last_update_time) values (?, ?, ?, ?, ?, ?, '1', '0', '0', ?, 0, ?, ?, '1', ?)",
				id, "c" + id, name, spell, dep, dep, flag, "0571" + time, "139" + time, time);
	}
}
