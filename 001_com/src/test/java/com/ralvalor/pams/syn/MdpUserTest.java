/*
 * Calls the SSO endpoints the MDP platform uses (MDP prefix, no session) and the administrators'
 * pages (PAGE prefix, logged-in session), then reads the stored person back through
 * queryPersonById. Platform answers wrap a result map whose flag "0" means success and a list of
 * rows, which first() unpacks. Each test creates a developer with code dev+tag through add(), so
 * runs don't collide. Menu limits are compared as sorted code sets through the two codes()
 * methods, and the identity check writes directly into the population-register database.
 */
package com.ralvalor.pams.syn;

import static org.junit.Assert.assertEquals;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.SsoWebAppTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/** The app platform's (MDP) users: the platform's calls, the administrators' pages, menu limits, unit queries. */
public class MdpUserTest extends SsoWebAppTest {

	/**
	 * Platform endpoints; they are called with a null session.
	 */
	private static final String MDP = "sso/pamstomdpcontrol/";

	/**
	 * Administrator page endpoints; they need the session from login().
	 */
	private static final String PAGE = "sso/mdpusermanagercontroller/";

	@Test
	public void platformAddsQueriesChangesAndDeletesItsUsers() throws Exception {
		String tag = tag();
		// Roles ["1","3"] are stored and reported as personRoles "1,3".
		String id = add(tag, "[\"1\",\"3\"]");
		// Same tag means the same code dev+tag, so this second add is refused with flag "1".
		assertEquals("1", json(null, MDP + "addMDPPerson.do", "person", developer(tag, "[]")).get("flag"));
		// Truncated JSON is answered with the format-error message rather than an exception.
		assertEquals("人员信息JSON格式错误", json(null, MDP + "addMDPPerson.do", "person", "{\"name\":").get("message"));

		Map<String, Object> user = first(json(null, MDP + "queryPersonById.do", "id", id));
		assertEquals("dev" + tag, user.get("code"));
		assertEquals("1,3", user.get("personRoles"));
		assertEquals(id, first(json(null, MDP + "queryPersonByUserName.do", "userName", "dev" + tag)).get("id"));
		assertEquals("1", map(json(null, MDP + "queryMDPAndPolice.do", "pageNo", "0", "pageSize", "5").get("result")).get("flag"));

		// a vendor waiting for review who holds role 3 passes the review with the change
		assertEquals("0", json(null, MDP + "updateMDPPerson.do", "persons", "[{\"id\":\"" + id + "\",\"code\":\"dev" + tag
				+ "\",\"personType\":\"1\",\"verifyState\":\"4\",\"mobile\":\"13800000001\",\"roleIds\":[\"2\"]}]").get("flag"));
		// The update sent verifyState 4 but the stored state is 1, and the roles were replaced,
		// not merged: only "2" remains.
		user = first(json(null, MDP + "queryPersonById.do", "id", id));
		assertEquals("1", user.get("verifyState"));
		assertEquals("2", user.get("personRoles"));
		// This answer is a map keyed by person id, each value a list of role rows.
		List<?> roles = (List<?>) json(null, MDP + "queryMDPPersonRole.do", "personIds", id).get(id);
		assertEquals("2", map(roles.get(0)).get("roleId"));

		// The right old password gives "0"; repeating it on the next line gives "1" because the
		// password has changed.
		assertEquals("0", json(null, MDP + "updatePassword.do", "personId", id, "oldPassword", "pw" + tag, "newPassword", "new" + tag).get("flag"));
		assertEquals("1", json(null, MDP + "updatePassword.do", "personId", id, "oldPassword", "pw" + tag, "newPassword", "x").get("flag"));
		// After the admin reset, the old password 123456 is accepted on the next line.
		assertEquals("0", json(null, MDP + "updateMDPPasswordForAdmin.do", "personId", id).get("flag"));
		assertEquals("0", json(null, MDP + "updatePassword.do", "personId", id, "oldPassword", "123456", "newPassword", "abc").get("flag"));

		Person police = personWithCard(tag);
		// This endpoint answers a bare JSON list, so the raw content is parsed instead of going
		// through json().
		List<?> policeRoles = Util.readValue(call(null, MDP + "queryMDPAndPoliceRole.do", "personId", police.getId())
				.getResponse().getContentAsString(), List.class);
		assertEquals(2, policeRoles.size());

		assertEquals("0", json(null, MDP + "deleteMDPPerson.do", "personId", id, "deleteReason", "离职").get("flag"));
		// The deleted person can still be queried and is marked ifDelete "1".
		assertEquals("1", first(json(null, MDP + "queryPersonById.do", "id", id)).get("ifDelete"));
		assertEquals("人员不存在", json(null, MDP + "deleteMDPPerson.do", "personId", "nobody" + tag).get("message"));
	}

