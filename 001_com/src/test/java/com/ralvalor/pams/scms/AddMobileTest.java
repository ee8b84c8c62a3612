/*
 * Tests the path where the carrier adds the mobile. With userCardMobileAdd on, a newly approved
 * card stops in state 6 and appears in the add-mobile list and page. A number already held by
 * another person is refused. A new number moves the card to state 1 and is appended to the
 * person's mobiles.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.bims.entity.Person;

import java.util.Map;

import org.junit.Test;

/** With the carrier adding the mobile (userCardMobileAdd), an approved card waits for its network mobile number. */
public class AddMobileTest extends ScmsSupport {

	@Test
	public void approvedCardWaitsForItsMobileNumber() throws Exception {
		Person p = person(), other = person();
		// config returns the previous value. Restoring it in finally keeps the setting from
		// leaking into other tests even if the approval fails; only the approval needs the setting
		// on.
		String id, old = config("userCardMobileAdd", "1");
		try {
			id = approvedCard(p, "1");
		} finally {
			config("userCardMobileAdd", old);
		}
		assertEquals("6", card(id).getState());
		assertTrue(text("/scms/deviceaddmobilecontroller/query.do", "page", "1", "rows", "50", "isContain", "true")
				.contains("\"id\":\"" + id + "\""));
		Map<String, Object> model = call(org.springframework.test.web.servlet.request.MockMvcRequestBuilders
				.post("/pams/scms/deviceaddmobilecontroller/toCardInfo.do"), "id", id).getModelAndView().getModel();
		assertEquals(p.getCode(), ((Map<?, ?>) model.get("device")).get("code"));

		result(json("/scms/deviceaddmobilecontroller/cardAddMobile.do", "deviceId", id, "mobile", other.getMobile()), "1",
				"操作失败：手机号重复！");
		// seq() makes the number new on each run, so it is not refused as a duplicate.
		String mobile = "18" + seq() + "0";
		result(json("/scms/deviceaddmobilecontroller/cardAddMobile.do", "deviceId", id, "mobile", mobile), "0", "操作成功");
		assertEquals("1", card(id).getState());
		assertEquals(mobile, card(id).getMobile().getMobile());
		// The person's mobile field ends up holding the old number and the added one, separated by
		// a comma.
		assertEquals(p.getMobile() + "," + mobile, rootContext.getBean(com.ralvalor.pams.bims.service.UserManageService.class)
				.queryPersonById(p.getId()).getMobile());
	}
}
