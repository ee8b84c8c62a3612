package com.ralvalor.pams.sso;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.ralvalor.pams.WebAppTest;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.WebServiceTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The URLs below /sso/ and /addressBookSynControl/ are those PAMS's clients call without a login: SsoFilters passes
 * them on by a forward, which the container runs without the filters. Also makes the people and cards the tests work with.
 */
public abstract class SsoWebAppTest extends WebAppTest {

	/**
	 * Counter appended to each tag, so two tags made in the same millisecond still differ.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();

	/**
	 * Built once on first use and shared by every test; it has no filters, so the forwarded
	 * request is not filtered a second time.
	 */
	private static MockMvc forwarded;

	/** Posts the form fields kv to /pams/url through the filters, then runs the forward they make. */
	protected static MvcResult call(MockHttpSession session, String url, String... kv) throws Exception {
		// The first request goes through the filters under the /pams context path.
		MvcResult r = mvc.perform(form(post("/pams/" + url).contextPath("/pams"), session, kv)).andReturn();
		if (!url.startsWith("sso/") && !url.startsWith("addressBookSynControl/")) {
			return r;
		}
		// The filters must forward to the same path without the context path; any other target
		// fails the test.
		assertEquals("/" + url, r.getResponse().getForwardedUrl());
		if (forwarded == null) {
			forwarded = MockMvcBuilders.webAppContextSetup(mvcContext).build();
		}
		// A mock forward only records the target, so the same session and fields are posted again
		// to run the forwarded handler.
		return forwarded.perform(form(post("/" + url), session, kv)).andReturn();
	}

	/** The JSON object that the URL writes. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> json(MockHttpSession session, String url, String... kv) throws Exception {
		return Util.readValue(call(session, url, kv).getResponse().getContentAsString(), Map.class);
	}

	@SuppressWarnings("unchecked")
	protected static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	private static MockHttpServletRequestBuilder form(MockHttpServletRequestBuilder b, MockHttpSession session, String... kv) {
		if (session != null) {
			b.session(session);
		}
		// The fields come in name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			b.param(kv[i], kv[i + 1]);
		}
		return b;
	}

	/** A unique tag for names and codes. */
	protected static String tag() {
		// At most 8 digits of the clock, then the counter, always digits only, so parseLong
		// accepts it; e.g. 12345678 and 3 give "123456783".
		return Long.toString(System.currentTimeMillis() % 100000000L) + SEQ.incrementAndGet();
	}

	/** A person (password 123456) of the root unit, with a card CARD+tag of serial number 0SN+tag, in use. */
	protected static Person personWithCard(String tag) {
		UserManageService users = rootContext.getBean(UserManageService.class);
		Person admin = users.getUserByCode("admin");
		Person p = new Person();
		p.setCode("S" + tag);
		p.setName("单点" + tag);
		// Last 8 digits of the tag after 10 fixed ones make 18 characters; "123456783" gives
		// 110101198023456783.
		p.setIdentifier(String.format("1101011980%08d", Long.parseLong(tag) % 100000000L));
		p.setPersonType("1");
		p.setSex("1");
		p.setPolice("01");
		p.setOrderField(5L);
		p.setDepartment(admin.getDepartment());
		p.setDepId(admin.getDepartment().getId());
		p.setDepCode(admin.getDepartment().getCode());
		Mobile m = new Mobile();
		// 139 and 8 digits make an 11-digit number.
		m.setMobile(String.format("139%08d", Long.parseLong(tag) % 100000000L));
		p.setMobile(m.getMobile());
		p.setMobiledList(new ArrayList<Mobile>());
		p.getMobiledList().add(m);
		users.addUser(p);
		// Read back by code to get the id the service assigned.
		p = users.getUserByCode("S" + tag);
		Device d = new Device();
		d.setPersonId(p.getId());
		d.setHardNo("CARD" + tag);
		d.setSn("0SN" + tag);
		d.setState("3");
		d.setFlag("1");
		d.setLockState("0");
		d.setType("2");
		d.setTimestamp(System.currentTimeMillis());
		rootContext.getBean(DeviceService.class).save(d);
		return p;
	}

	/** Sets a system-config value and gives the one it had. */
	protected static String setting(String code, String value) {
		SystemConfigService configs = rootContext.getBean(SystemConfigService.class);
		String old = configs.getValueByCode(code);
		configs.update(code, value);
		return old;
	}

	/** The answer of the SOAP person sync (SynBaseInfoService.personInfoSyn) for the persons changed since the time. */
	protected static String personInfoSyn(long since) throws Exception {
		// The CXF endpoint must be running before the SOAP call.
		WebServiceTest.startCxf();
		return WebServiceTest.call("SynBaseInfoService", WebServiceTest.PAMS, "personInfoSyn",
				"<thirdId>t1</thirdId><lastTime>" + since + "</lastTime><pageNo>1</pageNo><pageSize>100</pageSize>");
	}

	/** The codes of the units that the address book's unit sync answers as changed since the time. */
	protected static List<Object> addressBookUnits(long since) throws Exception {
		Map<String, Object> rst = json(null, "addressBookSynControl/getDepartmentinfosyn.do", "startTime", "" + since,
				"endTime", "" + System.currentTimeMillis(), "pageNo", "1", "pageSize", "100");
		assertEquals(rst.toString(), "0", map(rst.get("result")).get("flag"));
		List<Object> codes = new ArrayList<Object>();
		for (Object unit : (List<?>) rst.get("list")) {
			codes.add(map(unit).get("code"));
		}
		return codes;
	}

	protected static JdbcTemplate db() {
		// A new template on every call, over the root context's dataSource bean.
		return new JdbcTemplate(rootContext.getBean("dataSource", DataSource.class));
	}
}
