/*
 * Calls the address-book interfaces that phones use and the synchronisation controller, through
 * helpers inherited from JingxinTest. A class-level setup builds a department tree under
 * 8888888888 with persons in it, and each test compares the ids, flags and messages it gets back
 * with what that tree implies. The number given to each person is what the startTime/endTime
 * windows select on, so windows such as 5002..5003 pick out exact persons. Some tests add their
 * own departments and persons in other units, so the member lists checked on abU's tree stay as
 * the setup made them.
 */
package pams.function.jingxin.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import pams.function.jingxin.JingxinTest;

/** The address book the phones read: departments and persons by id, key and type, changes since a time, the synchronisation, the rules. */
public class AddressBookTest extends JingxinTest {

	private static final String A = "/addressBookControl/", S = "/addressBookSynControl/";

	/** 单位 abU 下 部门 abD1、其下 abD2；人员 abP1(abD1) abP2(abD2) abP3(abU) abP4(abD1,已删除)；不显示的单位 abH 下 abH1 有 abP5 */
	@BeforeClass
	public static void addressBook() {
		dep("abU", "8888888888", "org", "0");
		dep("abD1", "abU", "dept", "0");
		dep("abD2", "abD1", "dept", "0");
		dep("abH", "8888888888", "org", "2");
		dep("abH1", "abH", "dept", "0");
		// abV is a separate visible unit; the mobile, image and sync tests put their persons
		// there, outside abU's tree.
		dep("abV", "8888888888", "org", "0");
		// The short name is set only on abD1, and getDepsAddAbbrByPersonId later returns it as
		// nameAbbr.
		db.update("update t_department set dep_abb = '通讯部门' where id = 'abD1'");
		person("abP1", "abD1", "通讯甲", "txj", "0", 5001);
		person("abP2", "abD2", "通讯乙", "txy", "0", 5002);
		person("abP3", "abU", "通讯丙", "txb", "0", 5003);
		// abP4's number 5004 is what the one-instant window 5004..5004 of getDeletedPersons finds.
		person("abP4", "abD1", "通讯丁", "txd", "1", 5004);
		person("abP5", "abH1", "通讯戊", "txw", "0", 5005);
	}

	/**
	 * The whole answer is the assertion message, so a failed flag check shows what came back; the
	 * caller gets only the data array.
	 */
	private static JSONArray data(String url, String... params) throws Exception {
		JSONObject res = json(A + url, params);
		assertEquals(res.toJSONString(), "0", res.getJSONObject("result").getString("flag"));
		return res.getJSONArray("data");
	}

	/**
	 * Every parameter error checked here answers with this same message.
	 */
	private static void refused(String url, String... params) throws Exception {
		assertEquals("查询失败：接口参数错误", json(A + url, params).getJSONObject("result").getString("message"));
	}

	@Test
	public void departmentsByTypeAndPerson() throws Exception {
		// Type 2 lists units: abU is there, the department abD1 is not.
		List<String> units = ids(data("getDepsByType.do", "type", "2"), "id");
		assertTrue(units.contains("abU") && !units.contains("abD1"));
		// abP2 sits in abD2, so type 2 climbs two levels to the unit abU, while type 1 gives abD2
		// itself.
		assertEquals("abU", json(A + "getDepByPersonId.do", "personId", "abP2", "type", "2").getJSONObject("data").getString("id"));
		assertEquals("abD2", json(A + "getDepByPersonId.do", "personId", "abP2", "type", "1").getJSONObject("data").getString("id"));
		// Type 3 and a missing personId are both parameter errors.
		refused("getDepsByType.do", "type", "3");
		refused("getDepByPersonId.do", "type", "1");
	}

