/*
 * Drives the car and person control-list screens through MockMvc as a logged-in user. Each record
 * goes through save, then a list call to find its id, then apply, after which getById shows status
 * 1; the car test also updates the record first and checks the approver set by apply. The car and
 * person helpers build the form fields these calls share, so each call adds only what differs,
 * such as the id and creator.
 */
package com.ralvalor.pams.lsbk;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.rptms.LoggedInTest;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Car and person control lists: applied for, listed by number and dates, edited, approved. */
public class LsbkTest extends LoggedInTest {

	@Test
	public void carControlIsAppliedForListedEditedAndApproved() throws Exception {
		mvc.perform(call("/lsbk/CarControlControler/index.do").param("menuId", "LSBK01").param("parentId", "LSBK"))
				.andExpect(view().name("lsbk/car/default/index"));
		// The add page is given default fromDate and toDate values.
		mvc.perform(call("/lsbk/CarControlControler/forwardAddPage.do")).andExpect(model().attributeExists("fromDate", "toDate"));
		// Two plates in different years; only this 2030 one falls within the list's end date
		// below.
		assertEquals("0", json(car("/lsbk/CarControlControler/save.do", "闽A12345", "2030-01-10")).getString("rtnCode"));
		assertEquals("0", json(car("/lsbk/CarControlControler/save.do", "闽A99999", "2031-01-10")).getString("rtnCode"));
		// a plate number longer than the table keeps is refused
		assertEquals("1", json(car("/lsbk/CarControlControler/save.do", "闽A0000000000000000000", "2030-01-10")).getString("rtnCode"));

		// hphm "闽A" matches both saved plates, so the total of 1 comes from the jssj bound
		// 2030-12-31: the second car runs from 2031-01-10 to 2031-06-30.
		JSONObject list = json(call("/lsbk/CarControlControler/list.do").param("hphm", "闽A").param("jssj", "2030-12-31").param("page", "1").param("rows", "10"));
		assertEquals(1, list.getIntValue("total"));
		JSONObject row = list.getJSONArray("rows").getJSONObject(0);
		// The plate type code "02" sent by car() is listed by its name.
		assertEquals("小型汽车", row.getString("hpzl"));
		String id = row.getString("id");
		// update resends the whole form with the id, creator, applicant name and status 0.
		assertEquals("0", json(car("/lsbk/CarControlControler/update.do", "闽A12346", "2030-01-10").param("id", id).param("creatorid", "0")
				.param("sqr", "系统管理员").param("status", "0")).getString("rtnCode"));
		// The approval page proposes the creator "0" as the approver id pzrid.
		mvc.perform(call("/lsbk/CarControlControler/forwardApplyPage.do").param("id", id)).andExpect(model().attribute("pzrid", "0"));
		// apply approves the record; afterwards status is 1 and the approver's name pzr is filled.
		assertEquals("0", json(car("/lsbk/CarControlControler/apply.do", "闽A12346", "2030-01-10").param("id", id).param("creatorid", "0")
				.param("sqr", "系统管理员")).getString("rtnCode"));
		JSONObject car = json(call("/lsbk/CarControlControler/getById.do").param("id", id));
		// The plate changed by update is the one apply kept.
		assertEquals("闽A12346", car.getString("hphm"));
		assertEquals(1, car.getIntValue("status"));
		assertEquals("系统管理员", car.getString("pzr"));
	}

	@Test
	public void personControlIsAppliedForAndApproved() throws Exception {
		mvc.perform(call("/lsbk/PersonControlControler/index.do").param("menuId", "LSBK02").param("parentId", "LSBK"))
				.andExpect(view().name("lsbk/person/default/index"));
		// The record is keyed by the id card number, which the list call below filters on to find
		// its id.
		assertEquals("0", json(person("/lsbk/PersonControlControler/save.do")).getString("rtnCode"));
		JSONObject list = json(call("/lsbk/PersonControlControler/list.do").param("sfzh", "350102199001011234").param("page", "1").param("rows", "10"));
		// A total of 1 holds only while no earlier record with that id card number is left in the
		// table.
		assertEquals(1, list.getIntValue("total"));
		String id = list.getJSONArray("rows").getJSONObject(0).getString("id");
		// Approving with creator "0" sets status to 1, read back on the next line.
		assertEquals("0", json(person("/lsbk/PersonControlControler/apply.do").param("id", id).param("creatorid", "0")).getString("rtnCode"));
		assertEquals(1, json(call("/lsbk/PersonControlControler/getById.do").param("id", id)).getIntValue("status"));
		mvc.perform(call("/lsbk/PersonControlControler/forwardViewPage.do").param("id", id)).andExpect(view().name("lsbk/person/default/view"));
	}

	private MockHttpServletRequestBuilder car(String url, String hphm, String kssj) {
		// hpzl "02", disposal and reason are fixed; the end date is the start with "-01-10"
		// replaced by "-06-30", so "2030-01-10" gives "2030-06-30", and a start not ending in
		// "-01-10" would end on the same day.
		return call(url).param("hpzl", "02").param("hphm", hphm).param("kssj", kssj).param("jssj", kssj.replace("-01-10", "-06-30"))
				.param("czfs", "拦截").param("bksy", "测试布控");
	}

	private MockHttpServletRequestBuilder person(String url) {
		// The same fields for a person, keyed by sfzh, over 2030-01-10 to 2030-06-30.
		return call(url).param("sfzh", "350102199001011234").param("kssj", "2030-01-10").param("jssj", "2030-06-30")
				.param("czfs", "盘查").param("bksy", "测试布控");
	}
}
