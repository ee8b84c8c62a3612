/*
 * Issues and writes a card, sets its video state, and then queries the video-platform endpoint by
 * card number and by a timestamp page. It also checks the endpoint's error messages for a bad
 * timestamp and for an unknown card. The api helper posts the query condition as JSON text and
 * parses the raw response body.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import org.junit.Test;

/** Written cards get a video device number; the video platform reads them through VedioServlet/VedioDeviceApi. */
public class VideoDeviceTest extends ScmsSupport {

	@Test
	public void videoPlatformReadsTheCardsVideoDevices() throws Exception {
		Person p = person();
		String cardNo = "V" + seq(), id = approvedCard(p, "2");
		// Taken one millisecond before the card is written, so a page of records changed after
		// this timestamp must include the new card.
		long before = System.currentTimeMillis() - 1;
		writtenCard(id, cardNo);
		result(json("/scms/devicecontroller/videoState.do", "id", id, "state", "0"), "0", "操作成功");

		// Through the filtered mvc the request is only forwarded, so api sends its JSON queries
		// through unfiltered() to reach the endpoint itself.
		mvc.perform(post("/pams/VedioServlet/VedioDeviceApi.do").contextPath("/pams").param("queryCondition", "{}"))
				.andExpect(forwardedUrl("/VedioServlet/VedioDeviceApi.do"));
		JSONObject one = api("{\"cardId\":\"" + cardNo + "\"}");
		assertEquals(p.getCode(), one.getString("code"));
		assertEquals("0", one.getString("flag"));
		// deviceID must equal the video device number stored on the written card.
		assertEquals(card(id).getVideoDeviceNO(), one.getString("deviceID"));
		JSONObject page = api("{\"latestTimestamp\":\"" + before + "\",\"pageNum\":\"1\",\"pageSize\":\"50\"}");
		assertTrue(page.getJSONArray("rows").toJSONString().contains(card(id).getVideoDeviceNO()));
		assertEquals("请求参数格式有误，时间戳格式错误！", api("{\"latestTimestamp\":\"yesterday\"}").getString("info"));
		assertEquals("未查询到对应记录信息！", api("{\"cardId\":\"none\"}").getString("info"));
	}

	private static JSONObject api(String condition) throws Exception {
		return JSON.parseObject(unfiltered().perform(post("/pams/VedioServlet/VedioDeviceApi.do").contextPath("/pams")
				.param("queryCondition", condition)).andReturn().getResponse().getContentAsString());
	}
}