	@Test
	public void personsOfDepartmentOrPersonByRule() throws Exception {
		// These interfaces answer bare ids, so the JSON array equals a list of strings; rule 1
		// gives only abU's own member abP3.
		assertEquals(Arrays.asList("abP3"), data("getPersonsByDepartmentId.do", "depId", "abU", "rule", "1"));
		// Rule 2 gives abP1 of the child department abD1 but not abP2 two levels down, and leaves
		// out the deleted abP4.
		assertEquals(Arrays.asList("abP1"), data("getPersonsByDepartmentId.do", "depId", "abU", "rule", "2"));
		// Rule 3 covers the whole tree under abU without abP4; it is sorted because only the
		// members are checked, not their order.
		assertEquals(Arrays.asList("abP1", "abP2", "abP3"), sorted(data("getPersonsByDepartmentId.do", "depId", "abU", "rule", "3")));
		// By person, rule 1 gives the members of the person's own department (abD2 has only abP2),
		// and rule 3 everyone in the person's unit abU.
		assertEquals(Arrays.asList("abP2"), data("getPersonsByPersonId.do", "personId", "abP2", "rule", "1"));
		assertEquals(Arrays.asList("abP1", "abP2", "abP3"), sorted(data("getPersonsByPersonId.do", "personId", "abP2", "rule", "3")));
		refused("getPersonsByDepartmentId.do", "depId", "abU", "rule", "4");
	}

	@Test
	public void personsByIdsAndSearch() throws Exception {
		// list[0] and list[1] bind the ids as an indexed list parameter, and the answer keeps that
		// order.
		JSONArray persons = data("getPersonsByIds.do", "list[0]", "abP1", "list[1]", "abP2");
		assertEquals(Arrays.asList("abP1", "abP2"), ids(persons, "id"));
		assertEquals("部门abD2", persons.getJSONObject(1).getString("depName"));
		// 搜索排除本人、已删除的人员以及不显示的单位下的人员；字母按简拼、数字按号码、其余按姓名
		assertEquals(Arrays.asList("abP3", "abP2"), ids(data("getPersonsByQueryKey.do", "personId", "abP1", "searchContent", "通讯"), "id"));
		assertEquals(Arrays.asList("abP2"), ids(data("getPersonsByQueryKey.do", "personId", "abP1", "searchContent", "txy"), "id"));
		assertEquals(Arrays.asList("abP3"), ids(data("getPersonsByQueryKey.do", "personId", "abP1", "searchContent", "05715003"), "id"));
		// Mobiles are shown unless showMobile is false, as the next test checks.
		assertEquals("1395002", data("getPersonsByQueryKey.do", "personId", "abP1", "searchContent", "txy").getJSONObject(0).getString("mobile"));
		refused("getPersonsByQueryKey.do", "personId", "abP1");
		// 丙 is the last character of 通讯丙, so right matching finds abP3 and left matching finds no
		// one.
		assertEquals(Arrays.asList("abP3"), ids(data("getPersonsByQueryKeyV3.do", "personId", "abP1", "searchContent", "丙", "matchRule", "right"), "id"));
		assertTrue(data("getPersonsByQueryKeyV3.do", "personId", "abP1", "searchContent", "丙", "matchRule", "left").isEmpty());
		// V2：人员类型不为1的人只搜到本部门的人员及其他部门类型不为1的人员
		dep("abW", "8888888888", "org", "0");
		person("abX", "abW", "通讯辅", "txf", "0", 5000);
		person("abY", "abW", "通讯己", "txji", "0", 5000);
		// abX gets person type 2 and abY keeps the type the helper gave it.
		db.update("update t_person set person_type = '2' where id = 'abX'");
		// Searching as abX finds only abY, in its own department; searching as abP1 finds abX too.
		assertEquals(Arrays.asList("abY"), ids(data("getPersonsByQueryKeyV2.do", "personId", "abX", "searchContent", "通讯"), "id"));
		assertEquals(Arrays.asList("abP3", "abX", "abY", "abP2"), ids(data("getPersonsByQueryKeyV2.do", "personId", "abP1", "searchContent", "通讯"), "id"));
	}

