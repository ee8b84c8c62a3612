/*
 * Calls the synchronisation endpoints without a session and checks the paged lists they return.
 * The first test covers persons and their password hashes, units with and without a root unit id,
 * cards changed after a given time, and reading one card by its number. Each answer carries
 * result.flag, where 0 means success, and row both asserts that flag and takes one element from
 * list. The second test sends a bad time, a bad page number, a zero page size, no unit id and an
 * unknown card, and each is answered with flag 1.
 */
package com.ralvalor.pams.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The clients' basic-information synchronisation: persons, passwords, units, cards, card reading. */
public class BasicInfoSynchronizeTest extends SsoWebAppTest {

	private static final String URL = "sso/basicinfosynchronizecontrol/";

	@Test
	public void personsUnitsAndCardsComeInPagesAfterTheLastTime() throws Exception {
		String tag = tag();
		Person p = personWithCard(tag);
		// lastTime 0 takes every change, and the code filter narrows the result to the new person,
		// so count is 1.
		Map<String, Object> rst = json(null, URL + "personinfosyn.do", "lastTime", "0", "pageNo", "1", "pageSize", "5", "code", p.getCode());
		assertEquals(1, rst.get("count"));
		Map<String, Object> person = row(rst, 0);
		assertEquals(p.getId(), person.get("id"));
		// With a single row, the answer's time equals that row's n_last_update_time.
		assertEquals(rst.get("time"), person.get("n_last_update_time"));
		rst = json(null, URL + "personpwdinfosyn.do", "lastTime", "0", "pageNo", "1", "pageSize", "5", "code", p.getCode());
		// The password comes back as the MD5 encoder's hash of 123456, not as plain text.
		assertEquals(Md5PwdEncoder.getInstance().encodePassword("123456"), row(rst, 0).get("password"));

		rst = json(null, URL + "departmentinfosyn.do", "lastTime", "0", "pageNo", "1", "pageSize", "2");
		assertEquals("0", flag(rst));
		assertEquals(2, ((List<?>) rst.get("list")).size());
		// count is the total over all pages, larger than the page size of 2.
		assertTrue((Integer) rst.get("count") > 2);
		rst = json(null, URL + "departmentinfosyn2.do", "lastTime", "0", "pageNo", "1", "pageSize", "2", "rootDepId", "8888888888");
		// Called only for the flag check that row makes.
		row(rst, 0);
		assertEquals(2, ((List<?>) rst.get("list")).size());

		Device card = rootContext.getBean(DeviceService.class).getByCardNO("CARD" + tag);
		// One millisecond before the card's timestamp, so the card falls inside the window of
		// changes after lastTime.
		String after = Long.toString(card.getTimestamp() - 1);
		rst = json(null, URL + "deviceinfosyn.do", "lastTime", after, "pageNo", "1", "pageSize", "100");
		Map<String, Object> device = row(rst, 0);
		assertEquals("0SN" + tag, device.get("sn"));
		assertEquals(p.getId(), device.get("person_id"));
		// The second device endpoint adds an sn2 field to each row.
		assertTrue(row(json(null, URL + "deviceinfosyn2.do", "lastTime", after, "pageNo", "1", "pageSize", "100"), 0).containsKey("sn2"));

		assertEquals(p.getCode(), row(json(null, URL + "readcard.do", "cardNo", "CARD" + tag), 0).get("code"));
	}

	@Test
	public void wrongParametersAreAnswered() throws Exception {
		Map<String, Object> rst = json(null, URL + "personinfosyn.do", "lastTime", "yesterday", "pageNo", "1", "pageSize", "5");
		assertEquals("1", flag(rst));
		// The error message ends with the rejected value after a colon.
		assertTrue(map(rst.get("result")).get("message").toString().endsWith(":yesterday"));
		assertEquals("1", flag(json(null, URL + "deviceinfosyn.do", "lastTime", "0", "pageNo", "first", "pageSize", "5")));
		// A page size of 0 is refused just like a page number that is not numeric.
		assertEquals("1", flag(json(null, URL + "departmentinfosyn.do", "lastTime", "0", "pageNo", "1", "pageSize", "0")));
		rst = json(null, URL + "departmentinfosyn2.do", "lastTime", "0", "pageNo", "1", "pageSize", "5");
		assertEquals("缺少必要参数:同步单位ID", map(rst.get("result")).get("message"));
		assertEquals("1", flag(json(null, URL + "readcard.do", "cardNo", "NOCARD" + tag())));
	}

	private static Object flag(Map<String, Object> rst) {
		return map(rst.get("result")).get("flag");
	}

	private static Map<String, Object> row(Map<String, Object> rst, int i) {
		assertEquals("0", flag(rst));
		return map(((List<?>) rst.get("list")).get(i));
	}
}
