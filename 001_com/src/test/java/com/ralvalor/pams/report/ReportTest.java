/*
 * Checks the report screens against rows written straight into the tables with jdbc: on/off
 * records for online time and flow, daily business counts and raw GPRS records for the custom and
 * GPRS reports. Each test inserts its rows, calls a query endpoint over a 2030 date range, and
 * compares the figures with sums worked out from those rows. The department tests build a small
 * tree whose ids carry a System.nanoTime suffix, and the dep and member helpers insert departments
 * and persons with the fixed flags those tables need.
 */
package com.ralvalor.pams.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.report.entity.ReplyContent;
import com.ralvalor.pams.report.service.impl.GPRSReportServiceImpl;
import com.ralvalor.pams.rptms.LoggedInTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The online-time, flow, GPRS and custom reports over the terminals' on/off records and business records. */
public class ReportTest extends LoggedInTest {

	@Test
	public void reportPagesOpenFromTheirMenus() throws Exception {
		// Each row pairs a menu id with the view its page must render; urls[i] is the controller
		// path for menus[i].
		String[][] menus = { { "REPORT01", "report/custom/default/index" }, { "REPORT02", "report/flowReport/default/index" },
				{ "REPORT03", "report/gprsReport/default/index" }, { "REPORT04", "report/onlineReport/default/index" } };
		String[] urls = { "CustomReportAction", "FlowReportController", "GPRSReportController", "OnlineTimeReportController" };
		for (int i = 0; i < menus.length; i++) {
			// Every report page must also offer default fromDate and toDate.
			mvc.perform(call("/report/" + urls[i] + "/index.do").param("menuId", menus[i][0]).param("parentId", "REPORT"))
					.andExpect(view().name(menus[i][1])).andExpect(model().attributeExists("fromDate", "toDate"));
		}
	}

	@Test
	public void onlineTimeAndFlowAreSummedPerPersonWithinTheDays() throws Exception {
		// The records below belong to the person id rptOnline created here.
		person("rptOnline", "在线甲");
		record("rptOn1", "2030-05-01 08:00:00", "2030-05-01 10:00:00");
		// This record crosses midnight, from 23:00 on May 1 to 01:30 on May 2.
		record("rptOn2", "2030-05-01 23:00:00", "2030-05-02 01:30:00");
		JSONObject day = JSON.parseObject(body(range("/report/OnlineTimeReportController/queryData.do", "2030-05-01")));
		assertEquals(1, day.getIntValue("total"));
		// of the second record only its part up to May 1st 23:59:59 counts
		assertEquals("2小时59分59秒", day.getJSONArray("rows").getJSONObject(0).getString("ONLINETIME"));
		// Each record carries 1048576 bytes up and 1048576 down, 2.0MB together, so on May 2 the
		// sum is that of the crossing record alone.
		JSONObject flow = JSON.parseObject(body(range("/report/FlowReportController/queryData.do", "2030-05-02")));
		assertEquals("2.0MB", flow.getJSONArray("rows").getJSONObject(0).getString("UDSUM"));

		JSONArray detail = JSON.parseArray(body(call("/report/OnlineTimeReportController/queryDetailData.do").param("personId", "rptOnline")
				.param("cardType", "1").param("startDate", "2030-05-01").param("endDate", "2030-05-02").param("page", "1").param("rows", "10")));
		// Both records of the two days come back, the later one first.
		assertEquals(2, detail.size());
		assertEquals("2030-05-01 23:00", detail.getJSONObject(0).getString("ONTIME"));
		// 23:00 to 01:30 is two and a half hours, shown as 2.5h.
		assertEquals("2.5h", detail.getJSONObject(0).getString("ONLINETIMEH"));
		byte[] xls = mvc.perform(range("/report/OnlineTimeReportController/expData.do", "2030-05-01")).andReturn().getResponse().getContentAsByteArray();
		// 0xD0 is the first byte of the compound file format used by .xls workbooks.
		assertEquals((byte) 0xD0, xls[0]);
	}

