/*
 * Tests the JxmsApiController endpoints against a tree built once per class: unit jmU under the
 * root 8888888888, its department jmD, and four persons, with jmP3 marked deleted. Each test calls
 * endpoints through the inherited json and text helpers and checks the parsed answers, and the
 * deleted person must drop out of the person lookups checked here. serviceNo makes service numbers
 * through JxServiceNoController, so the service-number test depends on that controller too.
 */
package pams.function.jingxin.jxmsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import pams.function.jingxin.JingxinTest;

/** The interface the 警信 server calls: persons and departments, the persons a service number reaches, the 警信 flag. */
public class JxmsApiTest extends JingxinTest {

	private static final String M = "/jxmsapi/JxmsApiController/";

	/** 单位 jmU 下部门 jmD；jmP1(jmD) jmP2(jmU) jmP3(jmD,已删除) jmP4(jmU,改警信标志用) */
	@BeforeClass
	public static void people() {
		dep("jmU", "8888888888", "org", "0");
		dep("jmD", "jmU", "dept", "0");
		person("jmP1", "jmD", "接口甲", "jkj", "0", 9001);
		person("jmP2", "jmU", "接口乙", "jky", "0", 9002);
		person("jmP3", "jmD", "接口丙", "jkb", "1", 9003);
		person("jmP4", "jmU", "接口丁", "jkd", "0", 9004);
	}

	@Test
	public void personsAndDepartments() throws Exception {
		// Total 3 matches the live persons under jmU and its department (jmP1, jmP2 and jmP4, but
		// not the deleted jmP3), while count 2 caps the page data at two rows.
		JSONObject res = json(M + "queryperson.do", "page", "1", "count", "2", "unitID", "jmU");
		assertEquals(Arrays.asList("1", 3, 2), Arrays.asList(res.getString("flag"), res.getInteger("total"), res.getJSONArray("data").size()));
		// Both ids match the name filter 接口, yet only jmP1 is expected back, because jmP3 is
		// deleted.
		JSONArray all = JSON.parseArray(text(M + "queryperson2.do", "name", "接口", "pids[0]", "jmP1", "pids[1]", "jmP3"));
		assertEquals(Arrays.asList("jmP1"), ids(all, "id"));
		assertEquals("部门jmD", all.getJSONObject(0).getString("depName"));
		assertEquals("jmD", json(M + "queryPersonByCodeOrIdentifier.do", "codeOrIdentifier", "cjmP1").getString("depCode"));
		// A deleted person's code gives an empty body, not a JSON object.
		assertEquals("", text(M + "queryPersonByCodeOrIdentifier.do", "codeOrIdentifier", "cjmP3"));
		assertEquals("部门jmU", json(M + "queryPersonById.do", "id", "jmP2").getString("depName"));
		res = json(M + "querydep.do", "deptIds[0]", "jmD", "deptIds[1]", "jmU", "name", "部门jmD");
		assertEquals(Arrays.asList("jmU"), ids(res.getJSONArray("data"), "parentId"));
		// The parent chain runs from the person's department up to the root, nearest first.
		assertEquals(Arrays.asList("jmD", "jmU", "8888888888"), json(M + "queryPersonParentDepId.do", "id", "jmP1").getJSONArray("data"));
		assertEquals("0", json(M + "queryPersonParentDepId.do", "id", "jmNo").getString("flag"));
	}

	@Test
	public void jxFlagIsSetWithoutTouchingTheUpdateTime() throws Exception {
		assertEquals("1", json(M + "setJxUser.do", "personId", "jmP4", "status", "0").getString("flag"));
		// The seeded 9004 must survive, so setJxUser changes only jx_flag.
		assertEquals(Arrays.asList("0", "9004"), db.queryForObject("select jx_flag, n_last_update_time from t_person where id = 'jmP4'",
				(rs, n) -> Arrays.asList(rs.getString(1), rs.getString(2))));
		assertEquals("用户不存在", json(M + "setJxUser.do", "personId", "jmNo", "status", "0").getString("msg"));
	}

	@Test
	public void personsAServiceNumberReaches() throws Exception {
		String id = serviceNo("接口服务号甲", "0", null);
		JSONArray tree = JSON.parseArray(text(M + "getJxServicePersonJsonZT.do", "id", id));
		// The tree holds the reached department jmD with its live person jmP1, the person jmP2,
		// and every ancestor up to the root; the ids are sorted because the answer's order is not
		// asserted.
		assertEquals(Arrays.asList("8888888888", "jmD", "jmP1", "jmP2", "jmU"), sorted(ids(tree, "id")));
		// Only jmP1 is expected, although jmP4 is passed in sPersonIds.
		assertEquals(Arrays.asList("jmP1"), json(M + "getJxServiceNOPersonId.do", "id", id, "sDepIds", "jmD", "sPersonIds", "jmP4").getJSONArray("data"));
		// 订阅方式2只按人员；方式1且权限1为全部人员
		assertEquals(Arrays.asList("8888888888", "jmP2", "jmU"), sorted(ids(JSON.parseArray(text(M + "getJxServicePersonJsonZT.do", "id",
				serviceNo("接口服务号乙", "2", null))), "id")));
		// The check uses containsAll rather than equality, since all persons may appear here, not
		// just this class's fixtures.
		List<String> everybody = ids(JSON.parseArray(text(M + "getJxServicePersonJsonZT.do", "id", serviceNo("接口服务号丙", "1", "1"))), "id");
		assertTrue(everybody.containsAll(Arrays.asList("jmP1", "jmP2", "jmD", "jmU")));
		assertEquals("[]", text(M + "getJxServicePersonJsonZT.do", "id", "none"));
	}

	/** A service number reaching department jmD and person jmP2, made on the 服务号管理 page. */
	private static String serviceNo(String name, String orderType, String permission) throws Exception {
		// The queryList lookup by providerName takes the first row, so each call needs a name that
		// no other service number shares.
		json("/jxgl/JxServiceNoController/add.do", "name", name, "depIds", "jmD", "personIds", "jmP2", "orderType", orderType,
				"orderPermission", permission == null ? "" : permission);
		return json("/jxgl/JxServiceNoController/queryList.do", "page", "1", "rows", "1", "providerName", name).getJSONArray("rows")
				.getJSONObject(0).getString("serviceId");
	}

	private static List<String> sorted(List<String> ids) {
		Collections.sort(ids);
		return ids;
	}
}
