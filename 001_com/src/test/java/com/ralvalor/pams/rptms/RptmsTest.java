/*
 * Runs the report module through LoggedInTest's session. It covers template upload into a test web
 * root, conditions, and reports whose SQL takes condition values through $P{...} placeholders. It
 * also covers viewing a report as Jasper output, list or chart, exporting it, and timed reports
 * that log in to an FTP server on port 2121 and are fired through Quartz. The helpers build
 * requests: upload sends a jrxml with a png beside it, uploadTemplate looks the new id up by name,
 * and timer fills a timed-report form with a chosen FTP password.
 */
package com.ralvalor.pams.rptms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.common.util.QuartzUtil;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.job.TimerReportJob;
import com.ralvalor.pams.rptms.service.ViewReportUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.quartz.JobDataMap;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Report templates, conditions, reports shown as list, chart and Jasper (HTML, PDF, Word, Excel), timed reports. */
public class RptmsTest extends LoggedInTest {

	/**
	 * ROOT_PATH is static, so the value set here also holds for any later test in the same JVM.
	 */
	@Before
	public void setUp() throws Exception {
		// AllInit sets the web root that template paths hang on; here a folder of the build with its WEB-INF
		File root = new File("target/rptms-root");
		new File(root, "WEB-INF").mkdirs();
		QueryReportTemplateBean.ROOT_PATH = root.getAbsolutePath();
	}

	@Test
	public void templatesAreUploadedRenamedAndDeleted() throws Exception {
		mvc.perform(call("/rptms/ReportTemplateManageControler/index.do").param("menuId", "RPTMS03").param("parentId", "RPTMS"))
				.andExpect(view().name("rptms/reporttemplate/default/index"));
		String id = uploadTemplate("tplRename");
		// The stored file is named from the uploader's code and the template name, inside a folder
		// of the same name under WEB-INF.
		File jrxml = new File(QueryReportTemplateBean.ROOT_PATH + "/WEB-INF/admin_tplRename/admin_tplRename.jrxml");
		assertTrue(jrxml.exists());
		// the same file name again, and a name that does not start with a letter, are refused
		assertEquals("1", upload("tplRename.jrxml").getString("rtnCode"));
		JSONObject badName = upload("1tpl.jrxml");
		assertTrue(badName.getString("rtnMsg"), badName.getString("rtnMsg").contains("字母"));

		// Renaming changes the record's name, and the list filtered by the new name finds it.
		assertEquals("0", json(call("/rptms/ReportTemplateManageControler/updateTemplate.do").param("id", id)
				.param("name", "tplRenamed").param("note", "n")).getString("rtnCode"));
		String list = body(call("/rptms/ReportTemplateManageControler/queryReportTemplates.do").param("page", "1")
				.param("rows", "50").param("name", "tplRenamed"));
		assertTrue(list, list.contains("tplRenamed"));

		assertEquals("0", json(call("/rptms/ReportTemplateManageControler/deleteTemplate.do").param("id", id)).getString("rtnCode"));
		// Deleting the template also removes its jrxml from disk.
		assertFalse(jrxml.exists());
	}

