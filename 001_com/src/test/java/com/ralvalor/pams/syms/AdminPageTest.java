package com.ralvalor.pams.syms;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** Calls the administrator's pages of syms, upms and logms as the logged-in admin: name, value, name, value... */
public abstract class AdminPageTest extends WebAppTest {

	/**
	 * The session must be given; params come in name, value pairs, and an odd count throws.
	 */
	protected static MvcResult call(MockHttpSession session, String url, String... params) throws Exception {
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder b = post("/pams" + url).contextPath("/pams")
				.session(session);
		for (int i = 0; i < params.length; i += 2) {
			b.param(params[i], params[i + 1]);
		}
		return mvc.perform(b).andReturn();
	}

	protected static String text(MockHttpSession session, String url, String... params) throws Exception {
		// Decoded as UTF-8 because the answers hold Chinese text.
		return call(session, url, params).getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	protected static JSONObject json(MockHttpSession session, String url, String... params) throws Exception {
		return JSON.parseObject(text(session, url, params));
	}

	/** The view the page answers with; its JSP must exist. */
	protected static String view(MockHttpSession session, String url, String... params) throws Exception {
		String view = call(session, url, params).getModelAndView().getViewName();
		// The path is relative to the working directory, so the test must run from the module
		// root.
		assertTrue(view, new File("src/main/webapp/WEB-INF/views/" + view + ".jsp").isFile());
		return view;
	}

	protected static JdbcTemplate jdbc() {
		return new JdbcTemplate(rootContext.getBean("dataSource", javax.sql.DataSource.class));
	}

	/** A person 人员+tag (警号 p+tag) in the root department; gives his id. */
	protected static String newPerson(String tag) {
		// Id and code are both p+tag; login_error_times starts at 0.
		jdbc().update("insert into t_person (id, code, name, person_type, state, display_state, dep_id, dep_code, client_lock_state,"
				+ " login_error_times, flag, n_last_update_time) values (?, ?, ?, '1', '0', '0', '8888888888', '000000000000', '0', 0, '0', 0)",
				"p" + tag, "p" + tag, "人员" + tag);
		return "p" + tag;
	}

	/** A shared group 分组+tag of the root department, made by the admin; gives its id. */
	protected static String newGroup(String tag) {
		jdbc().update("insert into t_bims_group (id, name, type, flag, manage_flag, creator_id, dep_id, order_field, n_last_update_time)"
				+ " values (?, ?, '1', '0', '1', '0', '8888888888', 1, 0)", "g" + tag, "分组" + tag);
		return "g" + tag;
	}
}
