/*
 * Exercises the group controller end to end. Groups are created for two departments in one
 * request, read back through queryGroupList, renamed, filled with members, shown by the common
 * tree endpoints and finally deleted. The steps share the department ids d1 and d2, the group id
 * gid and the person ids, so their order matters. Deletion is refused while gid has members and
 * succeeds only after saveGroupMember has emptied it.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/** Groups: one per department added at once, unique names within a department, members, and deletion only when empty. */
public class GroupManageTest extends BimsWebTest {

	@Test
	public void manageGroupsAndMembers() throws Exception {
		assertEquals("bims/groupManage/default/index", page("/bims/GroupManageControler/index.do", "menuId", "BIMS03",
				"parentId", "BIMS").getModelAndView().getViewName());
		String d1 = addDep("GT_D1", "分组部门一", "8888888888");
		String d2 = addDep("GT_D2", "分组部门二", "8888888888");
		// A comma-joined depId creates one group per department, here two named 测试组; the type list
		// 1,2 is read back as the two type names checked below.
		result(add("测试组", d1 + "," + d2, "1,2"), "0", "操作成功");
		// d2 already holds 测试组 from the previous add, so this add fails and the message names that
		// department.
		result(add("测试组", d2, "1"), "1", "分组部门二 单位下已存在同名分组，添加操作失败");
		result(add("另一组", d1, "2"), "0", "操作成功");

		JSONArray rows = groups("测试组");
		assertEquals(2, rows.size());
		JSONObject g = row(rows, "depName", "分组部门一");
		assertEquals("通讯分组,工作分组", g.getString("type"));
		assertEquals("其他管理员也可管理", g.getString("manageFlagName"));
		String gid = g.getString("id");
		String other = groups("另一组").getJSONObject(0).getString("id");
		// The rename is tried twice: first to a name already used in d1, which is refused, then to
		// a free name with manageFlag 0, which changes the flag name to the creator-only text.
		result(json("/bims/GroupManageControler/edit.do", "id", other, "name", "测试组", "depId", d1, "type", "2"), "1",
				"分组部门一 单位下已存在同名的分组，修改操作失败");
		result(json("/bims/GroupManageControler/edit.do", "id", other, "name", "改名组", "depId", d1, "type", "2", "manageFlag", "0"),
				"0", "操作成功");
		assertEquals("仅创建者管理", groups("改名组").getJSONObject(0).getString("manageFlagName"));

		String p1 = addUser("gt_p1", "组员甲", "13907730001", "110101199001030031", d1);
		String p2 = addUser("gt_p2", "组员乙", "13907730002", "110101199001030032", d2);
		// saveGroupMember sets the member list to exactly personIds, as the later calls with only
		// p2 and with an empty string show; members from different departments are both accepted.
		result(json("/bims/GroupManageControler/saveGroupMember.do", "groupId", gid, "personIds", p1 + "," + p2), "0", "操作成功");
		MvcResult members = page("/bims/GroupManageControler/getGroupPersonList.do", "id", gid);
		// getGroupPersonList forwards to toGroupMember.do and leaves the members in the request
		// attribute personList, not in a model.
		assertEquals("/bims/GroupManageControler/toGroupMember.do", members.getResponse().getForwardedUrl());
		assertEquals(2, ((List<?>) members.getRequest().getAttribute("personList")).size());
		JSONArray tree = array("/common/CommonTreeController/queryGroupListForTree.do", "id", gid);
		// A tree node's text is the person's name and code joined by a hyphen.
		assertEquals("组员乙-gt_p2", row(tree, "id", p2).getString("text"));
		// queryGroupListForSelect lists the groups of one person, so gid must be among p1's
		// groups.
		assertNotNull(row(array("/common/CommonTreeController/queryGroupListForSelect.do", "personId", p1), "id", gid));
		assertEquals("bims/groupManage/default/addOrEdit", page("/bims/GroupManageControler/toEditOrAdd.do", "id", gid)
				.getModelAndView().getViewName());

		result(json("/bims/GroupManageControler/delete.do", "id", gid), "1", "删除分组异常：分组下有人员，禁止删除");
		result(json("/bims/GroupManageControler/saveGroupMember.do", "groupId", gid, "personIds", p2), "0", "操作成功");
		List<?> left = (List<?>) page("/bims/GroupManageControler/getGroupPersonList.do", "id", gid).getRequest().getAttribute("personList");
		assertEquals(p2, ((Person) left.get(0)).getId());
		result(json("/bims/GroupManageControler/saveGroupMember.do", "groupId", gid, "personIds", ""), "0", "操作成功");
		result(json("/bims/GroupManageControler/delete.do", "id", gid), "0", "操作成功");
		// Only d2's 测试组 remains, since gid was d1's copy.
		assertEquals(1, groups("测试组").size());
	}

	private static JSONObject add(String name, String depIds, String type) throws Exception {
		return json("/bims/GroupManageControler/add.do", "name", name, "depId", depIds, "type", type, "manageFlag", "1", "orderField", "1");
	}

	private static JSONArray groups(String name) throws Exception {
		return json("/bims/GroupManageControler/queryGroupList.do", "page", "1", "rows", "10", "name", name).getJSONArray("rows");
	}
}