	@Test
	public void administratorsReviewDevelopersAndTheirRoles() throws Exception {
		MockHttpSession session = login();
		String tag = tag();
		String id = add(tag, "[\"1\"]");
		assertEquals("mdp/userManager/default/index", view(call(session, PAGE + "index.do", "menuId", "SERV03", "parentId", "SERV")));
		// 100 rows per page and a tag-unique name put the new developer first.
		Map<String, Object> page = json(session, PAGE + "query.do", "page", "1", "rows", "100", "name", "开发者" + tag);
		assertEquals(id, map(((List<?>) page.get("rows")).get(0)).get("id"));
		MvcResult info = call(session, PAGE + "toMDPUserInfoPage.do", "id", id);
		assertEquals("mdp/userManager/default/userInfo", view(info));
		// The info page's model carries the configured MDP server address.
		assertEquals("http://localhost:18085/mdp", info.getModelAndView().getModel().get("mdpServerUrl"));

		assertEquals("0", json(session, PAGE + "verifyUser.do", "id", id, "verifyState", "3").get("flag"));
		// verifyUser stores the state it is given, here 3.
		assertEquals("3", first(json(null, MDP + "queryPersonById.do", "id", id)).get("verifyState"));
		// The refusal answers with a state field, not flag.
		assertEquals("1", json(session, PAGE + "refusePerson.do", "id", id, "verifyState", "2", "refuseReason", "资料不全").get("state"));

		assertEquals(id, call(session, PAGE + "toRoleMgPage.do", "personId", id).getModelAndView().getModel().get("personId"));
		List<?> tree = Util.readValue(call(session, PAGE + "getRoleTree.do", "personId", id).getResponse().getContentAsString(), List.class);
		assertEquals(4, tree.size()); // roles 1-4: a vendor (person type 1) may have role 3; no guest role
		// The first tree node is checked because the developer holds role 1.
		assertEquals(Boolean.TRUE, map(tree.get(0)).get("checked"));
		// Roles arrive as a comma list and replace those held, giving personRoles "2,4".
		assertEquals("0", json(session, PAGE + "savePersonRole.do", "personId", id, "roleIds", "2,4").get("flag"));
		assertEquals("2,4", first(json(null, MDP + "queryPersonById.do", "id", id)).get("personRoles"));

		assertEquals("0", json(session, PAGE + "resetPassword.do", "personId", id).get("flag"));
		// The page reset sets the same 123456 password as the platform's admin reset.
		assertEquals("0", json(null, MDP + "updatePassword.do", "personId", id, "oldPassword", "123456", "newPassword", "abc").get("flag"));
		assertEquals("0", json(session, PAGE + "setEnabled.do", "personId", id, "enabled", "0").get("flag"));
		// Read straight from t_mdp_person because no query here reports enabled.
		assertEquals("0", db().queryForObject("select enabled from t_mdp_person where person_id = ?", String.class, id));
		assertEquals("1", json(session, PAGE + "deleteUser.do", "id", id).get("state"));
	}

	@Test
	public void menuLimitsFollowPersonTypeReviewAndRoles() throws Exception {
		String tag = tag();
		Person police = personWithCard(tag);
		// A police person with a card gets all three type-1 menus.
		assertEquals(codes("MDP01", "MDP02", "MDP03"), codes(limits(police.getId(), "1")));
		String id = add(tag, "[\"2\"]");
		assertEquals(codes("MDP03"), codes(limits(id, "1"))); // under review: a guest's menus
		json(null, MDP + "updateMDPPerson.do", "persons", "[{\"id\":\"" + id + "\",\"code\":\"dev" + tag + "\",\"personType\":\"1\",\"verifyState\":\"3\",\"roleIds\":[\"2\"]}]");
		// Once reviewed (state 3) with role 2, MDP01 is added to the guest menu MDP03.
		assertEquals(codes("MDP01", "MDP03"), codes(limits(id, "1")));
		// Type "2" gives a different menu set, here only MDP11.
		assertEquals(codes("MDP11"), codes(limits(id, "2")));
		// flag "1" returns a tree; its top-level powers list has two entries.
		Map<String, Object> tree = json(null, "sso/menuLimitsControl/getMenuLimits.do", "personId", id, "type", "1", "flag", "1");
		assertEquals(2, ((List<?>) tree.get("powers")).size());
		// With flag "0", an unknown person is answered with result flag "1".
		assertEquals("1", map(json(null, "sso/menuLimitsControl/getMenuLimits.do", "personId", "nobody", "type", "1", "flag", "0")
				.get("result")).get("flag"));

		// 8888888888 is the root unit, also the serviceUnitId that developer() sends.
		Map<String, Object> dep = json(null, "sso/baseinfoquery/queryDepartmentById.do", "depId", "8888888888");
		assertEquals("根机构", first(dep).get("name"));
		// An unknown unit gives count 0 instead of an error.
		assertEquals(0, json(null, "sso/baseinfoquery/queryDepartmentById.do", "depId", "nothing").get("count"));
	}

