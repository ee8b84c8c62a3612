package com.ralvalor.pams.synthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.sso.SsoWebAppTest;
import com.ralvalor.pams.synthird.job.SynThirdJob;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The timed synchronisation from the third party's unit and person views (v_third_department, V_THIRD_PERSON). */
public class SynThirdTest extends SsoWebAppTest {

	@Test
	public void newUnitsAndPeopleOfTheThirdPartyAreAddedWhileItsSwitchIsOn() throws Exception {
		String tag = tag();
		JdbcTemplate db = db();
		// the third party's views hold what PAMS holds now (else the sync deletes it), and one unit and one person more
		db.update("insert into v_third_department (org_id, org_code, full_name, org_shortname) "
				+ "select id, code, name, dep_abb from t_department where flag = '0' and code is not null");
		db.update("insert into V_THIRD_PERSON (user_id, user_police_id, user_name, user_code, user_mobile_long_yidong, org_code, user_status) "
				+ "select id, code, name, identifier, mobile, dep_code, '2000' from t_person where flag = '0' and code is not null");
		db.update("insert into v_third_department (org_id, org_code, full_name) values (?, ?, ?)", "T" + tag, "T" + tag, "第三方单位" + tag);
		db.update("insert into V_THIRD_PERSON (user_id, user_police_id, user_name, user_code, user_mobile_long_yidong, org_code, user_status) "
				+ "values (?, ?, ?, ?, ?, ?, '2000')", "T" + tag, "TP" + tag, "第三方民警" + tag, "110101197501010000", "+86 136-0000-0000", "T" + tag);
		String sw = setting("SYN_THIRD_START_LZ", "off");
		long before = System.currentTimeMillis();
		try {
			new SynThirdJob().execute(null);
			assertEquals(0, (int) db.queryForObject("select count(*) from t_person where code = ?", Integer.class, "TP" + tag));
			setting("SYN_THIRD_START_LZ", "on");
			new SynThirdJob().execute(null);
			assertEquals("第三方单位" + tag, db.queryForObject("select name from t_department where code = ?", String.class, "T" + tag));
			// a unit renamed by the third party is renamed here on the next run
			db.update("update v_third_department set full_name = ? where org_code = ?", "改名单位" + tag, "T" + tag);
			new SynThirdJob().execute(null);
		} finally {
			setting("SYN_THIRD_START_LZ", sw);
			db.update("delete from v_third_department");
			db.update("delete from V_THIRD_PERSON");
		}
		Map<String, Object> unit = db.queryForMap("select * from t_department where code = ?", "T" + tag);
		assertEquals("改名单位" + tag, unit.get("NAME"));
		Map<String, Object> person = db.queryForMap("select * from t_person where code = ?", "TP" + tag);
		assertEquals(unit.get("ID"), person.get("DEP_ID"));
		assertEquals("86136000000", person.get("MOBILE")); // digits only, at most 11
		// units come without an order: bims' default applies, and the SOAP person sync and the address book's unit sync answer
		assertEquals(999L, ((Number) unit.get("ORDER_FIELD")).longValue());
		String answer = personInfoSyn(before);
		assertTrue(answer, answer.contains("TP" + tag) && answer.contains("同步成功"));
		assertTrue(addressBookUnits(before).contains("T" + tag));
	}
}
