package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The database monitor pages: its figures come from Oracle's v$ views, which the H2 stand-in lacks. */
public class DBMonitorTest extends AdminPageTest {

	private static final String D = "/syms/dbmonitorcontroller/";

	@Test
	public void monitorTheDatabase() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/monitor/default/index", view(s, D + "index.do", "menuId", "SYMS05", "parentId", "SYMS"));
		assertEquals("syms/monitor/default/dbmonitor", view(s, D + "todbmonitor.do"));
		assertEquals("syms/monitor/default/tabsmonitor", view(s, D + "tablespacemonitor.do"));
		int persons = jdbc().queryForObject("select count(*) from t_person", Integer.class);
		assertEquals(persons + ",0", text(s, D + "dbmonitor.do", "type", "online"));
		// a query failure is not caught by the page: the filters answer with the error page
		assertEquals("/pams//view/error/error.html", call(s, D + "dbmonitor.do", "type", "session").getResponse().getRedirectedUrl());
	}
}
