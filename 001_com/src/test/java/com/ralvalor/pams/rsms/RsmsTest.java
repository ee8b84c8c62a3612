/*
 * Checks the resource-management pages of the resource platform as the logged-in administrator.
 * Resources are registered through the provider interface by resource(), then listed, shown, read
 * for their data tables, and granted to users through saveResEmpowerInfo. Each test puts unique()
 * into its resource names, so the keyword searches find only the resources that test made.
 */
package com.ralvalor.pams.rsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.AppStoreWebAppTest;
import com.ralvalor.pams.rsms.bean.ResourceBean;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Resources registered on the resource platform: listed, looked at and granted to users. */
public class RsmsTest extends AppStoreWebAppTest {

	/**
	 * The path prefix of the resource-management controller, joined to each action name.
	 */
	private static final String MANAGE = "/rsms/resourcemanagecontroller/";

	/** A provider registers a resource with its data tables on the platform; gives its id. */
	private static String resource(String name) throws Exception {
		// Posts to the provider URL configured as prs_url with name and value pairs, registering
		// the two tables rk_czrk and rk_czrk's partner rk_zzrk; the reply's message field is taken
		// as the new resource's id.
		return outside("prs_url", "/dev/addRes.do", "resName", name, "resType", "01", "resDesc", "人口数据", "resNetwork", "1",
				"creator", "0", "tabs", "rk_czrk,rk_zzrk").getString("message");
	}

	/**
	 * Posts one application with one detail that grants resId to userId, with applicant 0. The
	 * reply has state 1 on success, and state 0 with a message on refusal.
	 */
	private static JSONObject grant(MockHttpSession session, String resId, String userId) throws Exception {
		return JSON.parseObject(mvc.perform(post("/pams/" + MANAGE + "saveResEmpowerInfo.do").contextPath("/pams").session(session)
				.param("resApplyBeanList[0].applyPersonId", "0").param("resApplyBeanList[0].applyReason", "办案需要")
				.param("resApplyBeanList[0].detailList[0].resId", resId).param("resApplyBeanList[0].detailList[0].userId", userId))
				.andReturn().getResponse().getContentAsString());
	}

	@Test
	public void resourcesAreListedAndShown() throws Exception {
		MockHttpSession session = login();
		String name = "资源" + unique();
		String id = resource(name + "A");
		resource(name + "B");
		assertEquals("rsms/typemg/default/addType", call(session, MANAGE + "toResTypeAddPage.do?id=1&pId=0").getModelAndView().getViewName());

		JSONObject list = json(session, MANAGE + "query.do?page=1&rows=10&resRatify=01&keyWord=" + name);
		// The total is 2 because the keyword matches both the A and the B name.
		assertEquals("2", list.getString("total"));
		assertEquals(name + "A", ((ResourceBean) page(session, MANAGE + "toResInfoPage.do?auditStatus=01&id=" + id).get("resource")).getResName());
		assertEquals("rsms/manage/default/initiativeEmpower", call(session, MANAGE + "toInitiativeEmpowerPage.do?auditStatus=01&id=" + id).getModelAndView().getViewName());
		// a resource the platform does not have can't be granted
		assertEquals("error/error", call(session, MANAGE + "toInitiativeEmpowerPage.do?auditStatus=01&id=none").getModelAndView().getViewName());
		JSONArray tabs = JSON.parseArray(call(session, MANAGE + "queryDataResTab.do?resId=" + id).getResponse().getContentAsString());
		// The table list returns rk_czrk first, the first of the tables passed at registration.
		assertEquals("rk_czrk", tabs.getJSONObject(0).getString("tabName"));
	}

	@Test
	public void resourcesAreGrantedToUsers() throws Exception {
		MockHttpSession session = login();
		String name = "授权资源" + unique();
		String id = resource(name);
		// The grant to user 0 succeeds; an empty user id is refused with a message about the user.
		assertEquals("1", grant(session, id, "0").getString("state"));
		JSONObject refused = grant(session, id, "");
		assertEquals("0", refused.getString("state"));
		assertTrue(refused.getString("message"), refused.getString("message").contains("使用人"));

		JSONArray applies = json(session, "/rsms/resourceempowermgcontroller/query.do?page=1&rows=10&keyWord=" + name).getJSONArray("rows");
		assertEquals(1, applies.size());
		// The application page's model maps resource ids to their details, and the granted
		// resource is one of its keys.
		Map<String, Object> info = page(session, "/rsms/resourceempowermgcontroller/toAppResInfoPage.do?id=" + applies.getJSONObject(0).getString("applyId"));
		assertTrue(((Map<?, ?>) info.get("mapResApplyDetail")).containsKey(id));
	}
}
