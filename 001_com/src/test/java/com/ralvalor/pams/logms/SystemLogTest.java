/*
 * Checks that the operation log records what the admin does and that it can be queried by date
 * range, menu and operation type, and exported as an Excel sheet. One session is used throughout:
 * the log's menu page, then a query in the legal IP page that should be logged, then the list and
 * export calls over today's date. The call, text and json helpers come from the admin page base
 * and take the URL followed by name/value pairs.
 */
package com.ralvalor.pams.logms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.syms.AdminPageTest;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jxl.Workbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The operation log (系统日志): what operators did in the menus they hold, queried and exported. */
public class SystemLogTest extends AdminPageTest {

	/**
	 * Prefix shared by every log URL below.
	 */
	private static final String L = "/logms/systemLogControler/";

	@Test
	public void queryAndExportTheOperationLog() throws Exception {
		MockHttpSession s = login();
		// Today in yyyy-MM-dd, the same form the page puts into toDate.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Map<String, Object> model = call(s, L + "systemLogManager.do", "menuId", "LOGMS01", "parentId", "LOGMS").getModelAndView().getModel();
		assertEquals(today, model.get("toDate"));
		// sysPowerList holds the menus an operator can filter by, each written as code,name.
		assertTrue(model.get("sysPowerList").toString().contains("SYMS,系统管理"));
		// a query in the legal IP page is logged under that menu (a second after the login's entry)
		Thread.sleep(1100);
		text(s, "/syms/ipconfigcontroller/index.do", "menuId", "SYMS04", "parentId", "SYMS");
		text(s, "/syms/ipconfigcontroller/query.do", "page", "1", "rows", "10");

		// operateName "SYMS" with operateType "1" narrows the list to queries in the
		// system-management menus; the first row is expected to be the IP page query made just
		// above.
		JSONObject page = json(s, L + "getSystemLogList.do", "operateDateFrom", today, "operateDateTo", today, "operateName", "SYMS",
				"operateType", "1", "page", "1", "rows", "50");
		JSONObject entry = page.getJSONArray("rows").getJSONObject(0);
		assertEquals("SYMS04", entry.get("operateModelCode"));
		assertEquals("admin", entry.get("userId"));
		assertEquals("查询", entry.get("operateTypeStr"));
		JSONArray all = json(s, L + "getSystemLogList.do", "operateDateFrom", today, "operateDateTo", today, "page", "1", "rows", "500")
				.getJSONArray("rows");
		// Without the menu filter, the login itself appears under the module code LOGIN.
		assertTrue(all.toString().contains("\"operateModelCode\":\"LOGIN\""));
		// both dates are needed
		assertEquals(0, json(s, L + "getSystemLogList.do", "operateDateFrom", today, "page", "1", "rows", "10").get("total"));

		// The operator's controlled departments are passed to the export as controlDepIds.
		String deps = ((Operator) s.getAttribute("operator")).getControlDeps();
		MockHttpServletResponse xls = call(s, L + "importSystemLogsByExcel.do", "operateDateFrom", today, "operateDateTo", today,
				"operateName", "SYMS", "controlDepIds", deps).getResponse();
		assertTrue(xls.getContentType().startsWith("application/vnd.ms-excel"));
		// jxl reads the returned bytes back as a workbook, whose first sheet must hold more than
		// two rows.
		assertTrue(Workbook.getWorkbook(new ByteArrayInputStream(xls.getContentAsByteArray())).getSheet(0).getRows() > 2);
	}
}
