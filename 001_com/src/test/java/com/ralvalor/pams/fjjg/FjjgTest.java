/*
 * Runs the auxiliary-police flow on the persons fjMj1, fjMj2 and fjFj1 to fjFj3, marked as
 * auxiliaries by person_type 2. Web pages are called through call and the mobile app's JSON
 * endpoints through mobile. Outcomes are checked in list totals and in the T_FJJG tables, so the
 * steps must run in order: fjFj1 is assigned, bound, granted input and finally unbound.
 */
package com.ralvalor.pams.fjjg;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.rptms.LoggedInTest;

import org.junit.Test;
import org.springframework.http.MediaType;

/** Auxiliary police: the officer in charge is assigned, the mobile app applies for binding and input, the lists show it. */
public class FjjgTest extends LoggedInTest {

	@Test
	public void assignedAuxiliaryBindsAppliesForInputAndIsUnbound() throws Exception {
		person("fjMj1", "民警甲");
		person("fjFj1", "辅警甲");
		person("fjFj2", "辅警乙");
		person("fjFj3", "辅警丙");
		jdbc.update("update t_person set person_type = '2' where id in ('fjFj1', 'fjFj2', 'fjFj3')");
		// AuxBindController's list already has fjFj3 before any assignment or binding.
		assertEquals(1, list("AuxBindController", "fjName", "辅警丙"));
		mvc.perform(call("/fjjg/AuxManagerController/index.do").param("menuId", "FJJG01").param("parentId", "FJJG"))
				.andExpect(view().name("fjjg/default/index"));
		// fjIds are comma-separated and wrapped in #; fjNum below counts the two auxiliaries
		// assigned here.
		assertEquals("0", json(call("/fjjg/AuxManagerController/assign.do").param("mjId", "fjMj1").param("fjIds", "#fjFj1,fjFj2#")).getString("rtnCode"));
		mvc.perform(call("/fjjg/AuxManagerController/forwardAssignPage.do").param("id", "fjMj1")).andExpect(view().name("fjjg/default/assign"));
		JSONObject mj = json(call("/fjjg/AuxManagerController/queryList.do").param("mjName", "民警甲").param("page", "1").param("rows", "10"));
		assertEquals(2, mj.getJSONArray("rows").getJSONObject(0).getIntValue("fjNum"));
		// an auxiliary already in another officer's charge is refused
		person("fjMj2", "民警乙");
		assertEquals("1", json(call("/fjjg/AuxManagerController/assign.do").param("mjId", "fjMj2").param("fjIds", "#fjFj1#")).getString("rtnCode"));

		assertEquals("缺失必要参数", mobile("applyBind", "{}").getString("message"));
		// The first applyBind by fjFj1 gets status 1, and the same application repeated gets 0.
		assertEquals("1", mobile("applyBind", "{\"fjId\":\"fjFj1\"}").getString("status"));
		assertEquals("0", mobile("applyBind", "{\"fjId\":\"fjFj1\"}").getString("status"));
		assertEquals(1, list("AuxBindApplyController", "fjName", "辅警甲"));
		assertEquals("1", mobile("doApplyBind", "{\"fjId\":\"fjFj1\",\"state\":\"1\"}").getString("status"));
		assertEquals(1, list("AuxBindController", "fjName", "辅警甲"));

		// input needs a bound auxiliary; the officer's approval adds to the module's input count
		assertEquals("0", mobile("applyInput", "{\"fjId\":\"fjFj2\",\"moduleId\":\"FJJGMODULE01\"}").getString("status"));
		assertEquals("1", mobile("applyInput", "{\"fjId\":\"fjFj1\",\"moduleId\":\"FJJGMODULE01\"}").getString("status"));
		assertEquals(1, list("AuxInputApplyController", "fjName", "辅警甲"));
		assertEquals("1", mobile("doApplyInput", "{\"fjId\":\"fjFj1\",\"moduleId\":\"FJJGMODULE01\",\"state\":\"1\"}").getString("status"));
		assertEquals(1, (int) jdbc.queryForObject("select input_num from T_FJJG_MODULE_POWER where fj_id = 'fjFj1' and module_id = 'FJJGMODULE01'", Integer.class));
		// authModule replaces the module list rather than adding to it: after granting
		// FJJGMODULE02, only one power row remains for fjFj1.
		assertEquals("1", mobile("authModule", "{\"fjId\":\"fjFj1\",\"moduleIds\":[\"FJJGMODULE02\"]}").getString("status"));
		assertEquals(1, (int) jdbc.queryForObject("select count(*) from T_FJJG_MODULE_POWER where fj_id = 'fjFj1'", Integer.class));

		// The log row is written directly, with the current time in milliseconds, so the log list
		// has one entry for fjFj1.
		jdbc.update("insert into T_FJJG_OPERATE_LOG (id, fj_id, mj_id, module_id, is_exception, create_time) values "
				+ "('fjLog1', 'fjFj1', 'fjMj1', 'FJJGMODULE02', '0', ?)", System.currentTimeMillis());
		assertEquals(1, list("AuxOperateLogController", "fjName", "辅警甲"));
		assertEquals("1", mobile("unBind", "{\"fjId\":\"fjFj1\",\"mjId\":\"fjMj1\"}").getString("status"));
		// Unbinding keeps the bind row and sets its state to 0.
		assertEquals("0", jdbc.queryForObject("select state from T_FJJG_BIND_INFO where fj_id = 'fjFj1'", String.class));
	}

	private int list(String controller, String field, String value) throws Exception {
		// Returns the list's total field, not its rows.
		return json(call("/fjjg/" + controller + "/queryList.do").param(field, value).param("page", "1").param("rows", "10"))
				.getIntValue("total");
	}

	private JSONObject mobile(String method, String body) throws Exception {
		// Mobile calls post a JSON body to the full /pams path and read the reply through
		// forwardedJson.
		return forwardedJson(post("/pams/fjjg/MobileController/" + method + ".do").contextPath("/pams")
				.contentType(MediaType.APPLICATION_JSON).content(body));
	}
}
