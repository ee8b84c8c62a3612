/*
 * Drives the person-management controller through BimsWebTest's logged-in helpers. One long
 * scenario adds persons to a fresh department, then rejects duplicates, edits, locks, unlocks,
 * resets and deletes them. Other tests cover the default order number, Excel import and export
 * with its card-based delete rule, a user without roles changing his own password and being
 * refused the page, and the department tree seen by a non-root caller. Most tests build mobile and
 * identifier values from unique's eight digits, so each run's persons differ from earlier ones.
 */
package com.ralvalor.pams.bims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Md5PwdEncoder;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** Persons: add, edit, list, lock, reset and delete them with their checks; the Excel import and export. */
public class UserManageTest extends BimsWebTest {

	@Test
	public void manageUsers() throws Exception {
		MvcResult index = page("/bims/UserManageControler/index.do", "menuId", "BIMS02", "parentId", "BIMS");
		assertEquals("bims/personManage/default/index", index.getModelAndView().getViewName());
		assertEquals("0", ((Map<?, ?>) index.getModelAndView().getModel().get("fieldState")).get("sex"));

		String dep = addDep("UT_DEP", "人员测试部门", "8888888888");
		// Adding the field config utExtra is what lets addUser send extrautExtra. The extra prefix
		// plus the field code ties that value to the extra column, which is read back below as
		// personExtraColumns with code utExtra.
		json("/bims/FieldConfigController/addCode.do", "name", "人员测试扩展", "fieldName", "utExtra", "seq", "1");
		String a = addUser("ut_a", "张测甲", "13907710001", "110101199001010011", dep, "sex", "1", "extrautExtra", "甲的扩展");
		String b = addUser("ut_b", "李测乙", "13907710002", "110101199001010012", dep);
		// Each of these adds repeats exactly one of ut_a's account, mobile or identifier, so each
		// error names that one clashing field.
		result(add("ut_a", "13907710003", "110101199001010013", dep), "1", "账号已存在");
		result(add("ut_c", "13907710001", "110101199001010013", dep), "1", "手机号13907710001已存在");
		result(add("ut_c", "13907710003", "110101199001010012", dep), "1", "证件编号已存在");

		JSONObject rowA = userRow("ut_a");
		assertEquals("男", rowA.getString("sex"));
		assertEquals("甲的扩展", row(rowA.getJSONArray("personExtraColumns"), "code", "utExtra").getString("value"));
		assertEquals(2, json("/bims/UserManageControler/queryUseList.do", "page", "1", "rows", "10", "depId", dep, "isContain", "true")
				.getIntValue("total"));
		assertTrue(array("/common/CommonTreeController/getDepAndPersonJson.do", "id", dep).toJSONString().contains("张测甲"));

		// Mobile takes a comma-separated list. The added 13907710004 now belongs to ut_a, so the
		// edit of ut_b below is refused with that number.
		result(json("/bims/UserManageControler/editUser.do", "id", a, "code", "ut_a", "name", "张测丙", "mobile", "13907710001,13907710004",
				"identifier", "110101199001010011", "depId", dep), "0", "操作成功");
		assertEquals("13907710001,13907710004", userRow("ut_a").getString("mobile"));
		// The edit history keeps the name as it was before the edit.
		assertEquals("张测甲", array("/bims/UserManageControler/getEditHistory.do", "id", a).getJSONObject(0).getString("name"));
		result(json("/bims/UserManageControler/editUser.do", "id", b, "code", "ut_b", "name", "李测乙", "mobile", "13907710004",
				"identifier", "110101199001010012", "depId", dep), "1", "手机号13907710004已存在");
		assertEquals("bims/personManage/default/addOrEdit", page("/bims/UserManageControler/toEditOrAddUser.do", "id", a)
				.getModelAndView().getViewName());

		// State 1 locks the person, and the list then shows lockState 1.
		result(json("/bims/UserManageControler/lock.do", "id", b, "state", "1"), "0", "操作成功");
		assertEquals("1", userRow("ut_b").getString("lockState"));
		UserManageService users = rootContext.getBean(UserManageService.class);
		Person pb = users.queryPersonById(b);
		// Three login errors are written straight through the service, without changing the
		// last-update time, so the unlock below has a count to clear.
		pb.setLoginErrorTimes(3);
		users.updateUserNotUpdateLastupdatetime(pb);
		result(json("/bims/UserManageControler/unlcokPass.do", "id", b), "0", "操作成功");
		result(json("/bims/UserManageControler/resetPass.do", "id", b), "0", "操作成功");
		pb = users.queryPersonById(b);
		assertEquals(0, pb.getLoginErrorTimes());
		// resetPass sets the stored password to the MD5 encoding of 123456, the same password that
		// loginAs uses elsewhere in these tests.
		assertEquals(Md5PwdEncoder.getInstance().encodePassword("123456"), pb.getPassword());
		result(json("/bims/UserManageControler/changePw.do", "oldPassword", "wrong", "newPassword1", "x"), "1", "原密码错误，密码修改失败");

		// Id 0 is refused as the logged-in user's own person.
		result(json("/bims/UserManageControler/deleteUser.do", "id", "0"), "1", "不能删除当前登录用户");
		result(json("/bims/UserManageControler/deleteUser.do", "id", a), "0", "操作成功");
		result(json("/bims/UserManageControler/deleteUserBatch.do", "ids", b), "0", "操作成功");
		// The code filter ut_ matches ut_a and ut_b, so a total of 0 shows that both are gone.
		assertEquals(0, json("/bims/UserManageControler/queryUseList.do", "page", "1", "rows", "10", "code", "ut_").getIntValue("total"));
		// the department is empty again once its persons are deleted
		result(json("/bims/DepManageControler/delete.do", "id", dep), "0", "操作成功");
	}

