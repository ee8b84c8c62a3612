package com.ralvalor.pams.api;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.BimsWebTest;

import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/** The person-info interface that other systems call without a login: a person's controlled departments. */
public class PersonInfoApiTest extends BimsWebTest {

	@Test
	public void givesThePersonsControlledDepartments() throws Exception {
		String dep = addDep("API_DEP", "接口部门", "8888888888");
		String id = addUser("api_a", "接口甲", "13907760001", "110101199001060061", dep);
		// SsoFilters passes the interface on by forwarding it past the login checks
		assertEquals("/api/personinfo/getpersoncontroldep.do", mvc.perform(get("/pams/api/personinfo/getpersoncontroldep.do")
				.contextPath("/pams").param("personId", id)).andReturn().getResponse().getForwardedUrl());

		// Built with no filters added, so requests go straight to the controller, with no context
		// path and no login checks.
		MockMvc forwarded = MockMvcBuilders.webAppContextSetup(mvcContext).build();
		// The path here has no /pams prefix, matching the forwarded URL asserted above.
		JSONObject r = controlDeps(forwarded, id);
		assertEquals("0", r.getString("flag"));
		assertEquals("API_DEP", r.getJSONArray("data").getJSONObject(0).getString("code"));
		// a department set hidden (display state 2) is not given out
		json("/bims/DepManageControler/depDisplay.do", "id", dep, "displayState", "2");
		assertEquals(0, controlDeps(forwarded, id).getJSONArray("data").size());
		// An unknown person id gives flag "1" rather than an empty list.
		assertEquals("1", controlDeps(forwarded, "no-such-person").getString("flag"));
	}

	/**
	 * The path has no /pams prefix and no context path, because this MockMvc has none.
	 */
	private static JSONObject controlDeps(MockMvc forwarded, String personId) throws Exception {
		return JSON.parseObject(forwarded.perform(get("/api/personinfo/getpersoncontroldep.do").param("personId", personId))
				.andReturn().getResponse().getContentAsString());
	}
}
