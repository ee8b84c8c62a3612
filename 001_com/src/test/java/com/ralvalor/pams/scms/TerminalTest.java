/*
 * Drives the terminal controllers end to end through JSON requests. A model is saved under test
 * and then marked passed, which makes it selectable for terminals. Only after that can a terminal
 * with an IMEI be saved, granted to a person, taken back, edited and deleted. Each test builds its
 * model name and IMEI from seq(), so queries filtered by them only meet rows made by this run. The
 * tested and terminal helpers look rows up through the query endpoints by model name and by IMEI.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import org.junit.Test;

/** Terminal models under test, the terminals of passed models, and granting terminals to policemen. */
public class TerminalTest extends ScmsSupport {

	@Test
	public void testedModelsAreKeptEditedAndDeleted() throws Exception {
		String model = "M" + seq();
		// testresult 0 reads back as 未通过 and band 001 comes back named under terminalband_name;
		// the update below with testresult 1 turns the result into 通过.
		result(json("/scms/terminaltestcontroller/save.do", "terminalband", "001", "terminalname", model, "terminalos", "002",
				"terminaltype", "2", "testresult", "0"), "0", "操作成功");
		JSONObject t = tested(model);
		assertEquals("未通过", t.getString("testresult_name"));
		assertEquals("华为", t.getString("terminalband_name"));
		assertEquals("scms/terminaltest/default/editTestTerminal", view("/scms/terminaltestcontroller/toEditPage.do",
				"terminalId", t.getString("id")));
		result(json("/scms/terminaltestcontroller/update.do", "id", t.getString("id"), "terminalband", "001", "terminalname", model,
				"terminalos", "001", "terminaltype", "1", "testresult", "1"), "0", "操作成功");
		assertEquals("通过", tested(model).getString("testresult_name"));
		// Once passed, the model shows in getPass for type 1 and band 001, matching the values set
		// by the update; the check looks for the raw "code" JSON fragment in the response text.
		assertTrue(text("/scms/terminalmanagercontroller/getPass.do", "type", "1", "code", "001").contains("\"code\":\"" + model + "\""));
		// An empty terminalId is refused with flag 1 and 操作失败, and nothing is deleted before the
		// real delete.
		result(json("/scms/terminaltestcontroller/delete.do", "terminalId", ""), "1", "操作失败");
		result(json("/scms/terminaltestcontroller/delete.do", "terminalId", t.getString("id")), "0", "操作成功");
		// After the delete, a query by the model name counts zero rows.
		assertEquals(0, json("/scms/terminaltestcontroller/query.do", "page", "1", "rows", "10", "terminalname", model).getIntValue("total"));
	}

	@Test
	public void terminalsOfPassedModelsAreGrantedAndTakenBack() throws Exception {
		String model = "N" + seq(), imei = "86" + seq();
		// Saving a terminal is refused while no passed model with that name exists; the same call
		// succeeds once the model below is saved with testresult 1.
		result(json("/scms/terminalmanagercontroller/save.do", "terminalBand", "002", "terminalName", model, "imei", imei), "1",
				"操作失败不存在该测试通过终端");
		json("/scms/terminaltestcontroller/save.do", "terminalband", "002", "terminalname", model, "terminalos", "002",
				"terminaltype", "2", "testresult", "1");
		result(json("/scms/terminalmanagercontroller/save.do", "terminalBand", "002", "terminalName", model, "imei", imei), "0", "操作成功");
		JSONObject t = terminal(imei);
		// The saved terminal points back to the tested model through its id and starts out
		// ungranted.
		assertEquals(tested(model).getString("id"), t.getString("terminalId"));
		assertEquals("未授权", t.getString("grantType_Name"));

		Person p = person();
		// addPage is posted through call() with a raw builder, and its model must carry the
		// terminal id back as terId.
		assertEquals(t.getString("id"), call(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(
				"/pams/scms/terminalgrantcontroller/addPage.do"), "id", t.getString("id")).getModelAndView().getModel().get("terId"));
		result(json("/scms/terminalgrantcontroller/save.do", "id", t.getString("id"), "personId", p.getCode()), "0", "操作成功");
		t = terminal(imei);
		assertEquals("已授权", t.getString("grantType_Name"));
		assertEquals(p.getName(), t.getString("policeName"));
		// update on the grant controller takes the grant back, so grantType returns to 0.
		result(json("/scms/terminalgrantcontroller/update.do", "id", t.getString("id")), "0", "操作成功");
		assertEquals("0", terminal(imei).getString("grantType"));
		// An unknown terminal id cannot be granted and is answered with flag 1.
		result(json("/scms/terminalgrantcontroller/save.do", "id", "none", "personId", p.getCode()), "1", "操作失败无法发放该终端");

		// Changing the IMEI moves the terminal, so later lookups must use imei + "1".
		result(json("/scms/terminalmanagercontroller/update.do", "id", t.getString("id"), "terminalBand", "002", "terminalName",
				model, "imei", imei + "1"), "0", "操作成功");
		assertEquals(model, terminal(imei + "1").getString("terminalName"));
		result(json("/scms/terminalmanagercontroller/delete.do", "terminalId", t.getString("id")), "0", "操作成功");
		assertEquals(0, json("/scms/terminalmanagercontroller/query.do", "page", "1", "rows", "10", "imei", imei + "1").getIntValue("total"));
	}

	private static JSONObject tested(String model) throws Exception {
		// Only the first 10 rows are read; the size check makes the test fail if the model name
		// matches no row or several rows.
		JSONArray rows = json("/scms/terminaltestcontroller/query.do", "page", "1", "rows", "10", "terminalname", model).getJSONArray("rows");
		assertEquals(1, rows.size());
		return rows.getJSONObject(0);
	}

	private static JSONObject terminal(String imei) throws Exception {
		// Takes the first of up to 10 rows for the IMEI; with no match, getJSONObject(0) on the
		// empty array throws rather than returning null.
		return json("/scms/terminalgrantcontroller/query.do", "page", "1", "rows", "10", "imei", imei).getJSONArray("rows").getJSONObject(0);
	}
}