	@Test
	public void identityIsCheckedAgainstThePopulationRegister() throws Exception {
		String tag = tag();
		// The register database URL can be set by the drs.jdbc.url system property; merge ... key
		// makes the insert repeatable across runs.
		try (Connection c = DriverManager.getConnection(System.getProperty("drs.jdbc.url", "jdbc:h2:~/pams-h2/drs;AUTO_SERVER=TRUE"), "sa", "");
				PreparedStatement st = c.prepareStatement("merge into rk_czrk (c_gmsfhm, c_xm) key (c_gmsfhm) values (?, ?)")) {
			// Fourteen fixed characters plus the tag's last four make an 18-character identifier.
			st.setString(1, "41000019900101" + tag.substring(tag.length() - 4));
			st.setString(2, "开发者" + tag);
			st.executeUpdate();
		}
		// setting() returns the old value, which finally restores.
		String check = setting("isCheckIdentifier", "1");
		try {
			// The identifier is inserted before the name key by text replacement; a register match
			// gives flag "0".
			String known = developer(tag, "[]").replace("\"name\"", "\"identifier\":\"41000019900101" + tag.substring(tag.length() - 4) + "\",\"name\"");
			assertEquals("0", json(null, MDP + "addMDPPerson.do", "person", known).get("flag"));
			// tag+"x" gives a different code, so this add can only fail on the unknown identifier,
			// not as a duplicate.
			String other = developer(tag + "x", "[]").replace("\"name\"", "\"identifier\":\"410000199001019999\",\"name\"");
			assertEquals("1", json(null, MDP + "addMDPPerson.do", "person", other).get("flag"));
		} finally {
			setting("isCheckIdentifier", check);
		}
	}

	/**
	 * Builds the platform's person JSON: a vendor (personType 1) waiting for review (verifyState
	 * 4) in the root unit, with roles given as raw JSON array text.
	 */
	private static String developer(String tag, String roles) {
		return "{\"name\":\"开发者" + tag + "\",\"code\":\"dev" + tag + "\",\"password\":\"pw" + tag
				+ "\",\"personType\":\"1\",\"verifyState\":\"4\",\"serviceUnitId\":\"8888888888\",\"roles\":" + roles + "}";
	}

	private static String add(String tag, String roles) throws Exception {
		// Fails the test unless the add succeeds, then returns the new person's id from the
		// answer.
		Map<String, Object> rst = json(null, MDP + "addMDPPerson.do", "person", developer(tag, roles));
		assertEquals("0", rst.get("flag"));
		return (String) rst.get("id");
	}

	private static Map<String, Object> first(Map<String, Object> synRst) {
		// Asserts success before taking the first listed row; an empty list throws.
		assertEquals("0", map(synRst.get("result")).get("flag"));
		return map(((List<?>) synRst.get("list")).get(0));
	}

	private static String view(MvcResult r) {
		return r.getModelAndView().getViewName();
	}

	/**
	 * Asks for the flat list of powers (flag "0") and asserts the call succeeded.
	 */
	private static List<?> limits(String personId, String type) throws Exception {
		Map<String, Object> rst = json(null, "sso/menuLimitsControl/getMenuLimits.do", "personId", personId, "type", type, "flag", "0");
		assertEquals("0", map(rst.get("result")).get("flag"));
		return (List<?>) rst.get("powers");
	}

	private static String codes(List<?> powers) {
		// A TreeSet sorts and removes duplicates, so order is ignored: [MDP03, MDP01] and [MDP01,
		// MDP03] both print "[MDP01, MDP03]".
		java.util.TreeSet<String> codes = new java.util.TreeSet<String>();
		for (Object p : powers) {
			codes.add((String) map(p).get("code"));
		}
		return codes.toString();
	}

	private static String codes(String... codes) {
		// Formats the expected codes the same way, so both sides compare as equal strings.
		return new java.util.TreeSet<String>(java.util.Arrays.asList(codes)).toString();
	}
}
