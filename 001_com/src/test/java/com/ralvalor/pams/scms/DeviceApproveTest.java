/*
 * Runs safe-card applications through the safeCard workflow as the administrator, who both applies
 * and approves. apply creates an application and its first task, task looks up a person's open
 * task, and complete posts the values of a workflow button. The tests walk claim and approve, send
 * back and resubmit, batch approval with and without the carrier adding the mobile, then check
 * card states, open tasks and approval records. The last two tests cover a department-wide
 * application and the applications the rules refuse.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.IdentityLink;
import org.junit.Test;

/** Applying for safe cards and approving them through the safeCard workflow. */
public class DeviceApproveTest extends ScmsSupport {

	@Test
	public void applicationGoesThroughTheApproverToAnApprovedCard() throws Exception {
		Map<String, Object> model = call(post("/pams/scms/applyterminalcontroller/index.do"), "menuId", "SCMS01", "parentId",
				"SCMS").getModelAndView().getModel();
		// The apply page's workflow bean names countyManagerUser as the approving group.
		assertTrue(String.valueOf(model.get("workflowFlowBean")).contains("\"taskGroupCode\":\"countyManagerUser\""));

		Person p = person();
		JSONObject task = apply(p, "2");
		assertEquals("审批", task.getString("taskname"));
		// The new task has no assignee until it is claimed; after the claim, the administrator's
		// user id 0 holds it.
		assertNull(task.getString("assignee"));
		String taskId = task.getString("taskid");
		result(json("/scms/deviceapprovecontroller/claim.do", "taskIds", taskId), "0", "操作成功");
		assertEquals("0", task(p.getCode()).getString("assignee"));
		// The card stays in state 0 while its approval task is open.
		assertEquals("0", card(json("/scms/deviceapprovecontroller/query.do", "id", task.getString("id"), "page", "1", "rows",
				"10").getJSONArray("rows").getJSONObject(0).getString("id")).getState());

		// taskdefkey countyApprove selects the approval step's detail page data.
		model = call(post("/pams/scms/deviceapprovecontroller/detail.do"), "id", task.getString("id"), "taskId", taskId,
				"taskdefkey", "countyApprove").getModelAndView().getModel();
		assertEquals(p.getCode(), model.get("code"));
		assertEquals("exclusiveGateway", model.get("taskType"));
		// the approver's buttons are the ways out of the gateway after the approval
		JSONArray buttons = JSON.parseObject((String) model.get("workflowFlowBean")).getJSONArray("outTransitions");
		assertEquals("审批通过", buttons.getJSONObject(0).getString("btnName"));
		assertEquals("endEvent", buttons.getJSONObject(0).getString("taskType"));
		assertEquals("驳回", buttons.getJSONObject(1).getString("btnName"));

		// Posts the approve button's fields as the detail page gives them. With taskType endEvent
		// and ${approve}, the flow ends after this task.
		result(json("/scms/deviceapprovecontroller/complete.do", "currentTaskId", taskId, "dwId", task.getString("id"),
				"powerId", "SCMS02", "taskType", "endEvent", "btnId", "approve_true", "btnName", "审批通过", "conditionText",
				"${approve}", "flowCondition", "approve", "opinion", "同意"), "0", "操作成功");
		assertEquals("1", cards(p).getState());
		assertNull(task(p.getCode()));
		// Records come newest first: the approval sits at index 0 and the submission at index 1.
		JSONArray records = json("/scms/deviceapprovecontroller/getApproveRecord.do", "taskId", taskId).getJSONArray("rows");
		assertEquals("同意", records.getJSONObject(0).getString("approveContent"));
		assertEquals("提交申请", records.getJSONObject(1).getString("approveResult"));
		// the card waits for writing
		assertTrue(text("/scms/devicecontroller/getapprovecard.do").contains("\"code\":\"" + p.getCode() + "\""));
	}