	@Test
	public void customReportCountsEachBusinessOfAPersonAndShowsItsRecords() throws Exception {
		person("rptCustom", "自定义甲");
		// A business group rptYw whose two businesses, cx01 and cx02, point to it through type.
		jdbc.update("insert into t_commoncode (id, code, name, status, order_field) values ('rptYw', 'rptYw', '测试业务', '1', 99)");
		jdbc.update("insert into t_commoncode (id, code, name, type, status, order_field) values ('rptYw1', 'cx01', '人员查询', 'rptYw', '1', 1)");
		jdbc.update("insert into t_commoncode (id, code, name, type, status, order_field) values ('rptYw2', 'cx02', '车辆查询', 'rptYw', '1', 2)");
		// Counts per person, business code and day; the June row lies outside the May range
		// custom() asks for.
		jdbc.update("insert into t_gprs_back_ywtj_day (c_jh, c_ywdm, c_rq, n_zs) values ('rptCustom', 'CX01', '20300501', 3), "
				+ "('rptCustom', 'CX02', '20300502', 2), ('rptCustom', 'CX02', '20300601', 9)");
		JSONObject titles = json(custom("/report/CustomReportAction/queryReportTittle.do"));
		// Column fields are the upper-cased business codes, with CX02 second.
		assertEquals("CX02", titles.getJSONObject("data").getJSONArray("columns").getJSONArray(0).getJSONObject(1).getString("field"));
		JSONObject row = json(custom("/report/CustomReportAction/queryReportData.do").param("page", "1").param("rows", "10"))
				.getJSONArray("rows").getJSONObject(0);
		// CX01 is 3, and the total is 3 plus CX02's May count of 2, which is 5, June's 9 being
		// left out.
		assertEquals(3, row.getIntValue("CX01"));
		assertEquals(5, row.getIntValue("TOTAL"));
		// A group that does not exist gives rtnCode "1".
		assertEquals("1", json(custom("/report/CustomReportAction/queryReportTittle.do").param("searchItemGroups", "noSuchType")).getString("rtnCode"));

		// One raw GPRS record, id 990001, whose request is XML of type RYCX and whose reply starts
		// with -1.
		jdbc.update("insert into t_gprs_back (n_id, c_jh, c_sjh, c_dwbm, dep_id, c_ywlx, d_rq, c_ip, c_qqnr, c_hfnr) values (990001, "
				+ "'rptCustom', '13900000000', '000000000000', '8888888888', 'cx01', timestamp '2030-05-01 09:00:00', '10.0.0.1', "
				+ "'<?xml version=\"1.0\"?><Request><Type>RYCX</Type><Query><Sfzh>110</Sfzh></Query></Request>', '-1查无此人')");
		JSONObject detail = json(custom("/report/CustomReportAction/queryDetail.do").param("code", "rptCustom").param("page", "1").param("rows", "10"));
		// The record's business cx01 is shown by its name from t_commoncode.
		assertEquals("人员查询", detail.getJSONArray("rows").getJSONObject(0).getString("workName"));
		// getRequest takes the request type from the XML's Type element.
		mvc.perform(call("/report/CustomReportAction/getRequest.do").param("id", "990001"))
				.andExpect(view().name("report/custom/default/requestContent")).andExpect(model().attribute("requestType", "RYCX"));
		ReplyContent reply = (ReplyContent) mvc.perform(call("/report/CustomReportAction/getReply.do").param("id", "990001"))
				.andReturn().getModelAndView().getModel().get("replyContent");
		// A reply starting with -1 is read as an error whose reason is the rest of the text.
		assertEquals("error", reply.getResultFlag());
		assertEquals("查无此人", reply.getErrorReason());
		// A reply in this other form is recognised by its type, here a password-change reply, and
		// is still flagged as an error.
		jdbc.update("update t_gprs_back set c_hfnr = '0x13014023' where n_id = 990001");
		reply = (ReplyContent) mvc.perform(call("/report/CustomReportAction/getReply.do").param("id", "990001"))
				.andReturn().getModelAndView().getModel().get("replyContent");
		assertEquals("修改密码操作回复", reply.getType());
		assertEquals("error", reply.getResultFlag());
	}

