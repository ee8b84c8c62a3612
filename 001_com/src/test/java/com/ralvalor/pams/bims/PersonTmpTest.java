/*
 * Walks pre-entered persons through save, edit, approval, rejection, batch approval and deletion.
 * Each outcome is checked both in the entry list and through UserManageService. Entries are looked
 * up by code through queryList each time because the server assigns their ids, so id and entry
 * depend on the codes pt_a, pt_b and pt_c being found exactly.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.service.UserManageService;

import org.junit.Test;

/** The imported-person review: pre-entered persons become persons on approval, or go back with the reason. */
public class PersonTmpTest extends BimsWebTest {

	@Test
	public void reviewPreEnteredPersons() throws Exception {
		assertEquals("bims/personTmp/default/index", page("/bims/PersonTmpControler/index.do", "menuId", "BIMS06", "parentId", "BIMS")
				.getModelAndView().getViewName());
		String dep = addDep("PT_DEP", "预录部门", "8888888888");
		addUser("pt_known", "已有人员", "13907740009", "110101199001040049", dep);
		result(save("pt_a", "预录甲", "13907740001", "110101199001040041", dep), "0", "操作成功");
		result(save("pt_b", "预录乙", "13907740002", "110101199001040042", dep), "0", "操作成功");
		// pt_c's mobile is still free here, but a person added later takes it before the batch
		// approval.
		result(save("pt_c", "预录丙", "13907740003", "110101199001040043", dep), "0", "操作成功");
		// The two refused saves differ in whose code is taken: another pre-entered entry's, or an
		// existing person's.
		result(save("pt_a", "重号", "13907740004", "110101199001040044", dep), "1", "操作失败:预录入警员警号已存在");
		result(save("pt_known", "重号", "13907740004", "110101199001040044", dep), "1", "操作失败:警号已有警员使用");
		assertEquals("bims/personTmp/default/addOrEdit", page("/bims/PersonTmpControler/toEdit.do", "id", id("pt_a"))
				.getModelAndView().getViewName());

		// approving makes a person of the entry; an entry whose mobile a person holds meanwhile is sent back
		result(json("/bims/PersonTmpControler/approve.do", "id", id("pt_a"), "approvalState", "1"), "0", "操作成功");
		UserManageService users = rootContext.getBean(UserManageService.class);
		assertEquals("预录甲", users.getUserByCode("pt_a").getName());
		assertEquals("预录部门", users.getUserByCode("pt_a").getDepartment().getName());
		// Once approved, an entry can neither be approved again nor edited.
		result(json("/bims/PersonTmpControler/approve.do", "id", id("pt_a"), "approvalState", "1"), "1", "审批状态错误，不能审批");
		result(json("/bims/PersonTmpControler/update.do", "id", id("pt_a"), "code", "pt_a", "name", "改", "depId", dep), "1",
				"操作失败:不能修改已审批的警员信息");
		result(json("/bims/PersonTmpControler/update.do", "id", id("pt_b"), "code", "pt_b", "name", "预录乙改", "mobile", "13907740002",
				"identifier", "110101199001040042", "depId", dep, "approvalState", "0"), "0", "操作成功");
		// approvalState 2 rejects the entry: the opinion is stored on it and no person with the
		// code is created.
		result(json("/bims/PersonTmpControler/approve.do", "id", id("pt_b"), "approvalState", "2", "opinion", "材料不全"), "0", "操作成功");
		assertEquals("材料不全", entry("pt_b").getString("opinion"));
		assertEquals("预录乙改", entry("pt_b").getString("name"));
		assertNull(users.getUserByCode("pt_b"));

		addUser("pt_later", "后来人员", "13907740003", "110101199001040048", dep);
		// approveBatch reports each entry under data, keyed by the entry id; pt_c is sent back
		// with state 2 instead of becoming a person.
		JSONObject batch = json("/bims/PersonTmpControler/approveBatch.do", "ids", id("pt_c"), "approvalState", "1");
		assertEquals("手机号[13907740003]已有警员使用，已退回", batch.getJSONObject("data").getJSONObject(id("pt_c")).getString("rtnMsg"));
		assertEquals("2", entry("pt_c").getString("approvalState"));

		// uploadFile returns the stored path in data, and downloadFile with that path must return
		// the same bytes, compared as UTF-8 text.
		String path = upload("/bims/PersonTmpControler/uploadFile.do", "a.txt", "附件内容".getBytes("UTF-8")).getString("data");
		assertEquals("附件内容", new String(page("/bims/PersonTmpControler/downloadFile.do", "filepath", path).getResponse()
				.getContentAsByteArray(), "UTF-8"));
		result(json("/bims/PersonTmpControler/delete.do", "id", id("pt_b")), "0", "操作成功");
		assertNull(entry("pt_b"));
	}

	private static JSONObject save(String code, String name, String mobile, String identifier, String dep) throws Exception {
		return json("/bims/PersonTmpControler/save.do", "code", code, "name", name, "mobile", mobile, "identifier", identifier,
				"depId", dep, "sex", "1", "personType", "1");
	}

	private static JSONObject entry(String code) throws Exception {
		JSONArray rows = json("/bims/PersonTmpControler/queryList.do", "page", "1", "rows", "10", "code", code).getJSONArray("rows");
		// row picks the entry whose code matches exactly and returns null when none does, which
		// the check after the delete relies on.
		return row(rows, "code", code);
	}

	private static String id(String code) throws Exception {
		return entry(code).getString("id");
	}
}