	@Test
	public void reportShowsItsSqlWithConditionsAsListChartAndJasper() throws Exception {
		String templateId = uploadTemplate("tplView");
		// The condition id is made unique with nanoTime, so each run adds a fresh condition.
		// Adding the same id a second time fails with rtnCode 1.
		String showId = "rptType" + System.nanoTime();
		assertEquals("0", addCondition(showId).getString("rtnCode"));
		assertEquals("1", addCondition(showId).getString("rtnCode"));
		String conditionId = JSON.parseObject(body(call("/rptms/conditionmanager/queryConditionList.do").param("page", "1")
				.param("rows", "10").param("conditionShowId", showId))).getJSONArray("rows").getJSONObject(0).getString("conditionId");

		// $P{showId} is replaced by the value sent under the condition's id, here reportType. The
		// query therefore returns the t_commoncode rows of that type, and the aliases CODE and NUM
		// are the columns the chart uses below.
		String sql = "select code CODE, name NAME, order_field NUM from t_commoncode where type = '$P{" + showId + "}' order by order_field";
		JSONObject added = json(call("/rptms/reportmanager/addReport.do").param("reportName", "rptView").param("reportType", "Jasper")
				.param("reportFileId", templateId).param("reportSql", sql).param("flagPagination", "0").param("expFiles", "pdf,doc,xls"));
		assertEquals("0", added.getString("rtnCode"));
		// On success, rtnMsg carries the new report's id rather than a message.
		String reportId = added.getString("rtnMsg");
		assertEquals("0", json(call("/rptms/reportmanager/addReportParameter.do").param("reportId", reportId)
				.param("conditionId", conditionId).param("flagRequired", "1").param("flagCondition", "1")
				.param("flagConditionName", "1").param("seq", "1")).getString("rtnCode"));
		// The same condition cannot be attached to the report twice.
		assertEquals("1", json(call("/rptms/reportmanager/addReportParameter.do").param("reportId", reportId)
				.param("conditionId", conditionId)).getString("rtnCode"));
		// a condition that a report uses, and a template that a report uses, are kept
		assertEquals("1", json(call("/rptms/conditionmanager/delCondition.do").param("conditionId", conditionId)).getString("rtnCode"));
		assertEquals("1", json(call("/rptms/ReportTemplateManageControler/deleteTemplate.do").param("id", templateId)).getString("rtnCode"));

		// the report's menu, once the administrator's role holds it, leads to the report page with its conditions
		String menuId = jdbc.queryForObject("select id from t_upms_syspower where link_do like ?", String.class, "%=" + reportId);
		jdbc.update("insert into t_upms_sysrole_power (sysrole_id, syspower_id) values ('40288cef41a15e770141a15e870f0002', ?)", menuId);
		session = login();
		List<?> conditions = (List<?>) mvc.perform(call("/rptms/ViewReportControler/index.do").param("reportId", reportId)
				.param("menuId", menuId).param("parentId", "RPTMS")).andExpect(view().name("rptms/viewreport/default/index"))
				.andReturn().getModelAndView().getModel().get("conditionList");
		assertEquals(1, conditions.size());
		String html = body(call("/rptms/ViewReportControler/report.do").param("reportId", reportId).param(showId, "reportType"));
		assertTrue(html, html.contains("Jasper") && html.contains("<table"));
		// PDF bytes read as ISO-8859-1 start with %PDF, and a binary Excel file begins with 0xD0.
		assertTrue(new String(export(reportId, showId, "pdf").getContentAsByteArray(), "ISO-8859-1").startsWith("%PDF"));
		assertTrue(export(reportId, showId, "doc").getContentAsByteArray().length > 0);
		byte[] xls = export(reportId, showId, "xls").getContentAsByteArray();
		assertEquals((byte) 0xD0, xls[0]);

		// the same report as a plain list, then as a bar chart
		assertEquals("0", json(call("/rptms/reportmanager/editReportInfo.do").param("reportId", reportId).param("reportName", "rptView2")
				.param("reportType", "01").param("reportSql", sql).param("flagPagination", "0")).getString("rtnCode"));
		// Report type 01 shows the same SQL as a plain list, which yields three rows of reportType
		// codes.
		List<?> rows = (List<?>) mvc.perform(call("/rptms/ViewReportControler/report.do").param("reportId", reportId).param(showId, "reportType"))
				.andExpect(view().name("rptms/viewreport/default/list")).andReturn().getModelAndView().getModel().get("rows");
		assertEquals(3, rows.size());
		assertEquals("0", json(call("/rptms/reportmanager/editReportChart.do").param("reportId", reportId).param("chartType", "1")
				.param("categoryColumnName", "CODE").param("categoryName", "code").param("valueColumnName", "NUM")
				.param("valueName", "num")).getString("rtnCode"));
		// The chart is drawn to a file in the system temp folder, and the request names that file.
		// Deleting it shows the file was written and also cleans up.
		String filename = (String) mvc.perform(call("/rptms/ViewReportControler/report.do").param("reportId", reportId)
				.param(showId, "reportType").param("showChart", "chart")).andExpect(view().name("rptms/viewreport/default/chart"))
				.andReturn().getRequest().getAttribute("filename");
		assertTrue(new File(System.getProperty("java.io.tmpdir"), filename).delete());
		// The sub-report page draws its bar chart to a temp file the same way and names it in
		// barFilename.
		Object bar = mvc.perform(call("/rptms/ViewReportControler/indexSubReport.do").param("reportId", reportId).param("reportPieId", reportId)
				.param(showId, "reportType")).andExpect(view().name("rptms/viewreport/default/subchart")).andReturn().getRequest()
				.getAttribute("barFilename");
		assertTrue(new File(System.getProperty("java.io.tmpdir"), (String) bar).delete());
	}

	@Test
	public void aDefaultValueSqlOfAnUnknownDatasourceRunsOnTheDefaultOne() {
		// pams is not a known datasource here, so the query runs on the default one and returns
		// the name of the sex_1 code.
		assertEquals("男", rootContext.getBean(ViewReportUtils.class).queryForObject("pams",
				"select name from t_commoncode where id = 'sex_1'", String.class));
	}

