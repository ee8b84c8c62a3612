/*
 * Drives four web features through the mocked MVC stack and checks views, model attributes, JSON
 * answers and rows in the database. The SXMS PC login and the JWT application form are sent
 * through forwarded or forwardedJson. The PAMS data API and the user business page are sent
 * through call. The business test assigns a fresh session and posts a login on it before each
 * person's requests. The two private builders fix the base paths: sxms over plain http, and jwt
 * over an absolute https URL on port 8443, both with the /pams context path.
 */
package com.ralvalor.pams.sxmsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.rptms.LoggedInTest;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.net.URI;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The SXMS login API, the PAMS data API, the user's own business page and the JWT application form. */
public class ApiTest extends LoggedInTest {

	@Test
	public void sxmsPcLoginChecksThePasswordAndGivesTheTerminalPowers() throws Exception {
		person("sxmsUser", "税信甲");
		// A wrong password answers flag 1 with the shared user-or-password message, even though a
		// pcId is given.
		JSONObject wrong = forwardedJson(sxms("pcLogin").param("username", "sxmsUser").param("password", "bad").param("pcId", "pc1"));
		assertEquals("1", wrong.getString("flag"));
		assertEquals("用户名或密码错误！", wrong.getString("message"));
		// With the right password but no pcId the login is still refused, with the empty-PC-id
		// message, so the id is required before the login succeeds.
		assertEquals("PC端唯一标识为空！", forwardedJson(sxms("pcLogin").param("username", "sxmsUser").param("password", "123456")).getString("message"));
		JSONObject ok = forwardedJson(sxms("pcLogin").param("username", "sxmsUser").param("password", "123456").param("pcId", "pc1"));
		assertEquals("0", ok.getString("flag"));
		// The successful answer carries the person's unit, named 根机构 here.
		assertEquals("根机构", ok.getJSONObject("data").getString("depName"));
		// A successful login writes the pcId into the person's t_person row, read back here by
		// plain JDBC.
		assertEquals("pc1", jdbc.queryForObject("select pc_id from t_person where id = 'sxmsUser'", String.class));
		assertEquals("0", forwardedJson(sxms("getUserPower").param("id", "sxmsUser")).getString("flag"));
	}

	@Test
	public void pamsApiKeepsAndListsDataThroughItsServer() throws Exception {
		mvc.perform(call("/pamsapi/PamsApiController/index.do").param("menuId", "SERV01").param("parentId", "SERV"))
				.andExpect(view().name("pamsapi/default/index")).andExpect(model().attribute("personId", "0"));
		// Each call saves one row into the table named in _param, with the fields given under
		// data.
		for (String name : new String[] { "甲", "乙" }) {
			body(call("/pamsapi/PamsApiController/api.do").param("_param", "{\"table\":\"apiTest\",\"data\":{\"name\":\"" + name + "\"}}"));
		}
		// Without data the call lists the table: page 1 of size 1 still reports total 2, so total
		// counts all rows and not just those on the page.
		JSONObject all = json(call("/pamsapi/PamsApiController/api.do").param("_param", "{\"table\":\"apiTest\"}").param("page", "1").param("rows", "1"));
		assertEquals(2, all.getIntValue("total"));
		// apiData filters on the other _param fields (here name) and answers a bare JSON array
		// rather than a page object.
		assertEquals("甲", JSON.parseArray(body(call("/pamsapi/PamsApiController/apiData.do").param("_param", "{\"table\":\"apiTest\",\"name\":\"甲\"}")))
				.getJSONObject(0).getString("name"));
		mvc.perform(call("/pamsapi/PamsApiController/nextPage.do").param("nextPage", "pamsapi/default/rows").param("_param", "{\"table\":\"apiTest\"}"))
				.andExpect(view().name("pamsapi/default/rows"));
		// A nextPage that is a redirect to another host is answered with the error view instead of
		// being followed.
		mvc.perform(call("/pamsapi/PamsApiController/nextPage.do").param("nextPage", "redirect:http://elsewhere/")).andExpect(view().name("error/error"));
	}