	@Test
	public void applicationSentBackGoesToItsApplicantWhoResubmitsIt() throws Exception {
		Person p = person();
		JSONObject task = apply(p, "2");
		String id = task.getString("id"), taskId = task.getString("taskid");
		// Takes the second way out of the gateway, the send-back, and posts its fields unchanged,
		// so the flow follows the page's own route back.
		JSONObject back = JSON.parseObject((String) call(post("/pams/scms/deviceapprovecontroller/detail.do"), "id", id,
				"taskId", taskId, "taskdefkey", "countyApprove").getModelAndView().getModel().get("workflowFlowBean"))
				.getJSONArray("outTransitions").getJSONObject(1);
		result(json("/scms/deviceapprovecontroller/complete.do", "currentTaskId", taskId, "dwId", id, "powerId", "SCMS02",
				"taskType", back.getString("taskType"), "btnId", back.getString("btnId"), "btnName", back.getString("btnName"),
				"conditionText", back.getString("conditionText"), "flowCondition", "approve", "taskGroupCode",
				back.getString("taskGroupCode"), "taskUserHistoryTaskId", back.getString("taskUserHistoryTaskId"), "opinion",
				"信息不全"), "0", "操作成功");

		// back with the applicant (the administrator applied), the card still waiting
		JSONObject again = task(p.getCode());
		assertEquals("修改申请", again.getString("taskname"));
		// TaskService is asked directly which users may take the reopened task.
		List<IdentityLink> links = rootContext.getBean(TaskService.class).getIdentityLinksForTask(again.getString("taskid"));
		assertEquals(1, links.size());
		assertEquals("0", links.get(0).getUserId());
		assertEquals("0", cards(p).getState());

		// Resubmitting names group countyManagerUser and user 0 as the next approver.
		result(json("/scms/deviceapprovecontroller/complete.do", "currentTaskId", again.getString("taskid"), "dwId", id,
				"powerId", "SCMS02", "taskType", "userTask", "btnId", "flowResubmit", "btnName", "重新提交", "taskGroupCode",
				"countyManagerUser", "flowUser", "0"), "0", "操作成功");
		JSONObject second = task(p.getCode());
		assertEquals("审批", second.getString("taskname"));
		result(json("/scms/deviceapprovecontroller/complete.do", "currentTaskId", second.getString("taskid"), "dwId", id,
				"powerId", "SCMS02", "taskType", "endEvent", "btnId", "approve_true", "btnName", "审批通过", "conditionText",
				"${approve}", "flowCondition", "approve"), "0", "操作成功");
		assertEquals("1", cards(p).getState());
		assertNull(task(p.getCode()));
		JSONArray records = json("/scms/deviceapprovecontroller/getApproveRecord.do", "taskId", taskId).getJSONArray("rows");
		// Four records, newest first: approval, resubmit, send-back and submission.
		assertEquals(4, records.size());
		assertEquals("审批通过", records.getJSONObject(0).getString("approveResult"));
		assertEquals("重新提交", records.getJSONObject(1).getString("approveResult"));
		assertEquals("信息不全", records.getJSONObject(2).getString("approveContent"));
		assertEquals("驳回", records.getJSONObject(2).getString("approveResult"));
	}