	@Test
	public void customReportPerDepartmentSumsEachBusinessOfItsPersonsAndSubDepartments() throws Exception {
		// System.nanoTime in base 36 gives ids unique to this run.
		String u = Long.toString(System.nanoTime(), 36);
		// The tree: P under 8888888888, A and B under P, S under A.
		dep("P" + u, "8888888888");
		dep("A" + u, "P" + u);
		dep("B" + u, "P" + u);
		dep("S" + u, "A" + u);
		// Person a in A holds position 01; person s in S holds 02.
		member("a" + u, "A" + u, "01", "RYCX 20300501 3", "CLCX 20300502 2", "RYCX 20300601 9");
		member("s" + u, "S" + u, "02", "rycx 20300510 4");
		member("b" + u, "B" + u, "01", "ZJCX 20300515 5");
		JSONArray rows = json(call("/report/CustomReportAction/queryReportData.do").param("searchItemGroups", "GPRSCX")
				.param("searchType", "0").param("depId", "P" + u).param("operateDateFrom", "2030-05-01").param("operateDateTo", "2030-05-31")
				.param("page", "1").param("rows", "10")).getJSONArray("rows");
		// Three rows for P: A, B and, last, P's own sum.
		assertEquals(3, rows.size());
		assertEquals("单位A" + u, rows.getJSONObject(0).getString("DEPNAME"));
		// A's RYCX is a's 3 plus 4 from s in its sub-department S, whose lower-case code "rycx"
		// counts as RYCX.
		assertEquals(7, rows.getJSONObject(0).getIntValue("RYCX"));
		assertEquals(2, rows.getJSONObject(0).getIntValue("CLCX"));
		// 7 + 2 = 9, with a's June 9 outside the range.
		assertEquals(9, rows.getJSONObject(0).getIntValue("TOTAL"));
		assertEquals(5, rows.getJSONObject(1).getIntValue("ZJCX"));
		assertEquals(7, rows.getJSONObject(2).getIntValue("RYCX"));
		// The last row sums all of P: 9 from A plus 5 from B.
		assertEquals(14, rows.getJSONObject(2).getIntValue("TOTAL"));
		// only the persons of that position
		rows = json(call("/report/CustomReportAction/queryReportData.do").param("searchItemGroups", "GPRSCX").param("searchType", "0")
				.param("depId", "P" + u).param("position", "01").param("operateDateFrom", "2030-05-01").param("operateDateTo", "2030-05-31")
				.param("page", "1").param("rows", "10")).getJSONArray("rows");
		// With position 01, s drops out, so A's RYCX is 3 and the total is 3 + 2 + 5 = 10.
		assertEquals(3, rows.getJSONObject(0).getIntValue("RYCX"));
		assertEquals(10, rows.getJSONObject(2).getIntValue("TOTAL"));
		// a person without records of the group's last business (AJCX) still has his total
		JSONObject row = json(call("/report/CustomReportAction/queryReportData.do").param("searchItemGroups", "GPRSCX").param("searchType", "1")
				.param("searchValue", "b" + u).param("operateDateFrom", "2030-05-01").param("operateDateTo", "2030-05-31").param("page", "1")
				.param("rows", "10")).getJSONArray("rows").getJSONObject(0);
		// b's total is his 5 ZJCX queries.
		assertEquals(5, row.getIntValue("TOTAL"));
	}