	@Test
	public void userAppliesForACardOnHisBusinessPage() throws Exception {
		person("ubUser", "业务甲");
		// Gives the user a mobile whose id saveApply can pick, since the apply form chooses among
		// the user's own numbers.
		jdbc.update("insert into t_bims_mobile (id, mobile, person_id) values ('ubMobile', '13900000002', 'ubUser')");
		// ubOther gets the same role, so the refusal at the end comes from who owns the device and
		// not from missing rights.
		jdbc.update("insert into t_upms_person_role (person_id, sys_role_id) values ('ubUser', '40288cef41a15e770141a15e870f0002')");
		session = new MockHttpSession();
		mvc.perform(post("/pams/login/loginControler/login.do").contextPath("/pams").session(session).param("account", "ubUser").param("password", "123456"));
		// Before any application the page's TFStatus reads 未申请.
		mvc.perform(call("/userbusiness/UserBusinessController/index.do").param("menuId", "SERV02").param("parentId", "SERV"))
				.andExpect(view().name("userbusiness/default/index")).andExpect(model().attribute("TFStatus", "未申请"));
		mvc.perform(call("/userbusiness/UserBusinessController/toApply.do").param("cardType", "3")).andExpect(model().attribute("cardType", "3"));
		// the fields of the apply page's form: the mobile is chosen among the user's own
		assertEquals("0", json(call("/userbusiness/UserBusinessController/saveApply.do").param("type", "3").param("mobile.id", "ubMobile")
				.param("imei", "").param("commType", "1").param("note", "")).getString("rtnCode"));
		// The saved application becomes a t_device row tied to both the person and the chosen
		// mobile; its id drives the info pages below.
		String device = jdbc.queryForObject("select id from t_device where person_id = 'ubUser' and mobile_id = 'ubMobile'", String.class);
		// Straight after saving, the status already reads 已审批.
		mvc.perform(call("/userbusiness/UserBusinessController/index.do").param("menuId", "SERV02").param("parentId", "SERV"))
				.andExpect(model().attribute("TFStatus", "已审批"));
		mvc.perform(call("/userbusiness/UserBusinessController/toInfo.do").param("id", device)).andExpect(view().name("userbusiness/default/info"));
		person("ubOther", "业务乙");
		jdbc.update("insert into t_upms_person_role (person_id, sys_role_id) values ('ubOther', '40288cef41a15e770141a15e870f0002')");
		session = new MockHttpSession();
		mvc.perform(post("/pams/login/loginControler/login.do").contextPath("/pams").session(session).param("account", "ubOther").param("password", "123456"));
		// Another logged-in person asking for the same device id gets the error view, while its
		// owner got the info view at the line above.
		mvc.perform(call("/userbusiness/UserBusinessController/toInfo.do").param("id", device)).andExpect(view().name("error/error"));
	}

	@Test
	public void jwtApplicationFormReadsTheApplicantFromHisCertificate() throws Exception {
		// over plain http the form sends the browser to the https port, where the certificate is asked for
		String https = forwarded(get("/pams/jwtapply/jwtapplycontroller/index.do").contextPath("/pams")).getResponse().getRedirectedUrl();
		assertTrue(https, https.startsWith("https://localhost:8443/pams"));
		// over https without a certificate the page answers its error
		assertTrue(forwarded(jwt("index.do")).getModelAndView().getModel().containsKey("errMsg"));
		X509Certificate cert;
		try (FileInputStream in = new FileInputStream("src/test/resources/jwtApplicant.pem")) {
			// The applicant's name and identifier asserted below are read from this certificate,
			// not from any form field.
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		X509Certificate[] certs = { cert };
		// The certificate chain is passed under the servlet request attribute where containers put
		// the client's certificates.
		Person applicant = (Person) forwarded(jwt("index.do").requestAttr("javax.servlet.request.X509Certificate", certs)).getModelAndView()
				.getModel().get("person");
		assertEquals("jwtApplicant", applicant.getName());
		assertEquals("350102199202021234", applicant.getIdentifier());
		JSONObject saved = forwardedJson(jwt("save.do").param("code", "jwtApplicant").param("name", "jwtApplicant").param("identifier", "350102199202021234")
				.param("depId", "8888888888").param("mobile", "13900000001").param("type", "3").param("useType", "0"));
		// rtnCode 0 marks success, and rtnMsg then holds the new application's id, as compared
		// further down.
		assertEquals(saved.toJSONString(), "0", saved.getString("rtnCode"));
		// A second save with the same code but other data and no mobile answers rtnCode 1.
		assertEquals("1", forwardedJson(jwt("save.do").param("code", "jwtApplicant").param("name", "x").param("identifier", "1").param("depId", "8888888888"))
				.getString("rtnCode"));
		String id = (String) forwarded(jwt("toJwtApplyList.do").requestAttr("javax.servlet.request.X509Certificate", certs))
				.getModelAndView().getModel().get("id");
		assertEquals(saved.getString("rtnMsg"), id);
		JSONObject list = forwardedJson(jwt("jwtApplyListQuery.do").requestAttr("javax.servlet.request.X509Certificate", certs).param("id", id).param("page", "1")
				.param("rows", "10"));
		// The first listed row's id names a device, which toJwtApplyInfo takes as its id.
		String device = list.getJSONArray("rows").getJSONObject(0).getString("id");
		assertEquals(applicant.getIdentifier(), ((Person) forwarded(jwt("toJwtApplyInfo.do").requestAttr("javax.servlet.request.X509Certificate", certs).param("id", device)).getModelAndView().getModel()
				.get("person")).getIdentifier());
		// the application form: the template filled with his data
		HSSFSheet form = new HSSFWorkbook(new ByteArrayInputStream(forwarded(jwt("downloadForm.do").requestAttr("javax.servlet.request.X509Certificate", certs).param("id", id)).getResponse()
				.getContentAsByteArray())).getSheetAt(0);
		// POI indices are zero-based, so rows 4, 6 and 10 and column 2 are the filled cells of the
		// template's fifth, seventh and eleventh rows.
		assertEquals("jwtApplicant", form.getRow(4).getCell(2).getStringCellValue());
		assertEquals("350102199202021234", form.getRow(6).getCell(2).getStringCellValue());
		assertEquals("13900000001", form.getRow(10).getCell(2).getStringCellValue());
	}

	private MockHttpServletRequestBuilder jwt(String method) {
		return get(URI.create("https://localhost:8443/pams/jwtapply/jwtapplycontroller/" + method)).contextPath("/pams");
	}

	private MockHttpServletRequestBuilder sxms(String method) {
		return get("/pams/sxmsapi/SxmsApiController/" + method + ".do").contextPath("/pams");
	}
}