	@Test
	public void aPersonSavedWithoutOrderNumberGetsTheDefault() throws Exception {
		// Eight digits from nanoTime feed all three fields. The account keeps the last six digits,
		// the mobile is 139 plus eight digits (11 characters), and the identifier is 1101011991
		// plus eight digits (18 characters).
		String n = String.format("%08d", System.nanoTime() % 100000000L);
		String code = "uo" + n.substring(2);
		addUser(code, "排序默认", "139" + n, "1101011991" + n, "8888888888");
		// No orderField is sent, so the stored default of 999 comes back.
		assertEquals(999, userRow(code).getIntValue("orderField"));
	}

	@Test
	public void importAndExportPersons() throws Exception {
		// 730000000000 is the unit code that person writes for every row except imp_d.
		addDep("730000000000", "导入人员部门", "8888888888");
		// The header lists the template's seventeen columns in order, and person builds rows of
		// the same length.
		String[] head = {"账号", "姓名", "性别", "身份证号", "单位编码", "警种", "警衔", "手机号", "卡类型", "终端类型", "终端品牌", "终端名称",
				"终端操作系统", "运营商", "卡名称", "用途", "人员类型"};
		// Of the five rows, two are good. One has sex code 9, one reuses the account imp_a within
		// the file, and imp_d points at a department that was never added. So wellCount is 2.
		JSONObject r = upload("/bims/UserManageControler/importExcel.do", "persons.xls", xls(head,
				person("imp_a", "导入甲", "1", "110101199001020021", "13907720001", "1"),
				person("imp_b", "导入乙", "2", "110101199001020022", "13907720002", "2"),
				person("imp_c", "性别错", "9", "110101199001020023", "13907720003", "1"),
				person("imp_a", "账号重", "1", "110101199001020024", "13907720004", "1"),
				person("imp_d", "无单位", "1", "110101199001020025", "13907720005", "1")));
		assertEquals(r.toJSONString(), 2, r.getIntValue("wellCount"));
		// A bad code lands in infoNotExitList. The in-file duplicate and the missing department
		// land in exitList, in row order.
		assertEquals("性别代码错误", r.getJSONArray("infoNotExitList").getJSONObject(0).getString("errorMsg"));
		assertEquals("账号在导入文件中重复", r.getJSONArray("exitList").getJSONObject(0).getString("errorMsg"));
		assertEquals("所属单位不存在", r.getJSONArray("exitList").getJSONObject(1).getString("errorMsg"));
		// Person type 2 from the last column is shown by name in personTypeName.
		assertEquals("辅警", userRow("imp_b").getString("personTypeName"));

		// one card per person (cardcount one): a written card keeps its holder from being deleted
		String a = userRow("imp_a").getString("id");
		// Each imported person gets one card, and card type 1 from the row is listed as a SIM
		// card.
		JSONArray cards = array("/bims/UserManageControler/getCardInfo.do", "id", a);
		assertEquals("SIM卡", cards.getJSONObject(0).getString("type"));
		// openBatch puts the card into its written state. After that, both single and batch delete
		// refuse its holder, and the batch names him in rtnMsg.
		result(json("/bims/UserManageControler/openBatch.do", "ids", cards.getJSONObject(0).getString("cardId")), "0", "操作成功");
		result(json("/bims/UserManageControler/deleteUser.do", "id", a), "1", "该人员存在已写卡状态的安全卡，不能删除");
		assertEquals("已写卡人员无法删除：导入甲", json("/bims/UserManageControler/deleteUserBatch.do", "ids", a).getString("rtnMsg"));

		Sheet errors = sheet("/bims/UserManageControler/exportErrInfoExcel.do");
		// The error export has two leading rows plus one row per failed person, so three failures
		// give five rows. The first failure's name sits at row 2, column 2.
		assertEquals(5, errors.getPhysicalNumberOfRows());
		assertEquals("性别错", errors.getRow(2).getCell(2).getStringCellValue());
		Sheet all = sheet("/bims/UserManageControler/exportExcel.do", "code", "imp_");
		assertEquals("导入甲", all.getRow(2).getCell(2).getStringCellValue());
		// Only imp_a and imp_b were imported, on rows 2 and 3, so row 4 does not exist.
		assertNull(all.getRow(4));
		// A one-column file is refused outright, and the prefix the controller adds to the message
		// is stripped before comparing.
		assertEquals("导入文件的列数与模板不一致", upload("/bims/UserManageControler/importExcel.do", "bad.xls",
				xls(new String[] {"账号"})).getString("error").replace("导入人员出现异常：", ""));
		// Importing imp_a again with a fresh mobile and identifier fails on the account alone,
		// because it now exists in the database.
		r = upload("/bims/UserManageControler/importExcel.do", "again.xls", xls(head,
				person("imp_a", "导入甲", "1", "110101199001020026", "13907720006", "1")));
		assertEquals(r.toJSONString(), 0, r.getIntValue("wellCount"));
		assertEquals("账号已存在", r.getJSONArray("exitList").getJSONObject(0).getString("errorMsg"));
	}

