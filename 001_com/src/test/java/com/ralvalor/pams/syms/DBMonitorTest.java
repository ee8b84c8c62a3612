package com.ralvalor.pams.syms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The database monitor pages: its figures come from Oracle's v$ and SM$TS_* views, which the stand-in answers from H2. */
public class DBMonitorTest extends AdminPageTest {

	/**
	 * The online, session, eventwait, SGA, IO and tabsp figures all come from dbmonitor.do; only
	 * its type parameter changes.
	 */
	private static final String D = "/syms/dbmonitorcontroller/";

	@Test
	public void monitorTheDatabase() throws Exception {
		MockHttpSession s = login();
		assertEquals("syms/monitor/default/index", view(s, D + "index.do", "menuId", "SYMS05", "parentId", "SYMS"));
		assertEquals("syms/monitor/default/dbmonitor", view(s, D + "todbmonitor.do"));
		assertEquals("syms/monitor/default/tabsmonitor", view(s, D + "tablespacemonitor.do"));
		// The persons are counted just before the call, so persons added by other tests don't
		// throw the expected "count,0" answer off.
		int persons = jdbc().queryForObject("select count(*) from t_person", Integer.class);
		assertEquals(persons + ",0", text(s, D + "dbmonitor.do", "type", "online"));
		// fixed size, variable size, database buffers, redo buffers in MB
		assertTrue(text(s, D + "dbmonitor.do", "type", "SGA").matches("( *\\d+,){3} *\\d+"));
	}

	/** One more session open is one more inactive session; none of them waits. */
	@Test
	public void sessions() throws Exception {
		MockHttpSession s = login();
		String[] before = text(s, D + "dbmonitor.do", "type", "session").split(",");
		// A second JDBC connection is one more session for the monitor to see. Try-with-resources
		// closes it, so later tests don't count it.
		try (Connection c = DriverManager.getConnection(System.getProperty("jdbc.url"), "pams", "pams")) {
			String[] now = text(s, D + "dbmonitor.do", "type", "session").split(",");
			assertEquals("1", now[0]);
			assertEquals(Integer.parseInt(before[1]) + 1, Integer.parseInt(now[1]));
			// The first figure is 0 waits and the second is one more than the inactive sessions.
			// For example, 3 inactive gives "0,4".
			assertEquals("0," + (1 + Integer.parseInt(now[1])), text(s, D + "dbmonitor.do", "type", "eventwait"));
		}
	}

	/** Rows written to the database file raise the writes since the last look and the tablespace's used MB. */
	@Test
	public void writesAndSpace() throws Exception {
		MockHttpSession s = login();
		// The nanoTime suffix keeps a table left over from an earlier run from clashing with this
		// one.
		String table = "t_monitor" + System.nanoTime();
		// The checkpoint flushes pending writes first, so this look reports nothing new and
		// becomes the point the next IO answer counts from.
		jdbc().execute("checkpoint");
		assertEquals("", text(s, D + "dbmonitor.do", "type", "IO"));
		JSONObject before = json(s, D + "dbmonitor.do", "type", "tabsp");
		// There is exactly one tablespace row to compare before and after.
		assertEquals(1, before.getIntValue("total"));
		jdbc().execute("create table " + table + " (id int, text varchar(1000))");
		try {
			// 4000 rows of 1000 characters is 4,000,000 bytes, about 3.8 MB, so used MB must grow
			// by at least 3.
			jdbc().update("insert into " + table + " select x, repeat('x', 1000) from system_range(1, 4000)");
			jdbc().execute("checkpoint"); // the write reaches the file now, not when H2's writer next runs
			assertTrue(Integer.parseInt(text(s, D + "dbmonitor.do", "type", "IO").split(",")[1]) > 0);
			JSONObject after = json(s, D + "dbmonitor.do", "type", "tabsp").getJSONArray("rows").getJSONObject(0);
			// The field is spelled "userd" as the answer spells it, and its value is padded, hence
			// the trim.
			int used = Integer.parseInt(before.getJSONArray("rows").getJSONObject(0).getString("userd").trim());
			assertTrue(after.toString(), Integer.parseInt(after.getString("userd").trim()) >= used + 3);
		} finally {
			// Dropping in finally means a failed assertion leaves no table behind.
			jdbc().execute("drop table " + table);
		}
	}
}
