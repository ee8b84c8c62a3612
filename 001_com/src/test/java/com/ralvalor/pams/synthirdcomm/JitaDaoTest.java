/*
 * Writes a unit, a deleted unit, a user with its extra attributes and a certificate with its
 * device straight into the JITA tables, then reads them back through JitaDao as changes since a
 * millisecond time. The rows are stamped in 2099 and the query starts one second before, which
 * keeps rows with ordinary dates out of the window. Every row is keyed by the tag and deleted in
 * finally.
 */
package com.ralvalor.pams.synthirdcomm;

import static org.junit.Assert.assertEquals;

import com.ralvalor.pams.sso.SsoWebAppTest;
import com.ralvalor.pams.synthirdcomm.bean.ThirdDepartmentBean;
import com.ralvalor.pams.synthirdcomm.bean.ThirdDeviceBean;
import com.ralvalor.pams.synthirdcomm.bean.ThirdPersonBean;
import com.ralvalor.pams.synthirdcomm.dao.impl.JitaDao;

import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** What PAMS reads from the JITA database (MariaDB, stubs/jita/start.sh): changes since a time, deletions included. */
public class JitaDaoTest extends SsoWebAppTest {

	@Test
	public void changesAndDeletionsSinceTheLastTimeAreRead() throws Exception {
		JdbcTemplate jita = rootContext.getBean("jdbcTemplateJita", JdbcTemplate.class);
		String tag = tag();
		String now = "2099-01-01 00:00:0" + tag.charAt(tag.length() - 1);
		// Millisecond time of 2098-12-31 23:59:59; JitaDao takes it as a string.
		long since = java.sql.Timestamp.valueOf("2098-12-31 23:59:59").getTime();
		jita.update("insert into jbase_department values (?, '吉大单位', ?, '000000000000', '', ?)", "D" + tag, "JD" + tag, now);
		// A row in the deletion table is reported as a change too, so two units come back.
		jita.update("insert into jbase_department_delete values (?, '吉大旧单位', ?, ?)", "X" + tag, "JX" + tag, now);
		jita.update("insert into jbase_user values (?, '吉大民警', ?, '110101198001010011', ?, '01', '1', '', '13700000001', '1', 1, 'jy', ?)",
				"U" + tag, "login" + tag, "D" + tag, now);
		jita.update("insert into jbase_userextattr values (?, ?, '中国电信')", "U" + tag, "JC" + tag);
		jita.update("insert into jbase_wireless_certinfo (id, userid, cardid, status, certtype, updatetime) values (?, ?, ?, '0', 'SM2', ?)",
				"C" + tag, "U" + tag, "K" + tag, now);
		jita.update("insert into jbase_wireless_deviceinfo values (?, 'TF卡驱动')", "K" + tag);
		try {
			JitaDao dao = rootContext.getBean(JitaDao.class);
			List<ThirdDepartmentBean> deps = dao.queryDepartment(Long.toString(since), 0);
			assertEquals(2, deps.size());
			// The order of the two units is not assumed; the live one is picked by its id.
			ThirdDepartmentBean dep = deps.get(0).getThirdId().equals("D" + tag) ? deps.get(0) : deps.get(1);
			assertEquals("0", dep.getFlag());
			assertEquals("000000000000", dep.getParentCode());
			List<ThirdPersonBean> persons = dao.queryPerson(Long.toString(since), 0);
			// The person's code comes from jbase_userextattr (JC+tag), not from the login name.
			assertEquals("JC" + tag, persons.get(0).getCode());
			assertEquals("1", persons.get(0).getPersonType());
			// The extra attribute holding 中国电信 gives commType "3".
			assertEquals("3", persons.get(0).getCommType());
			List<ThirdDeviceBean> devices = dao.queryDevice(Long.toString(since), 0);
			assertEquals("3", devices.get(0).getFlag());
			assertEquals("3", devices.get(0).getCardType());
			// A start equal to the rows' own time returns nothing, so only later changes count.
			assertEquals(0, dao.queryDepartment(Long.toString(java.sql.Timestamp.valueOf(now).getTime()), 0).size());
		} finally {
			// All these ids end with the tag, so like '%tag' removes only this run's rows.
			for (String t : new String[] {"jbase_department", "jbase_department_delete", "jbase_user", "jbase_wireless_certinfo"}) {
				jita.update("delete from " + t + " where id like ?", "%" + tag);
			}
			jita.update("delete from jbase_userextattr where userid = ?", "U" + tag);
			jita.update("delete from jbase_wireless_deviceinfo where cardid = ?", "K" + tag);
		}
	}
}
