package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * Calls the scms and wfms pages as the logged-in administrator; makes persons with a mobile and cards applied for
 * and approved through the pages, as the tests of those packages need them.
 */
public abstract class ScmsSupport extends WebAppTest {

	/**
	 * Starts from the clock's last seven digits times ten, so runs a few moments apart do not
	 * reuse numbers. For example, 1700000012345 ms gives 123450.
	 */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10000000L * 10);

	protected static MockHttpSession session;

	@Before
	public void logInOnce() throws Exception {
		// The session is static, so all test classes in the JVM share one login.
		if (session == null) {
			session = login();
		}
	}

	/** An 8-digit number not given before in this run, for unique codes, card numbers and mobiles. */
	protected static String seq() {
		// Eight digits, zero-padded: 123451 gives "00123451". Past 99999999 the number wraps to
		// 00000000.
		return String.format("%08d", SEQ.incrementAndGet() % 100000000L);
	}

	protected static MvcResult call(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// The context path matches the /pams prefix of the URLs, so the servlet path resolves to
		// the controller mapping.
		request.contextPath("/pams").session(session);
		// Parameters come as name, value pairs; an odd count fails on the missing value.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andReturn();
	}

	/** Posts the form parameters (name, value, ...) to the URL behind the filters; gives the answer's text. */
	protected static String text(String url, String... params) throws Exception {
		return call(post("/pams" + url), params).getResponse().getContentAsString();
	}

	protected static JSONObject json(String url, String... params) throws Exception {
		return JSON.parseObject(text(url, params));
	}

	protected static JSONArray array(String url, String... params) throws Exception {
		return JSON.parseArray(text(url, params));
	}

	/** The view name a page answers with. */
	protected static String view(String url, String... params) throws Exception {
		return call(post("/pams" + url), params).getModelAndView().getViewName();
	}

	/**
	 * The interfaces other systems call (sso.not.Filter.url) are forwarded by SsoFilters straight to the
	 * DispatcherServlet, which no filter guards on a forward: this MockMvc is that servlet alone.
	 */
	protected static MockMvc unfiltered() {
		return MockMvcBuilders.webAppContextSetup(mvcContext).build();
	}

	/** Asserts a ReturnResult's rtnCode and message. */
	protected static void result(JSONObject r, String code, String msg) {
		// The full answer is the assertion message, so a mismatch shows what the page said.
		assertEquals(r.toJSONString(), msg, r.getString("rtnMsg"));
		assertEquals(r.toJSONString(), code, r.getString("rtnCode"));
	}

	/** Sets a system-config value, giving the one it had (tests put it back in a finally). */
	protected static String config(String code, String value) {
		String old = rootContext.getBean(SystemConfigService.class).getValueByCode(code);
		// Writes the table directly; the old value was read through the service first.
		new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class))
				.update("update t_system_config set config_value = ? where code = ?", value, code);
		return old;
	}

	/** Adds a policeman with one mobile to the root department (the administrator's). */
	protected static Person person(String idPrefix) {
		String n = seq();
		UserManageService users = rootContext.getBean(UserManageService.class);
		Person p = new Person();
		p.setCode("S" + n);
		p.setName("持卡人" + n);
		// Identifier is the prefix, 1990 and eight digits: 110101 gives 18 characters, such as
		// 110101199000123451.
		p.setIdentifier(idPrefix + "1990" + n);
		p.setPersonType("1");
		p.setSex("1");
		p.setPolice("01");
		p.setDepartment(users.getUserByCode("admin").getDepartment());
		p.setDepCode(p.getDepartment().getCode());
		// 13, eight digits and 0 make an 11-digit mobile, unique per person.
		p.setMobile("13" + n + "0");
		Mobile m = new Mobile();
		m.setMobile(p.getMobile());
		p.setMobiledList(new ArrayList<Mobile>(Collections.singletonList(m)));
		users.addUser(p);
		// Read back so the person id and the mobile ids set on saving are present, which apply()
		// needs.
		return users.getUserByCode(p.getCode());
	}

	protected static Person person() {
		return person("110101");
	}

	/** Applies for a card of the type for the person, naming the administrator as approver; gives the task row. */
	protected static JSONObject apply(Person p, String cardType) throws Exception {
		result(json("/scms/applyterminalcontroller/save.do", "deviceList[0].type", cardType, "deviceList[0].commType", "1",
				"deviceList[0].useType", "0", "deviceList[0].name", "卡" + p.getCode(), "deviceList[0].personId", p.getId(),
				"deviceList[0].mobile.id", p.getMobiledList().get(0).getId(), "deviceList[0].terminal.terminalband", "001",
				"deviceList[0].terminal.terminalos", "002", "deviceList[0].terminal.terminaltype", "2",
				"deviceList[0].terminal.terminalname", "P30", "personId", p.getId(), "groupId", "countyManagerUser",
				"flowUser", "0", "powerId", "SCMS02", "applyType", "0"), "0", "操作成功");
		// The application has just made the approval task; it is found by the person's unique
		// code.
		return task(p.getCode());
	}

	/** The administrator's approval task of the person's application, or null. */
	protected static JSONObject task(String code) throws Exception {
		JSONArray rows = json("/scms/deviceapprovecontroller/taskList.do", "page", "1", "rows", "10", "code", code)
				.getJSONArray("rows");
		// No row means no open task for that code.
		return rows.isEmpty() ? null : rows.getJSONObject(0);
	}

	/** Applies for a card and approves it to the end; gives the card (device) id. */
	protected static String approvedCard(Person p, String cardType) throws Exception {
		JSONObject task = apply(p, cardType);
		// One approval straight to the end event, as the approver's button posts it.
		result(json("/scms/deviceapprovecontroller/complete.do", "currentTaskId", task.getString("taskid"), "dwId",
				task.getString("id"), "powerId", "SCMS02", "taskType", "endEvent", "btnId", "approve_true", "btnName", "审批通过",
				"conditionText", "${approve}", "flowCondition", "approve"), "0", "操作成功");
		return cards(p).getId();
	}

	/** Approves a card with the enaas authentication on (enaas_use): the card goes to the enaas stand-in. */
	protected static String enaasCard(Person p) throws Exception {
		// The value is put back in the finally, so later tests approve without enaas.
		String old = config("enaas_use", "1");
		try {
			return approvedCard(p, "2");
		} finally {
			config("enaas_use", old);
		}
	}

	/** The person's card (not revoked). */
	protected static Device cards(Person p) {
		return rootContext.getBean(DeviceService.class).getByPersonId(p.getId()).get(0);
	}

	protected static Device card(String id) {
		return rootContext.getBean(DeviceService.class).get(id);
	}

	/** A new SM2-sized public key as the card gives it: the 64 bytes of the point, base64. */
	protected static String publicKey() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
		// A 256-bit EC key encodes as SubjectPublicKeyInfo ending in the uncompressed point 04, X,
		// Y; the last 64 bytes are X and Y.
		g.initialize(256);
		byte[] spki = g.generateKeyPair().getPublic().getEncoded();
		return Base64.getEncoder().encodeToString(Arrays.copyOfRange(spki, spki.length - 64, spki.length));
	}

	/** Has the -D gateway issue a certificate for the approved card and writes it: gives the certificate (PEM). */
	protected static String writtenCard(String deviceId, String cardNo) throws Exception {
		JSONArray issued = array("/scms/devicecontroller/certIssue.do", "version", "3.0", "cardtype", "2", "cardno", cardNo,
				"pubkey", publicKey(), "admin", "2.0", "personType", "1", "deviceId", deviceId, "commType", "1");
		// The whole answer is the message, so a refusal shows its code and text.
		assertEquals(issued.toJSONString(), "success", issued.getString(0));
		result(json("/scms/devicecontroller/writeCard.do", "id", deviceId, "hardNo", cardNo, "iccid", cardNo, "sn",
				issued.getString(2), "algType", "2", "certificate", issued.getString(1), "commType", "1", "personType", "1"),
				"0", "操作成功");
		return issued.getString(1);
	}
}