	@Test
	public void aUserWithoutMenusChangesHisOwnPassword() throws Exception {
		String code = "pw" + unique();
		MockHttpSession own = plainUser(code);
		// changePw acts on the session's own person, so the plain user's session is posted
		// directly. Logging in with the new password then shows that the change took effect.
		result(JSON.parseObject(mvc.perform(post("/pams/bims/UserManageControler/changePw.do").contextPath("/pams").session(own)
				.param("oldPassword", "123456").param("newPassword1", "new654321")).andReturn().getResponse().getContentAsString()),
				"0", "操作成功");
		loginAs(code, "new654321");
	}

	@Test
	public void aUserWithoutMenusGetsNoPowerForThePersonsPage() throws Exception {
		// A user with no menus is redirected to a static no-power page, and that page holds the
		// refusal text.
		String url = mvc.perform(get("/pams/bims/UserManageControler/index.do").contextPath("/pams").session(plainUser("np" + unique())))
				.andReturn().getResponse().getRedirectedUrl();
		assertEquals("/pams/view/error/noPower.html", url);
		assertTrue(staticPage(url).contains("您没有访问该页面的权限"));
	}

	@Test
	public void theTreeWithoutLoginPathIsTheCallersOwn() throws Exception {
		String n = unique();
		String dep = addDep("TR" + n, "树测试部门" + n, "8888888888");
		addUser("tr" + n, "树测试用户", "139" + n, "1101011990" + n, dep);
		// With personId 0 and no login path, the tree is built for the caller's own department.
		// The new department therefore appears and the root organisation does not.
		String tree = mvc.perform(get("/pams/common/CommonTreeController/getDepAndPersonJsonNoLoginZT.do").contextPath("/pams")
				.session(loginAs("tr" + n, "123456")).param("personId", "0")).andReturn().getResponse().getContentAsString();
		assertTrue(tree, tree.contains(dep) && !tree.contains("根机构"));
	}

	/** Adds a person without roles to the root department and logs him in with the default password. */
	private static MockHttpSession plainUser(String code) throws Exception {
		// Dropping the two-letter prefix leaves the eight unique digits, which are reused so that
		// mobile and identifier stay 11 and 18 characters long.
		String n = code.substring(2);
		addUser(code, "无菜单用户", "139" + n, "1101011990" + n, "8888888888");
		return loginAs(code, "123456");
	}

	/** Eight digits that no other person of this run has. */
	private static String unique() {
		return String.format("%08d", System.nanoTime() % 100000000L);
	}

	private static JSONObject add(String code, String mobile, String identifier, String dep) throws Exception {
		return json("/bims/UserManageControler/addUser.do", "code", code, "name", "重复检查", "mobile", mobile, "identifier", identifier,
				"depId", dep);
	}

	private static String[] person(String code, String name, String sex, String identifier, String mobile, String type) {
		// imp_d gets a unit code that is never added, which produces the missing-department error.
		String depCode = code.equals("imp_d") ? "739900000000" : "730000000000";
		// Values follow the order of head, with fixed codes for police type, rank, card and
		// terminal fields and the person type last.
		return new String[] {code, name, sex, identifier, depCode, "01", "01", mobile, "1", "2", "001", "终端" + code, "002", "1",
				"卡" + code, "0", type};
	}

	private static Sheet sheet(String url, String... params) throws Exception {
		// The export arrives as binary XLS, and only its first sheet is read.
		byte[] xls = call(get("/pams" + url), params).getResponse().getContentAsByteArray();
		return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0);
	}
}
