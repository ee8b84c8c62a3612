/*
 * Exercises the report-log controller. It covers the index page, the log row that a failed person
 * report leaves behind, re-reporting one log or all of them, and the initial report of all units
 * and persons, which may run only once. Each setting a test changes is put back in a finally
 * block, so later tests see the old value. onlyLog queries person logs (dataType 1) by content and
 * flag and requires exactly one match.
 */
package com.ralvalor.pams.smcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.SsoWebAppTest;

import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** The log of what was reported to the centralised control (SMCS): listing it and reporting again. */
public class ReportLogTest extends SsoWebAppTest {

	private static final String URL = "smcs/ReportLogManagerController/";

	@Test
	public void aFailedReportIsListedAndReportedAgain() throws Exception {
		MockHttpSession session = login();
		MvcResult index = call(session, URL + "index.do", "menuId", "REPORT05", "parentId", "REPORT");
		assertEquals("smcs/reportLog/default/index", index.getModelAndView().getViewName());
		assertEquals("8888888888", index.getModelAndView().getModel().get("rootDep"));

		Person p = personWithCard(tag());
		String use = setting("SMCS_IS_USE_REPORT", "on");
		// Pointing the address at port 1 on localhost makes the report fail, so its log is found
		// under flag 1 below.
		String smcs = setting("SMCS_URL", "http://localhost:1/smcs");
		try {
			rootContext.getBean(SmcsService.class).personSave(p);
			Map<String, Object> log = onlyLog(session, p.getCode(), "1");
			assertEquals(p.getId(), log.get("dataId"));
			assertEquals("1", log.get("dataType"));

			// Restores the real SMCS address before reporting again, so that the re-report can
			// reach the server.
			setting("SMCS_URL", smcs);
			assertEquals("0", json(session, URL + "reReportById.do", "id", (String) log.get("id")).get("flag"));
			// The same log row now appears under flag 0; re-reporting updates it instead of adding
			// a new row.
			assertEquals(log.get("id"), onlyLog(session, p.getCode(), "0").get("id"));
			// Reads the SMCS person list over HTTP to confirm that the person really arrived
			// there.
			String stored = IOUtils.toString(new URL(smcs + "/api/public/person/list"), "UTF-8");
			assertTrue(stored.contains(p.getId()));
		} finally {
			setting("SMCS_URL", smcs);
			setting("SMCS_IS_USE_REPORT", use);
		}
		// An unknown log id answers flag 1, while reReportAll answers flag 0.
		assertEquals("1", json(session, URL + "reReportById.do", "id", "nothing").get("flag"));
		assertEquals("0", json(session, URL + "reReportAll.do").get("flag"));
	}

	@Test
	public void allUnitsAndPersonsAreReportedOnlyOnce() throws Exception {
		MockHttpSession session = login();
		// With unFinished the first reportInitSmcs runs and answers 0; the second call answers 1
		// because the initial report has already been done.
		String init = setting("SMCS_DEP_PERSON_INIT", "unFinished");
		try {
			assertEquals("0", json(session, URL + "reportInitSmcs.do").get("flag"));
			Map<String, Object> page = json(session, URL + "query.do", "page", "1", "rows", "5", "dataType", "1", "content", "系统管理员");
			assertTrue((Integer) page.get("total") > 0);
			assertEquals("1", json(session, URL + "reportInitSmcs.do").get("flag"));
		} finally {
			setting("SMCS_DEP_PERSON_INIT", init);
		}
	}

	private static Map<String, Object> onlyLog(MockHttpSession session, String content, String flag) throws Exception {
		Map<String, Object> page = json(session, URL + "query.do", "page", "1", "rows", "10", "content", content, "flag", flag,
				"dataType", "1");
		assertEquals(1, page.get("total"));
		return map(((List<?>) page.get("rows")).get(0));
	}
}