	@Test
	public void searchWithoutMobilesLeavesThemOut() throws Exception {
		assertNull(data("getPersonsByQueryKey.do", "personId", "abP1", "searchContent", "txy", "showMobile", "false").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void changesAndDeletionsSinceATime() throws Exception {
		// Of the four ids, abP1 (5001) and abP4 (5004) fall outside 5002..5003, so both ends of
		// the window are inclusive.
		assertEquals(Arrays.asList("abP2", "abP3"), sorted(data("getChangePersonsByIds.do", "list[0]", "abP1", "list[1]", "abP2", "list[2]", "abP3",
				"list[3]", "abP4", "startTime", "5002", "endTime", "5003")));
		assertEquals(Arrays.asList("abP4"), data("getDeletedPersons.do", "startTime", "5004", "endTime", "5004"));
		// Rule 1 answers {id, depId} pairs; abP2 (5002) moved into abD2 within 5001..5003.
		JSONArray moved = data("getPersonsDepChange.do", "rule", "1", "startTime", "5001", "endTime", "5003");
		assertTrue(moved.toJSONString(), moved.contains(JSON.parseObject("{\"id\":\"abP2\",\"depId\":\"abD2\"}")));
		// 规则2：人员所在单位(部门的上级)的变化，按建档时间
		db.update("update t_person set create_date = ? where id = 'abP1'", Timestamp.valueOf("2020-01-02 00:00:00"));
		// The window is in epoch milliseconds and reaches one day each side of the create_date
		// just set on abP1.
		moved = data("getPersonsDepChange.do", "rule", "2", "startTime", "" + Timestamp.valueOf("2020-01-01 00:00:00").getTime(),
				"endTime", "" + Timestamp.valueOf("2020-01-03 00:00:00").getTime());
		assertTrue(moved.toJSONString(), moved.contains(JSON.parseObject("{\"id\":\"abP1\",\"depId\":\"abU\"}")));
		// 规则13：本人所在单位及其下级部门内的人员；abP5 在别的单位
		assertEquals(Arrays.asList("abP2", "abP3", "abP4"), sorted(data("getChangePersonsByPersonid.do", "personId", "abP1", "rule", "13",
				"startTime", "5002", "endTime", "5005")));
		refused("getChangePersonsByPersonid.do", "personId", "abP1", "rule", "3");
		// Without the id list and endTime the call is a parameter error.
		refused("getChangePersonsByIds.do", "startTime", "1");
	}

	@Test
	public void departmentsBelowThePersonsUnitPaged() throws Exception {
		// pageSize 1 over two departments gives one row, totalCount 2 and totalPage 2.
		JSONObject res = json(A + "getDepsNewByPersonId.do", "personId", "abP1", "rule", "3", "startTime", "0", "pageNo", "1", "pageSize", "1");
		assertEquals(1, res.getJSONArray("data").size());
		// The details are compared as text, with the varying lastTime removed and the keys put in
		// alphabetical order.
		assertEquals("{\"currentPage\":\"1\",\"ifDepChange\":\"0\",\"totalCount\":\"2\",\"totalPage\":\"2\"}",
				JSON.toJSONString(withoutLastTime(res)));
		// 本人在时间戳后有部门变化时，只返回所在单位
		res = json(A + "getDepsNewByPersonId.do", "personId", "abP1", "rule", "3", "startTime", "5000", "pageNo", "1", "pageSize", "10");
		assertEquals("1", res.getJSONObject("appendDetail").getString("ifDepChange"));
		assertEquals(Arrays.asList("abU"), ids(res.getJSONArray("data"), "id"));
		res = json(A + "getDepsNewByPersonId.do", "personId", "abP1", "rule", "3", "startTime", "5001", "pageNo", "1", "pageSize", "10");
		assertEquals("0", res.getJSONObject("appendDetail").getString("totalCount"));
		// 规则1：本部门；简称只在 getDepsAddAbbrByPersonId 中给出
		JSONObject unit = data("getDepsNewByPersonId.do", "personId", "abP1", "rule", "1", "startTime", "0", "pageNo", "1", "pageSize", "9").getJSONObject(0);
		assertTrue(unit.getString("id").equals("abD1") && !unit.containsKey("nameAbbr"));
		assertEquals("通讯部门", data("getDepsAddAbbrByPersonId.do", "personId", "abP1", "rule", "1", "startTime", "0", "pageNo", "1", "pageSize", "9")
				.getJSONObject(0).getString("nameAbbr"));
		// Leaving out pageSize is a parameter error.
		refused("getDepsNewByPersonId.do", "personId", "abP1", "rule", "3", "startTime", "0", "pageNo", "1");
	}

	/**
	 * Checks that lastTime is a positive number, then removes it from the answer itself; the
	 * TreeMap sorts the remaining keys so their text is always the same.
	 */
	private static Map<String, Object> withoutLastTime(JSONObject res) {
		JSONObject detail = res.getJSONObject("appendDetail");
		assertTrue(Long.parseLong(detail.getString("lastTime")) > 0);
		detail.remove("lastTime");
		return new java.util.TreeMap<String, Object>(detail);
	}

	@Test
	public void personalMobileImageAndFirstLogin() throws Exception {
		person("abM1", "abV", "移动改", "ydg", "0", 7001);
		// The whole text is compared, so flag, message and the null id are all fixed.
		assertEquals("{\"flag\":\"0\",\"message\":\"操作成功\",\"id\":null}", text(S + "updatePersonOfficePhone.do", "personId", "abM1", "newMobile", "13700000001"));
		assertEquals("13700000001", db.queryForObject("select office_phone from t_person where id = 'abM1'", String.class));
		// One change is recorded for abM1 in t_bims_person_edit.
		assertEquals(1, (int) db.queryForObject("select count(1) from t_bims_person_edit where person_id = 'abM1'", Integer.class));
		assertEquals("用户ID[abNo]不存在", json(S + "updatePersonOfficePhone.do", "personId", "abNo", "newMobile", "1").getString("message"));

		long before = System.currentTimeMillis();
		assertEquals("0", json(S + "createPersonImage.do", "personId", "abM1", "imgSummary", "img1").getJSONObject("result").getString("flag"));
		json(S + "createPersonImage.do", "personId", "abM1", "imgSummary", "img2");
		// The second image becomes current and the first moves to the old column.
		assertEquals(Arrays.asList("img2", "img1"), db.queryForObject("select c_img_summary, c_old_img_summary from t_person_image where person_id = 'abM1'",
				(rs, n) -> Arrays.asList(rs.getString(1), rs.getString(2))));
		// Saving an image also moves the person's last update time to at least when the test
		// started.
		assertTrue(db.queryForObject("select n_last_update_time from t_person where id = 'abM1'", Long.class) >= before);
		// An existing person answers "1", an unknown id "0".
		assertEquals("1", text(S + "updatePersonTimeForFirstLogin.do", "personId", "abM1"));
		assertEquals("0", text(S + "updatePersonTimeForFirstLogin.do", "personId", "abNo"));
	}

	@Test
	public void synchronisation() throws Exception {
		person("abS1", "abV", "同步甲", "tbj", "0", 6001);
		// abS2 has no brief spell, so the sync makes one from its name.
		person("abS2", "abV", "同步乙", null, "0", 6002);
		db.update("insert into t_bims_mobile (id, mobile, person_id) values ('abm1', '13911112222', 'abS1')");
		db.update("insert into t_bims_mobile (id, mobile, person_id) values ('abm2', '13933334444', 'abS1')");
		// Both persons are in 6000..6002, and time answers the latest, 6002.
		JSONObject res = json(S + "getPersoninfosyn.do", "startTime", "6000", "endTime", "6002", "pageNo", "1", "pageSize", "10");
		assertEquals("6002", res.getString("time"));
		JSONArray list = res.getJSONArray("list");
		// Sorted by id so the checks do not depend on the answer's order.
		list.sort((a, b) -> ((JSONObject) a).getString("id").compareTo(((JSONObject) b).getString("id")));
		assertEquals(Arrays.asList("abS1", "abS2"), ids(list, "id"));
		// 多个手机号取前11位(一个号码)；无简拼时按姓名生成
		assertTrue(Arrays.asList("13911112222", "13933334444").contains(list.getJSONObject(0).getJSONArray("mobile").getString(0)));
		assertEquals("tby", list.getJSONObject(1).getString("name_brief_spell"));
		// A page number that is not a number answers flag 1.
		assertEquals("1", json(S + "getPersoninfosyn.do", "pageNo", "x", "pageSize", "5").getJSONObject("result").getString("flag"));
		assertEquals(Arrays.asList("abS2"), ids(json(S + "getPerson.do", "id", "abS2").getJSONArray("list"), "id"));
		assertEquals(Arrays.asList("abV"), ids(json(S + "getDepartment.do", "code", "abV").getJSONArray("list"), "id"));
		assertTrue(ids(json(S + "getDepartmentinfosyn.do", "startTime", "999", "endTime", "1000", "pageNo", "1", "pageSize", "100")
				.getJSONArray("list"), "id").contains("abD2"));
		JSONObject check = json(S + "getAddressBookCheck.do", "startTime", "6000", "endTime", "6002").getJSONArray("list").getJSONObject(0);
		// In 6000..6002 there are two persons, no departments, and the latest update is 6002.
		assertEquals(Arrays.asList("2", "0", "6002"), Arrays.asList(check.getString("personCount"), check.getString("depCount"), check.getString("maxUpdateTime")));

		long before = System.currentTimeMillis();
		json(S + "updatePersonTime.do", "id", "abS2");
		assertTrue(db.queryForObject("select n_last_update_time from t_person where id = 'abS2'", Long.class) >= before);
		// The last update time of the whole book is also at least the test's start time.
		assertTrue(Long.parseLong(json(A + "getLastUpdateTime.do").getString("time")) >= before);
		// The chain runs upward from abD2 itself to 8888888888.
		assertEquals(Arrays.asList("abD2", "abD1", "abU", "8888888888"), json(S + "superiorDep.do", "depId", "abD2").getJSONArray("list"));
	}

	@Test
	public void rulePagesThroughTheMenuFilter() throws Exception {
		// ruleList has three entries on both the menu page and the first-level rule page.
		Map<String, Object> model = page("jxgl/addressBookRule/default/index", "/rule/ruleControl/index.do", "menuId", "JXGL06", "parentId", "JXGL");
		assertEquals(3, ((List<?>) model.get("ruleList")).size());
		model = page("jxgl/addressBookRule/default/index", "/jxgl/JxGroup/index.do", "menuId", "JXGL07", "parentId", "JXGL");
		assertEquals("jxGroupRule", model.get("ruleCode"));
		// 一级路径的规则页面与保存(common.roleurl)
		assertEquals(3, ((List<?>) page("jxgl/addressBookRule/default/addOrEdit", "/ruleControl/addRuleWeb.do").get("ruleList")).size());
		// Saving with no parameters still answers rtnCode "0".
		assertEquals("0", json("/addressBookRuleControl/saveRule.do").getString("rtnCode"));
	}

	@Test
	public void interfacesAnswerWithoutLogin() throws Exception {
		// A new session that never logged in, with the full /pams path, still gets abP1's
		// department abD1.
		String body = perform(new MockHttpSession(), post("/pams" + A + "getDepByPersonId.do"), "personId", "abP1", "type", "1")
				.getResponse().getContentAsString();
		assertEquals("abD1", JSON.parseObject(body).getJSONObject("data").getString("id"));
	}

	/**
	 * Copies the ids to strings and sorts them, for checks where only the members count.
	 */
	private static List<String> sorted(JSONArray ids) {
		List<String> list = ids.toJavaList(String.class);
		Collections.sort(list);
		return list;
	}
}
