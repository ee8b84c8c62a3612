/*
 * Tests department management through the bims controllers. A chain A, B, C is built under ROOT
 * and read both directly and through the hierarchical list. It is then checked against the edit
 * rules, moved and deleted. A second test imports an Excel sheet, checks counts, errors and
 * parents derived from codes, then exports the imported subtree and reads the sheet back. Both
 * tests use the shared session and helpers of BimsWebTest.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MvcResult;

/** Departments: the tree kept by parent ids and read through CONNECT BY, its rules, and the Excel import and export. */
public class DepManageTest extends BimsWebTest {

	/**
	 * Id of the root department; the index page reports it as rootDep.
	 */
	private static final String ROOT = "8888888888";

	@Test
	public void manageDepartmentsAlongTheTree() throws Exception {
		// menuId and parentId are passed so the index page can take its menu and parent from the
		// seeded power table.
		MvcResult index = page("/bims/DepManageControler/index.do", "menuId", "BIMS01", "parentId", "BIMS");
		assertEquals("bims/depManage/default/index", index.getModelAndView().getViewName());
		assertEquals(ROOT, index.getModelAndView().getModel().get("rootDep"));

		String a = addDep("DT_A", "树部门甲", ROOT);
		String b = addDep("DT_B", "树部门乙", a);
		String c = addDep("DT_C", "树部门丙", b);
		// A second department with code DT_A is refused.
		result(json("/bims/DepManageControler/add.do", "code", "DT_A", "name", "重复", "parentID", ROOT), "1", "单位代码已存在");

		// the grandchild is found under the root through the hierarchical query, the direct list stops one level down
		assertNotNull(row(deps(ROOT, "true"), "id", c));
		assertNull(row(deps(a, null), "id", c));
		assertNotNull(row(deps(a, null), "id", b));
		// getAllDepJson gives the tree from the root, so A's first child is B and B's is C: two
		// children steps down from A.
		JSONObject treeA = row(array("/bims/DepManageControler/getAllDepJson.do").getJSONObject(0).getJSONArray("children"), "id", a);
		assertEquals(c, treeA.getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("id"));
		assertEquals("DT_C", array("/common/CommonTreeController/getDepJson.do", "id", b).getJSONObject(0)
				.getJSONObject("attributes").getString("code"));
		assertEquals("树部门甲", row(array("/common/CommonTreeController/getDepsJsonByName.do", "q", "树部门甲", "limit", "5"),
				"depId", a).getString("text"));

		assertEquals("bims/depManage/default/addOrEdit", page("/bims/DepManageControler/toEditOrAdd.do", "id", b)
				.getModelAndView().getViewName());
		// The edit rules refuse A as its own parent, refuse moving A under its descendant C, and
		// refuse giving B a code that A already uses.
		result(edit(a, "DT_A", a), "1", "上级机构不能选择自己");
		result(edit(a, "DT_A", c), "1", "上级机构不能选择自己的下级机构");
		result(edit(b, "DT_A", a), "1", "单位代码已存在");
		// moving B (with C) under the root takes C out of A's subtree
		result(edit(b, "DT_B", ROOT), "0", "操作成功");
		assertNull(row(deps(a, "true"), "id", c));
		assertNotNull(row(deps(b, "true"), "id", c));

		// The root is never deleted, and B still has C below it, so both deletes are refused.
		result(json("/bims/DepManageControler/delete.do", "id", ROOT), "1", "根机构不能删除");
		result(json("/bims/DepManageControler/delete.do", "id", b), "1", "该单位下存在下级单位或人员，不能删除");
		// Deleting C and A together succeeds; with C gone, B has nothing below it and can be
		// deleted.
		result(json("/bims/DepManageControler/deleteBatch.do", "ids", c + "," + a), "0", "操作成功");
		result(json("/bims/DepManageControler/delete.do", "id", b), "0", "操作成功");
		assertNull(row(deps(ROOT, "true"), "id", b));
	}

	@Test
	public void importAndExportDepartments() throws Exception {
		String[] head = {"单位编码", "单位名称", "单位简称", "联系人", "联系方式"};
		JSONObject r = upload("/bims/DepManageControler/importExcel.do", "deps.xls", xls(head,
				new String[] {"710000000000", "导入市局", "市局", "李", "110"}, new String[] {"710100000000", "导入分局", "分局", "王", "120"},
				new String[] {"", "无编码", "", "", ""}, new String[] {"749900000000", "无上级", "", "", ""}));
		// Of four data rows two are taken: the row without a code goes to errorList, and the row
		// whose code has no parent in the tree goes to noParentList.
		assertEquals(r.toJSONString(), 2, r.getIntValue("wellCount"));
		assertEquals("单位编码不能为空", r.getJSONArray("errorList").getJSONObject(0).getString("errorMsg"));
		assertEquals("749900000000", r.getJSONArray("noParentList").getJSONObject(0).getString("code"));
		assertEquals("100.00", text("/bims/DepManageControler/importProgress.do"));
		// the parent comes from the code: 7101… under 71…
		String city = row(deps(ROOT, "true"), "code", "710000000000").getString("id");
		assertEquals("导入分局", array("/common/CommonTreeController/getDepJson.do", "id", city).getJSONObject(0).getString("text"));
		// A sheet with one column instead of the template's five is refused.
		assertEquals("导入文件的列数与模板不一致", upload("/bims/DepManageControler/importExcel.do", "bad.xls",
				xls(new String[] {"单位编码"})).getString("error"));

		MockHttpServletResponse export = call(get("/pams/bims/DepManageControler/exportExcel.do"), "id", city).getResponse();
		assertTrue(export.getContentType().startsWith("application/vnd.ms-excel"));
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(export.getContentAsByteArray())).getSheetAt(0);
		// The export has a header in row 1 with the code in column 1; the city and its branch
		// follow in rows 2 and 3.
		assertEquals("单位编码", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("710000000000", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("导入分局", sheet.getRow(3).getCell(2).getStringCellValue());
	}

	/**
	 * isContain true asks for the whole subtree below id; null is sent as an empty value, which
	 * lists only the direct children.
	 */
	private static JSONArray deps(String id, String isContain) throws Exception {
		return json("/bims/DepManageControler/queryDepList.do", "page", "1", "rows", "100", "id", id, "isContain",
				isContain == null ? "" : isContain).getJSONArray("rows");
	}

	/**
	 * Edits the department with the given code and parent, always renaming it after that code.
	 */
	private static JSONObject edit(String id, String code, String parentId) throws Exception {
		return json("/bims/DepManageControler/edit.do", "id", id, "code", code, "name", "改名" + code, "parentID", parentId);
	}
}