	@Test
	public void timedReportChecksItsFtpServerBeforeItIsSaved() throws Exception {
		String sql = "select code CODE, name NAME from t_commoncode where type = 'reportType'";
		String reportId = json(call("/rptms/reportmanager/addReport.do").param("reportName", "rptTimer").param("reportType", "01")
				.param("reportSql", sql).param("flagPagination", "0")).getString("rtnMsg");
		// With the wrong password the FTP login fails and the timer is not saved; pams is the
		// password the local FTP server accepts.
		JSONObject wrong = json(timer(reportId, "wrong"));
		assertEquals("1", wrong.getString("rtnCode"));
		assertTrue(wrong.getString("rtnMsg"), wrong.getString("rtnMsg").contains("ftp登录失败"));
		assertEquals("0", json(timer(reportId, "pams")).getString("rtnCode"));

		JSONObject timers = JSON.parseObject(body(call("/rptms/TimerReportControler/queryTimerReports.do").param("page", "1")
				.param("rows", "50").param("reportId", reportId)));
		JSONObject timer = timers.getJSONArray("rows").getJSONObject(0);
		assertEquals("rptTimer", timer.getString("reportName"));
		// The start time lies in 2099, so the next run is that day and the timer never fires by
		// itself during the test.
		assertTrue(timer.getString("nextRunTime"), timer.getString("nextRunTime").startsWith("2099-01-01"));
		// State 0 stops the timer before it is deleted.
		assertEquals("0", json(call("/rptms/TimerReportControler/startOrStop.do").param("id", timer.getString("id")).param("state", "0")).getString("rtnCode"));
		assertEquals("0", json(call("/rptms/TimerReportControler/delete.do").param("id", timer.getString("id"))).getString("rtnCode"));
	}

	@Test
	public void timerReportJobPutsTheReportOnTheFtpServer() throws Exception {
		String sql = "select code CODE, name NAME from t_commoncode where type = 'reportType'";
		String reportId = json(call("/rptms/reportmanager/addReport.do").param("reportName", "rptJob").param("reportType", "Jasper")
				.param("reportFileId", uploadTemplate("tplJob")).param("reportSql", sql).param("flagPagination", "0")).getString("rtnMsg");
		assertEquals("0", json(timer(reportId, "pams")).getString("rtnCode"));
		String timerId = JSON.parseObject(body(call("/rptms/TimerReportControler/queryTimerReports.do").param("page", "1")
				.param("rows", "50").param("reportId", reportId))).getJSONArray("rows").getJSONObject(0).getString("id");

		// Quartz fires the timer's job: the report is made as Excel and put on the FTP server
		QuartzUtil.startJob("timerReportJobTest", TimerReportJob.class, new JobDataMap(Collections.singletonMap("timerTaskId", timerId)));
		File[] uploaded = {};
		// The loop polls up to 100 times at 100 ms, about ten seconds, for a file ending in
		// _rptJob.xls in the FTP server's folder. listFiles returns null while that folder does
		// not exist, so null is turned into an empty array.
		for (int i = 0; i < 100 && uploaded.length == 0; i++) {
			Thread.sleep(100);
			uploaded = new File("/tmp/pams-ftp").listFiles((dir, name) -> name.endsWith("_rptJob.xls"));
			uploaded = uploaded == null ? new File[0] : uploaded;
		}
		assertEquals(1, uploaded.length);
		assertTrue(uploaded[0].delete());
	}

	private MockHttpServletRequestBuilder timer(String reportId, String password) {
		// Only the FTP password differs between calls. The other fields are fixed codes for timer
		// type, cycle, handling and xls output, plus one condition value.
		return call("/rptms/TimerReportControler/add.do").param("report.reportId", reportId).param("timerType", "1")
				.param("executeCycle", "2").param("strStartTime", "2099-01-01 08:00:00").param("reportForm", "xls")
				.param("handleType", "2").param("ftpInfo.url", "127.0.0.1").param("ftpInfo.port", "2121")
				.param("ftpInfo.username", "pams").param("ftpInfo.password", password).param("ftpInfo.path", "/").param("conditionValues", "note_timer=timed");
	}

	private MockHttpServletResponse export(String reportId, String showId, String type) throws Exception {
		return mvc.perform(call("/rptms/ViewReportControler/expReport.do").param("reportId", reportId).param(showId, "reportType")
				.param("outputType", type)).andReturn().getResponse();
	}

	private JSONObject addCondition(String showId) throws Exception {
		return json(call("/rptms/conditionmanager/addCondition.do").param("conditionShowId", showId).param("conditionName", "类型")
				.param("conditionType", "1").param("defaultValue", "reportType"));
	}

	private String uploadTemplate(String name) throws Exception {
		// Filtering by name with one row per page returns the first matching template, whose id
		// the later calls need.
		assertEquals("0", upload(name + ".jrxml").getString("rtnCode"));
		String list = body(call("/rptms/ReportTemplateManageControler/queryReportTemplates.do").param("page", "1").param("rows", "1")
				.param("name", name));
		return JSON.parseObject(list).getJSONArray("rows").getJSONObject(0).getString("id");
	}

	private JSONObject upload(String fileName) throws Exception {
		// The same codeList.jrxml is sent under any file name, together with a two-byte png. The
		// template name is the file name without .jrxml, which is why a name starting with a digit
		// is refused.
		byte[] jrxml = Files.readAllBytes(Paths.get("src/test/resources/codeList.jrxml"));
		return json(multipart("/pams/rptms/ReportTemplateManageControler/addTemplate.do")
				.file(new MockMultipartFile("fileData", fileName, "text/xml", jrxml))
				.file(new MockMultipartFile("fileData", fileName.replace(".jrxml", ".png"), "image/png", new byte[] { 1, 2 }))
				.contextPath("/pams").session(session).param("name", fileName.replace(".jrxml", "")).param("note", "test"));
	}
}
