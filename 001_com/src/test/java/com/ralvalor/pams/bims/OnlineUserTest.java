/*
 * Marks one of two new persons as logged in by giving them a client login time through
 * UserManageService. It then checks that queryOnlineUser counts only that person and that
 * forceOffline clears the time. The ou_ code filter keeps persons of other tests out of the total.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;

import java.util.Date;

import org.junit.Test;

/** Online users: those with a terminal login time, forced off line through the GPRS gateway (its stand-in). */
public class OnlineUserTest extends BimsWebTest {

	@Test
	public void listAndForceOffOnlineUsers() throws Exception {
		assertEquals("bims/onlineUser/default/index", page("/bims/OnlineUserControler/index.do", "menuId", "BIMS05", "parentId", "BIMS")
				.getModelAndView().getViewName());
		String dep = addDep("OU_DEP", "在线部门", "8888888888");
		String id = addUser("ou_a", "在线甲", "13907750001", "110101199001050051", dep);
		addUser("ou_b", "离线乙", "13907750002", "110101199001050052", dep);
		UserManageService users = rootContext.getBean(UserManageService.class);
		Person p = users.queryPersonById(id);
		p.setClientLoginTime(new Date());
		// Only a person with a login time counts as online; ou_b never gets one, so the total
		// stays at 1.
		users.updateClientLoginTime(p);

		JSONObject online = online();
		assertEquals(1, online.getIntValue("total"));
		assertEquals("在线部门", online.getJSONArray("rows").getJSONObject(0).getString("depName"));

		result(json("/bims/OnlineUserControler/forceOffline.do", "code", "ou_a", "reason", "测试下线"), "0", "操作成功");
		assertNull(users.queryPersonById(id).getClientLoginTime());
		assertEquals(0, online().getIntValue("total"));
		// A second forced logout of the same code and one with an empty code are both refused,
		// each message carrying the gprsserver return code, 102 and 101.
		result(json("/bims/OnlineUserControler/forceOffline.do", "code", "ou_a", "reason", "再次"), "1",
				"gprsserver返回代码：102,断开用户失败，不存在该警号相关的会话信息！");
		result(json("/bims/OnlineUserControler/forceOffline.do", "code", "", "reason", "无账号"), "1",
				"gprsserver返回代码：101,断开用户失败，参数错误！");
	}

	private static JSONObject online() throws Exception {
		return json("/bims/OnlineUserControler/queryOnlineUser.do", "page", "1", "rows", "10", "code", "ou_");
	}
}
