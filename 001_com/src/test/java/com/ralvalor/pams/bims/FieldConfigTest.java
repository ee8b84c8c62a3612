/*
 * Drives the field-configuration controller through Spring MVC test calls and checks each change
 * where it shows up elsewhere. A default field's list display flag is read back from the person
 * page's fieldState model. Custom fields are added, checked, edited and deleted, and the
 * queryCunstomColumns rows are read again after each step. The default field police is put back to
 * display state 0 before the custom-field part runs.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.FieldConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

/** Field configuration: the display of the default person fields and the custom fields with unique names. */
public class FieldConfigTest extends BimsWebTest {

	@Test
	public void configureDefaultAndCustomFields() throws Exception {
		MvcResult index = page("/bims/FieldConfigController/index.do", "menuId", "BIMS04", "parentId", "BIMS");
		assertEquals("bims/fieldConfig/default/index", index.getModelAndView().getViewName());
		FieldConfig police = null;
		// Scans the whole list and keeps the last entry whose field name is police; if none
		// matches, police stays null and the try block fails with a NullPointerException.
		for (Object f : (List<?>) index.getModelAndView().getModel().get("list")) {
			police = "police".equals(((FieldConfig) f).getFieldName()) ? (FieldConfig) f : police;
		}
		// hiding a default field from the list shows in the person page's field states
		try {
			// updateFieldConfig answers success with code 0, while addCode, updateCode and
			// deleteCode below answer it with 1.
			result(display(police.getId(), "1"), "0", "操作成功");
			assertEquals("1", fieldState().get("police"));
		} finally {
			// Resetting in finally puts police back to 0 even when an assertion above fails, so
			// the database is left with the field shown.
			display(police.getId(), "0");
		}
		assertEquals("0", fieldState().get("police"));

		// The second and third adds each reuse one of ftOne's two values, so the name and the
		// field name are checked for uniqueness separately; the fourth shows that the field names
		// of default fields count as taken too.
		result(json("/bims/FieldConfigController/addCode.do", "name", "配置测试项", "fieldName", "ftOne", "seq", "2"), "1", "操作成功");
		result(json("/bims/FieldConfigController/addCode.do", "name", "配置测试项", "fieldName", "ftTwo"), "0", "信息项名称已经存在");
		result(json("/bims/FieldConfigController/addCode.do", "name", "配置测试项二", "fieldName", "ftOne"), "0", "字段名称已经存在");
		result(json("/bims/FieldConfigController/addCode.do", "name", "默认字段名", "fieldName", "police"), "0", "字段名称已经存在");
		// checkCode answers the text true when the field name is free: ftOne is taken, ftNone is
		// not, and a request without fieldName gives false.
		assertEquals("false", text("/bims/FieldConfigController/checkCode.do", "fieldName", "ftOne"));
		assertEquals("true", text("/bims/FieldConfigController/checkCode.do", "fieldName", "ftNone"));
		assertEquals("false", text("/bims/FieldConfigController/checkCode.do"));

		String id = row(custom(), "fieldName", "ftOne").getString("id");
		assertEquals("bims/fieldConfig/default/addCode", page("/bims/FieldConfigController/toAddCode.do", "id", id)
				.getModelAndView().getViewName());
		// When the field's own id is passed, its current field name no longer counts as taken,
		// which is what lets updateCode keep ftOne.
		assertEquals("true", text("/bims/FieldConfigController/checkCode.do", "fieldName", "ftOne", "id", id));
		result(json("/bims/FieldConfigController/updateCode.do", "id", id, "name", "配置测试项改", "fieldName", "ftOne", "seq", "3",
				"type", "2", "displayStateDetail", "0", "displayStateList", "1"), "1", "操作成功");
		assertEquals("配置测试项改", row(custom(), "id", id).getString("name"));
		result(json("/bims/FieldConfigController/deleteCode.do", "id", id), "1", "操作成功");
		// The field's id is looked for among all custom rows, and a null row is taken as proof
		// that the row was deleted.
		assertNull(row(custom(), "id", id));
	}

	/**
	 * Binds a one-element fcbs list; displayStateDetail is fixed at 0 and only the list state
	 * varies.
	 */
	private static JSONObject display(String id, String state) throws Exception {
		return json("/bims/FieldConfigController/updateFieldConfig.do", "fcbs[0].id", id, "fcbs[0].displayStateList", state,
				"fcbs[0].displayStateDetail", "0");
	}

	private static Map<?, ?> fieldState() throws Exception {
		return (Map<?, ?>) page("/bims/UserManageControler/index.do", "menuId", "BIMS02", "parentId", "BIMS").getModelAndView()
				.getModel().get("fieldState");
	}

	private static JSONArray custom() throws Exception {
		return json("/bims/FieldConfigController/queryCunstomColumns.do").getJSONArray("rows");
	}
}
