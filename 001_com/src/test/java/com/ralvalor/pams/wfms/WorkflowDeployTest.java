/*
 * Tests the workflow deploy controller through the ScmsSupport helpers. The safeCard BPMN file is
 * copied under a new process key, uploaded as a multipart file, found in the definition list,
 * suspended, activated and deleted by its deployment. definition() filters the list by key and
 * suspended state and requires exactly one match, so each state change is checked by finding the
 * definition in the filtered list.
 */
package com.ralvalor.pams.wfms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.scms.ScmsSupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/** Deploying workflow definitions from an uploaded file, viewing, suspending and deleting them. */
public class WorkflowDeployTest extends ScmsSupport {

	@Test
	public void uploadedDefinitionIsDeployedSuspendedAndDeleted() throws Exception {
		assertEquals("wfms/default/workflowDeploy", view("/wfms/workflowDeployControler/workflowDeployManager.do", "menuId",
				"WFMS01", "parentId", "WFMS"));
		assertEquals("wfms/default/addWorkflow", view("/wfms/workflowDeployControler/showAddWorkflowPage.do", "sendUrl",
				"wfms/default/addWorkflow"));
		// Replacing the process id attribute gives a fresh key, so the version is 1 and the real
		// safeCard definition is left alone.
		String key = "wf" + seq();
		byte[] bpmn = new String(Files.readAllBytes(Paths.get("src/main/resources/workflow/safeCard.bpmn20.xml")),
				StandardCharsets.UTF_8).replace("id=\"safeCard\"", "id=\"" + key + "\"").getBytes(StandardCharsets.UTF_8);
		// The part name wofkflowFile and the file name are sent as they are; the file name comes
		// back as resourceName below.
		result(JSON.parseObject(call(multipart("/pams/wfms/workflowDeployControler/uploadWordflowFile.do").file(
				new MockMultipartFile("wofkflowFile", key + ".bpmn20.xml", "text/xml", bpmn))).getResponse().getContentAsString()),
				"0", "操作成功");
		JSONObject def = definition(key, "");
		assertEquals(1, def.getIntValue("version"));
		assertEquals(key + ".bpmn20.xml", def.getString("resourceName"));
		assertTrue(text("/wfms/workflowDeployControler/wordflowResource.do", "processDefinitionId", def.getString("id"),
				"resourceType", "xml").contains("id=\"" + key + "\""));

		String id = def.getString("id");
		result(json("/wfms/workflowDeployControler/workflowActiveAndSuspend.do", "processDefinitionId", id, "action", "suspend"), "0", "操作成功");
		assertTrue(definition(key, "true").getBooleanValue("suspended"));
		result(json("/wfms/workflowDeployControler/workflowActiveAndSuspend.do", "processDefinitionId", id, "action", "active"), "0", "操作成功");
		assertEquals(false, definition(key, "false").getBooleanValue("suspended"));
		// An action other than suspend or active, here stop, fails.
		result(json("/wfms/workflowDeployControler/workflowActiveAndSuspend.do", "processDefinitionId", id, "action", "stop"), "1", "操作失败");

		// An empty deploymentId fails.
		result(json("/wfms/workflowDeployControler/deleteWorkflowDeploy.do", "deploymentId", ""), "1", "操作失败");
		result(json("/wfms/workflowDeployControler/deleteWorkflowDeploy.do", "deploymentId", def.getString("deploymentId")), "0", "操作成功");
		assertEquals(0, json("/wfms/workflowDeployControler/getWorkflowDeployList.do", "page", "1", "rows", "10", "key", key).getIntValue("total"));
		// the safeCard process that scms starts stays deployed
		assertEquals("safeCard", definition("safeCard", "false").getString("key"));
	}

	/**
	 * Fails with the list JSON as the message unless exactly one definition matches, and otherwise
	 * returns that row.
	 */
	private static JSONObject definition(String key, String suspended) throws Exception {
		JSONObject list = json("/wfms/workflowDeployControler/getWorkflowDeployList.do", "page", "1", "rows", "10", "key", key,
				"suspended", suspended);
		assertEquals(list.toJSONString(), 1, list.getIntValue("total"));
		return list.getJSONArray("rows").getJSONObject(0);
	}
}
