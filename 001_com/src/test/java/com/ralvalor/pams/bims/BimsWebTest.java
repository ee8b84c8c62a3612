/*
 * Base for the bims tests. Every request goes through call(), which sets the /pams context path
 * and one shared administrator session, and adds name, value pairs as parameters. text(), json()
 * and array() POST and parse the answer, page() uses GET for views, and upload() posts an Excel
 * file. addDep() and addUser() create records through the controllers and then look their ids up
 * again by code. Codes must therefore be unique and fall within the first 50 rows of the list.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Calls the bims pages as the logged-in administrator and reads their JSON. */
public abstract class BimsWebTest extends WebAppTest {

	/**
	 * Static, so one login is shared by every test of every subclass; logInOnce sets it before the
	 * first test.
	 */
	protected static MockHttpSession session;

	@Before
	public void logInOnce() throws Exception {
		// Logs in only while no session is held yet, so later tests reuse the first one.
		if (session == null) {
			session = login();
		}
	}

	/**
	 * params hold name, value pairs in turn; an odd count puts params[i + 1] out of range.
	 */
	protected static MvcResult call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		request.contextPath("/pams").session(session);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andReturn();
	}

	protected static String text(String url, String... params) throws Exception {
		return call(post("/pams" + url), params).getResponse().getContentAsString();
	}

	protected static JSONObject json(String url, String... params) throws Exception {
		return JSON.parseObject(text(url, params));
	}

	protected static JSONArray array(String url, String... params) throws Exception {
		return JSON.parseArray(text(url, params));
	}

	/** The view a page answers with (the menu index pages take the menu and its parent from the seeded power table). */
	protected static MvcResult page(String url, String... params) throws Exception {
		return call(get("/pams" + url), params);
	}

	/** Asserts a ReturnResult: its rtnCode and its message. */
	protected static void result(JSONObject r, String code, String msg) {
		// The message is asserted first, with the whole result as the failure text, so a failing
		// check shows what the controller answered.
		assertEquals(r.toJSONString(), msg, r.getString("rtnMsg"));
		assertEquals(code, r.getString("rtnCode"));
	}

	protected static JSONObject upload(String url, String fileName, byte[] content) throws Exception {
		// The part is named file and typed as an old-style Excel sheet.
		return JSON.parseObject(call(multipart("/pams" + url).file(new MockMultipartFile("file", fileName, "application/vnd.ms-excel",
				content))).getResponse().getContentAsString());
	}

	/** The row of a list whose field has the value, or null. */
	protected static JSONObject row(JSONArray rows, String field, String value) {
		// Gives the first matching row only; a row without the field reads as null and never
		// equals the value.
		for (int i = 0; i < rows.size(); i++) {
			if (value.equals(rows.getJSONObject(i).getString(field))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Builds a one-sheet HSSF workbook in which each array becomes one row of text cells from
	 * column 0, and gives its bytes.
	 */
	protected static byte[] xls(String[]... rows) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < rows[i].length; j++) {
				row.createCell(j).setCellValue(rows[i][j]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	/** Adds a department under the parent and gives its id. */
	protected static String addDep(String code, String name, String parentId) throws Exception {
		result(json("/bims/DepManageControler/add.do", "code", code, "name", name, "parentID", parentId, "orderField", "1",
				"displayState", "0"), "0", "操作成功");
		// Looks the new department up by code in the first 50 list rows; if it is not there, row()
		// gives null and getString cannot be called on it.
		return row(json("/bims/DepManageControler/queryDepList.do", "page", "1", "rows", "50", "code", code).getJSONArray("rows"),
				"code", code).getString("id");
	}

	/** Adds a person (account, name, mobile, identifier) to the department and gives its id. */
	protected static String addUser(String code, String name, String mobile, String identifier, String depId, String... more)
			throws Exception {
		String[] params = {"code", code, "name", name, "mobile", mobile, "identifier", identifier, "depId", depId};
		// Appends the extra name, value pairs after the fixed ones, so they are sent as further
		// parameters.
		String[] all = new String[params.length + more.length];
		System.arraycopy(params, 0, all, 0, params.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		result(json("/bims/UserManageControler/addUser.do", all), "0", "操作成功");
		return userRow(code).getString("id");
	}

	protected static JSONObject userRow(String code) throws Exception {
		return row(json("/bims/UserManageControler/queryUseList.do", "page", "1", "rows", "50", "code", code).getJSONArray("rows"),
				"code", code);
	}
}
