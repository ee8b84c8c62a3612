/*
 * Tests the workflow group controller. A group with a fresh id is added, refused a second time
 * under the same id, given members, checked through the member page and then deleted. The members
 * are person "0" and the person from ScmsSupport, plus that person's department. Renaming that
 * person through the user controller leaves the member count unchanged.
 */
package com.ralvalor.pams.wfms;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.scms.ScmsSupport;

import java.util.List;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/** Workflow groups (the candidate groups of workflow tasks) and their members. */
public class WorkflowGroupTest extends ScmsSupport {

	@Test
	public void groupIsAddedGivenMembersAndDeleted() throws Exception {
		assertEquals("wfms/default/workflowGroup", view("/wfms/workflowGroupControler/workflowGroupManager.do", "menuId", "WFMS02",
				"parentId", "WFMS"));
		assertEquals("wfms/default/addGroup", view("/wfms/workflowGroupControler/showAddGroupPage.do", "sendUrl", "wfms/default/addGroup"));
		String id = "g" + seq();
		result(json("/wfms/workflowGroupControler/addWfg.do", "id", id, "name", "审核组" + id), "0", "操作成功");
		result(json("/wfms/workflowGroupControler/addWfg.do", "id", id, "name", "重复"), "1", "流程组代码已存在");
		JSONObject group = json("/wfms/workflowGroupControler/getWorkflowGroupList.do", "page", "1", "rows", "10", "id", id)
				.getJSONArray("rows").getJSONObject(0);
		assertEquals("审核组" + id, group.getString("name"));
		// A new group gets the type security-role.
		assertEquals("security-role", group.getString("type"));

		Person p = person();
		// selectId is a comma-separated list of person ids and depId a department id; here they
		// are "0" and the test person, plus that person's department.
		result(json("/wfms/workflowGroupControler/addGroupUser.do", "groupId", id, "selectId", "0," + p.getId(), "depId",
				p.getDepartment().getId()), "0", "操作成功");
		MvcResult members = call(post("/pams/wfms/workflowGroupControler/getGroupUserList.do"), "workflowGroupId", id);
		assertEquals("/bims/GroupManageControler/toGroupMember1.do", members.getResponse().getForwardedUrl());
		// Two persons and one department come back as request attributes of the forwarded member
		// page.
		assertEquals(2, ((List<?>) members.getRequest().getAttribute("personList")).size());
		assertEquals(1, ((List<?>) members.getRequest().getAttribute("depList")).size());
		result(json("/bims/UserManageControler/editUser.do", "id", p.getId(), "code", p.getCode(), "name", "改名" + p.getCode(),
				"mobile", p.getMobile(), "identifier", p.getIdentifier(), "depId", p.getDepartment().getId()), "0", "操作成功");
		members = call(post("/pams/wfms/workflowGroupControler/getGroupUserList.do"), "workflowGroupId", id);
		assertEquals(2, ((List<?>) members.getRequest().getAttribute("personList")).size());
		// An empty groupId fails.
		result(json("/wfms/workflowGroupControler/addGroupUser.do", "groupId", "", "selectId", "0"), "1", "操作失败");

		result(json("/wfms/workflowGroupControler/deleteWfg.do", "workflowGroupId", id), "0", "操作成功");
		assertEquals(0, json("/wfms/workflowGroupControler/getWorkflowGroupList.do", "page", "1", "rows", "10", "id", id).getIntValue("total"));
	}
}
