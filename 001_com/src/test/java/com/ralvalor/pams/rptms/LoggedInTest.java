package com.ralvalor.pams.rptms;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;

import javax.sql.DataSource;

import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/** The calls of the rptms, report, fjjg, lsbk, jwzs and API tests: as the administrator, logged in through the login URL. */
public abstract class LoggedInTest extends WebAppTest {

	/**
	 * Replaced before every test by logIn(), and again by any test that must see rights granted
	 * after its first login.
	 */
	protected MockHttpSession session;

	/** The dispatcher without the filters, as a forward reaches it. */
	private static MockMvc forwardTarget;

	/**
	 * Writes go straight to the application's own data source, so rows inserted here are visible
	 * to the requests the tests make.
	 */
	protected final JdbcTemplate jdbc = new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));

	@Before
	public void logIn() throws Exception {
		// A fresh login per test, so a session changed by one test never carries into the next.
		session = login();
	}

	/** A person of the root department with password 123456, made with the given id as id and code. */
	protected void person(String id, String name) {
		// The id is stored as both id and code. Every other column is fixed, so each person made
		// here is an active member of the same department.
		jdbc.update("insert into t_person (id, code, name, dep_id, dep_code, password, person_type, state, display_state, flag,"
				+ " login_error_times, client_lock_state, n_last_update_time) values (?, ?, ?, '8888888888', '000000000000',"
				+ " 'e10adc3949ba59abbe56e057f20f883e', '1', '0', '0', '0', 0, '0', 0)", id, id, name);
	}

	/**
	 * An interface that other systems call: SsoFilters forwards it to the dispatcher (which MockMvc does not do by
	 * itself), and the forward reaches the dispatcher without passing the filters again.
	 */
	protected MvcResult forwarded(MockHttpServletRequestBuilder request) throws Exception {
		// The first pass goes through the filters, which must only forward the request and not
		// handle it.
		MvcResult result = mvc.perform(request).andReturn();
		// substring(5) drops the "/pams" context path. For example "/pams/scms/x.do" must be
		// forwarded to "/scms/x.do".
		assertEquals(result.getRequest().getRequestURI().substring(5), result.getResponse().getForwardedUrl());
		// Built once and kept for the whole run. It has no filters, so it sees the request as the
		// forward delivers it.
		if (forwardTarget == null) {
			forwardTarget = MockMvcBuilders.webAppContextSetup(mvcContext).build();
		}
		// The same request is performed a second time, now without the filters, so filter side
		// effects happen only once.
		return forwardTarget.perform(request).andReturn();
	}

	protected JSONObject forwardedJson(MockHttpServletRequestBuilder request) throws Exception {
		return JSON.parseObject(forwarded(request).getResponse().getContentAsString());
	}

	protected MockHttpServletRequestBuilder call(String url) {
		// MockMvc requires the URI to begin with the context path, so the "/pams" prefix and
		// contextPath must change together.
		return get("/pams" + url).contextPath("/pams").session(session);
	}

	protected String body(MockHttpServletRequestBuilder request) throws Exception {
		// The status is not checked, so an error page shows up later as a parse failure in json().
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	protected JSONObject json(MockHttpServletRequestBuilder request) throws Exception {
		return JSON.parseObject(body(request));
	}
}
