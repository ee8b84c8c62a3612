/*
 * Logs in through the app-store test base and checks the portal index the login leads to and the
 * counters of items awaiting the administrator. The counting test reads the counts, submits one
 * app and adds one resource through the base's helpers, and expects each count to rise by one.
 */
package com.ralvalor.pams.portals;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.AppStoreWebAppTest;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** The portal pages the login leads to, and the count of what waits for the administrator. */
public class PortalsTest extends AppStoreWebAppTest {

	@Test
	public void loginLeadsToThePortalIndex() throws Exception {
		MockHttpSession session = login();
		// isSuccessLogin=1 on the index request is copied into the session as "1".
		MvcResult index = mvc.perform(get("/pams/portals/index.do?isSuccessLogin=1").contextPath("/pams").session(session)).andReturn();
		assertEquals("protals/index/default/index", index.getModelAndView().getViewName());
		assertEquals("1", session.getAttribute("isSuccessLogin"));
		Map<String, Object> model = index.getModelAndView().getModel();
		// The model must hold exactly eight entries; on failure the message shows the whole model.
		assertEquals(model.toString(), 8, model.size());
		// isLogOut=1 on the download center clears the flag from the session again.
		call(session, "/portals/downloadCenter.do?isLogOut=1");
		assertEquals(null, session.getAttribute("isSuccessLogin"));
	}

	@Test
	public void waitingWorkIsCounted() throws Exception {
		MockHttpSession session = login();
		String counts = "/protals/portalsindexcontroller/getDbsj.do";
		JSONObject before = json(session, counts);
		// The unique() suffix keeps the app and resource names distinct across runs.
		submit("待审" + unique(), "1.0", null);
		outside("prs_url", "/dev/addRes.do", "resName", "待审资源" + unique(), "creator", "0");
		JSONObject after = json(session, counts);
		// Each of the two counts must rise by exactly one, one for the submitted app and one for
		// the added resource.
		assertEquals(before.getIntValue("yydsh") + 1, after.getIntValue("yydsh"));
		assertEquals(before.getIntValue("zydsh") + 1, after.getIntValue("zydsh"));
	}
}