	@Test
	public void gprsReportHasAColumnPerGprsBusiness() throws Exception {
		// gprspowers is a JSON string listing the GPRS business groups, GPRSCX first.
		Object codes = mvc.perform(call("/report/GPRSReportController/index.do").param("menuId", "REPORT03").param("parentId", "REPORT"))
				.andReturn().getModelAndView().getModel().get("gprspowers");
		assertEquals("GPRSCX", JSON.parseArray((String) codes).getJSONObject(0).getString("code"));

		String u = Long.toString(System.nanoTime(), 36);
		dep("G" + u, "8888888888");
		member("g" + u, "G" + u, "01");
		// One CLCX record in May for person g in department G.
		jdbc.update("insert into t_gprs_back (n_id, c_jh, dep_id, c_ywlx, c_ywdm, d_rq) values (?, ?, ?, 'cx01', 'CLCX', timestamp '2030-05-01 09:00:00')",
				System.nanoTime() % 1000000000, "g" + u, "G" + u);
		// The report is registered with the service class name as its SQL, and rtnMsg carries the
		// new report's id.
		String reportId = json(call("/rptms/reportmanager/addReport.do").param("reportName", "rptGprs").param("reportType", "01")
				.param("reportSql", GPRSReportServiceImpl.class.getName()).param("flagPagination", "0")).getString("rtnMsg");
		// the report's menu, granted to the administrator's role
		jdbc.update("insert into t_upms_sysrole_power (sysrole_id, syspower_id) select '40288cef41a15e770141a15e870f0002', id from t_upms_syspower"
				+ " where link_do like ?", "%=" + reportId);
		// A fresh login gives a session made after the grant above.
		session = login();
		Map<String, Object> report = mvc.perform(call("/rptms/ViewReportControler/report.do").param("reportId", reportId).param("DEP_ID", "G" + u)
				.param("GPRSPOWER", "RYCX,CLCX").param("STAR_DATE", "2030-05-01").param("END_DATE", "2030-05-31").param("REPORT_TYPE", "PERSON"))
				.andReturn().getModelAndView().getModel();
		// Columns are name, code, one per requested business, and the total.
		assertEquals("[姓名, 警号, 人员信息查询, 车辆信息查询, 总数]", report.get("title").toString());
		// g has 0 RYCX and 1 CLCX, so a total of 1.
		assertEquals("[g" + u + ", g" + u + ", 0, 1, 1]", ((List<?>) report.get("rows")).get(0).toString());
	}

	private void dep(String id, String parent) {
		// Each department's code equals its id and its name is "单位" plus the id, so "A" + u is
		// shown as "单位A" + u.
		jdbc.update("insert into t_department (id, code, name, parent_id, order_field, display_state, flag, amount, n_last_update_time)"
				+ " values (?, ?, ?, ?, 1, '0', '0', 0, 0)", id, id, "单位" + id, parent);
	}

	/** A person of the department with the given position and, as the GPRS platform counts them, "code day count" per business. */
	private void member(String code, String dep, String position, String... days) {
		// The person's code serves as id, code and name.
		jdbc.update("insert into t_person (id, code, name, dep_id, position, person_type, state, display_state, flag, login_error_times,"
				+ " client_lock_state, n_last_update_time) values (?, ?, ?, ?, ?, '1', '0', '0', '0', 0, '0', 0)", code, code, code, dep, position);
		for (String day : days) {
			// Each entry splits on spaces into business code, day and count; "RYCX 20300501 3"
			// gives RYCX, 20300501 and 3.
			String[] d = day.split(" ");
			jdbc.update("insert into t_gprs_back_ywtj_day (c_jh, c_ywdm, c_rq, n_zs) values (?, ?, ?, ?)", code, d[0], d[1], Integer.parseInt(d[2]));
		}
	}

	private MockHttpServletRequestBuilder custom(String url) {
		// Every custom call asks for the single person rptCustom (searchType 1) in group rptYw
		// over May 2030.
		return call(url).param("searchItemGroups", "rptYw").param("searchType", "1").param("searchValue", "rptCustom")
				.param("operateDateFrom", "2030-05-01").param("operateDateTo", "2030-05-31");
	}

	private MockHttpServletRequestBuilder range(String url, String day) {
		// Department 8888888888 and person rptOnline, with one day as both start and end.
		return call(url).param("depId", "8888888888").param("codeOrName", "rptOnline").param("startDate", day)
				.param("endDate", day).param("page", "1").param("rows", "10");
	}

	private void record(String id, String on, String off) {
		// Each record is closed (offline_flag '1') with card type 1 and 1048576 bytes each way;
		// the on and off timestamps are written into the SQL text.
		jdbc.update("insert into T_SAFECLIENT_ONOFF_FLOW_RECORD (id, person_id, card_type, on_time, off_time, uploaded, downloaded, "
				+ "offline_flag) values (?, 'rptOnline', '1', timestamp '" + on + "', timestamp '" + off + "', 1048576, 1048576, '1')", id);
	}
}