	@Test
	public void batchApprovalApprovesEachApplication() throws Exception {
		Person a = person(), b = person();
		JSONObject ta = apply(a, "2"), tb = apply(b, "1");
		// Each application id is paired with its task id by |, and the pairs are separated by
		// commas.
		String ids = ta.getString("id") + "|" + ta.getString("taskid") + "," + tb.getString("id") + "|" + tb.getString("taskid");
		assertEquals(2, json("/scms/deviceapprovecontroller/getbatchapps.do", "ids", ids, "page", "1", "rows", "10").getIntValue("total"));
		// the batch page's approval form as the page writes it, with the task and application ids filled in
		Map<String, Object> model = call(post("/pams/scms/deviceapprovecontroller/toBatchApp.do"), "ids", ids, "taskdefkey",
				"countyApprove").getModelAndView().getModel();
		// The JSP is read from the source tree, so the posted form follows whatever fields the
		// page currently has.
		String page = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/views/scms/approve/default/batchApprove.jsp")),
				StandardCharsets.UTF_8);
		// Matches each input after batchComplete.do. Group 1 is the name, group 3 the value as
		// written, group 4 the name inside ${...}, and group 2 a backslash that escapes the
		// expression. A literal or escaped value is sent as written; an unescaped ${x} takes model
		// attribute x. For example, \${approve} stays ${approve}.
		Matcher input = Pattern.compile("<input (?:type=\"hidden\" )?name=\"(\\w+)\" value=\"(\\\\)?(\\$\\{(\\w+)\\}|[^\"]*)\"")
				.matcher(page.substring(page.indexOf("batchComplete.do")));
		List<String> form = new ArrayList<String>();
		while (input.find()) {
			String value = input.group(4) == null || input.group(2) != null ? input.group(3) : String.valueOf(model.get(input.group(4)));
			form.addAll(Arrays.asList(input.group(1), value));
		}
		// The task ids and the application ids are each set to both applications' values, joined
		// by commas.
		form.set(form.indexOf("currentTaskId") + 1, ta.getString("taskid") + "," + tb.getString("taskid"));
		form.set(form.indexOf("dwId") + 1, ta.getString("id") + "," + tb.getString("id"));
		result(json("/scms/deviceapprovecontroller/batchComplete.do", form.toArray(new String[0])), "0", "操作成功");
		assertEquals("1", cards(a).getState());
		assertEquals("1", cards(b).getState());
	}

	@Test
	public void batchApprovalWithTheCarrierAddingTheMobileLeavesEachCardWaitingForIt() throws Exception {
		Person a = person(), b = person();
		JSONObject ta = apply(a, "2"), tb = apply(b, "1");
		// The setting is restored in finally, whatever the batch call does.
		String old = config("userCardMobileAdd", "1");
		try {
			result(json("/scms/deviceapprovecontroller/batchComplete.do", "currentTaskId", ta.getString("taskid") + ","
					+ tb.getString("taskid"), "dwId", ta.getString("id") + "," + tb.getString("id"), "powerId", "SCMS02", "taskType",
					"endEvent", "btnId", "approve_true", "btnName", "审批通过", "conditionText", "${approve}", "flowCondition",
					"approve"), "0", "操作成功");
		} finally {
			config("userCardMobileAdd", old);
		}
		// With the setting on, the batch leaves both cards in state 6 instead of 1.
		assertEquals("6", cards(a).getState());
		assertEquals("6", cards(b).getState());
	}

	@Test
	public void departmentApplicationCoversEachPersonWithoutACard() throws Exception {
		DepManageService deps = rootContext.getBean(DepManageService.class);
		UserManageService users = rootContext.getBean(UserManageService.class);
		Department dep = new Department();
		dep.setName("申请单位" + seq());
		// The department code comes from seq(), so it is new on each run.
		dep.setCode("9" + seq() + "000");
		dep.setParentDep(users.getUserByCode("admin").getDepartment());
		String depId = deps.addDept(dep);
		// Adds two people to the new department, each with a mobile and no card.
		for (int i = 0; i < 2; i++) {
			Person p = new Person();
			p.setCode("D" + seq());
			p.setName("单位人员" + i);
			p.setPersonType("1");
			p.setPolice("01");
			p.setDepartment(deps.queryDepById(depId));
			p.setDepCode(dep.getCode());
			Mobile m = new Mobile();
			m.setMobile("15" + seq() + "0");
			p.setMobiledList(new ArrayList<Mobile>());
			p.getMobiledList().add(m);
			users.addUser(p);
		}
		// The application names the department instead of a person, with isContain false.
		String[] form = {"deviceList[0].type", "2", "deviceList[0].commType", "1", "deviceList[0].terminal.terminalband", "001",
				"applyDepId", depId, "isContain", "false", "groupId", "countyManagerUser", "flowUser", "0", "powerId", "SCMS02",
				"applyType", "1"};
		result(json("/scms/applyterminalcontroller/save.do", form), "0", "操作成功");
		// One approval task is listed per person of the department.
		assertEquals(2, json("/scms/deviceapprovecontroller/taskList.do", "page", "1", "rows", "10", "depId", depId)
				.getIntValue("total"));
		// one card a person (cardcount one): nobody is left to apply for
		result(json("/scms/applyterminalcontroller/save.do", form), "1", "操作失败:所选单位下的人员均已申请安全卡");
	}

	@Test
	public void applicationsTheRulesRefuse() throws Exception {
		// A request without a device list is refused as a parameter error.
		result(json("/scms/applyterminalcontroller/save.do", "personId", "0"), "1", "请求参数错误");
		Person p = person();
		// no approver named and none holding the approval right in the group
		assertEquals("1", json("/scms/applyterminalcontroller/save.do", "deviceList[0].type", "2", "deviceList[0].personId",
				p.getId(), "personId", p.getId(), "groupId", "countyManagerUser", "powerId", "SCMS02").getString("rtnCode"));
		// No task exists for the person, so nothing was started.
		assertNull(task(p.getCode()));
		// After one card is approved, another application for the same person is refused.
		approvedCard(p, "2");
		result(json("/scms/applyterminalcontroller/save.do", "deviceList[0].type", "1", "deviceList[0].personId", p.getId(),
				"personId", p.getId(), "groupId", "countyManagerUser", "flowUser", "0", "powerId", "SCMS02"), "1",
				"该人员已有安全卡，每人只能申请一张");
	}
}
