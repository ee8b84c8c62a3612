/*
 * Checks cards sent to the enaas identity authentication. enaasCard gives a card for the person,
 * which shows on the authentication page with its enaas user id and can be resubmitted. A person
 * made with a malformed identity number ends in a refused state; resubmitting that card returns
 * the refusal message and stores it on the card.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.scms.entity.Device;

import org.junit.Test;

/** With enaas on, approved cards go to the enaas identity authentication; the page shows and resubmits them. */
public class AuthenticationTest extends ScmsSupport {

	@Test
	public void approvedCardsAreSubmittedAndRefusedOnesResubmitted() throws Exception {
		Person p = person();
		Device d = card(enaasCard(p));
		assertEquals("5", d.getState());
		assertEquals("5", d.getEnaasState());
		assertNotNull(d.getEnaasUserId());
		JSONObject row = row(p);
		assertEquals("已提交", row.getString("enaasStateName"));
		assertEquals(d.getEnaasUserId(), row.getString("enaasUserId"));
		result(json("/scms/AuthenticationController/reSubmit.do", "id", d.getId()), "0", "操作成功");

		// enaas refuses a person whose identity card number is malformed
		Person bad = person("X");
		d = card(enaasCard(bad));
		assertEquals("4", d.getEnaasState());
		assertEquals("提交失败", row(bad).getString("enaasStateName"));
		result(json("/scms/AuthenticationController/reSubmit.do", "id", d.getId()), "1", "用户ID、姓名或身份证号有误");
		assertEquals("用户ID、姓名或身份证号有误", card(d.getId()).getEnaasDesc());
	}

	/**
	 * Finds the person's row on the authentication page by person code and takes the first row.
	 */
	private static JSONObject row(Person p) throws Exception {
		return json("/scms/AuthenticationController/query.do", "page", "1", "rows", "10", "isContain", "true", "code",
				p.getCode()).getJSONArray("rows").getJSONObject(0);
	}
}
