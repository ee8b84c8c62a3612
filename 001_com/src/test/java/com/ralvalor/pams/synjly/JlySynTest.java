package com.ralvalor.pams.synjly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.pams.synjly.service.impl.JlySynServiceImpl;
import com.ralvalor.pams.sso.SsoWebAppTest;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The background synchronisation from the JLY (金连云) directory: its units and users become PAMS's. */
public class JlySynTest extends SsoWebAppTest {

	@Test
	public void unitsAndUsersOfTheDirectoryComeIntoPamsAndDeletionsFollow() throws Exception {
		// the sync started with the web app (SYN_THIRD_START_JLY 0) runs once through the directory: wait for it to end,
		// so that it and the runs below don't take the same changes at once
		for (int i = 0; i < 600 && db().queryForObject("select count(*) from T_JLY_SYN_RECORD where type = 'person'",
				Integer.class) == 0; i++) {
			Thread.sleep(200);
		}
		// The start-up run's person record carries index 0.
		assertEquals("0", db().queryForObject("select max(syn_index) from T_JLY_SYN_RECORD where type = 'person'", String.class));
		// The extra second gives the start-up run time to finish after writing its record.
		Thread.sleep(1000);
		String tag = tag();
		String jly = rootContext.getBean(SystemConfigService.class).getValueByCode("SYN_THIRD_JLY_URL");
		// The parent unit is listed before its child, whose parentUuid points to it.
		post(jly + "/sync/v1/orgs", "[{\"uuid\":\"P" + tag + "\",\"code\":\"JP" + tag + "\",\"fullName\":\"金连云支队" + tag
				+ "\",\"flag\":\"A\"},{\"uuid\":\"C" + tag + "\",\"code\":\"JC" + tag + "\",\"fullName\":\"金连云大队" + tag
				+ "\",\"parentUuid\":\"P" + tag + "\",\"flag\":\"A\"}]");
		// The identity number ends with the tag's last 8 characters. %s is the flag: A adds the
		// user, D deletes it.
		String user = "{\"uuid\":\"U" + tag + "\",\"name\":\"金连云民警" + tag + "\",\"identityNo\":\"1101011970" + tag.substring(tag.length() - 8)
				+ "\",\"policeCode\":\"JY" + tag + "\",\"mobile\":\"13700000000\",\"department\":\"C" + tag + "\",\"flag\":\"%s\"}";
		post(jly + "/sync/v1/users", String.format(user, "A"));
		JlySynServiceImpl syn = rootContext.getBean(JlySynServiceImpl.class);
		// Taken before syn, so the SOAP and address-book answers are read only from calls made
		// after it.
		long before = System.currentTimeMillis();
		syn.syn();

		Map<String, Object> parent = db().queryForMap("select * from t_department where code = ?", "JP" + tag);
		Map<String, Object> unit = db().queryForMap("select * from t_department where code = ?", "JC" + tag);
		assertEquals("金连云大队" + tag, unit.get("NAME"));
		assertEquals(parent.get("ID"), unit.get("PARENT_ID"));
		Map<String, Object> person = db().queryForMap("select * from t_person where code = ?", "JY" + tag);
		assertEquals(unit.get("ID"), person.get("DEP_ID"));
		// A user added with A comes in with flag 0.
		assertEquals("0", person.get("FLAG"));
		// the directory gives no order: bims' default applies, and the SOAP person sync and the address book's unit sync answer
		assertEquals(999L, ((Number) person.get("ORDER_FIELD")).longValue());
		String answer = personInfoSyn(before);
		assertTrue(answer, answer.contains("JY" + tag) && answer.contains("同步成功"));
		assertTrue(addressBookUnits(before).containsAll(Arrays.asList("JP" + tag, "JC" + tag)));

		post(jly + "/sync/v1/users", String.format(user, "D"));
		syn.syn();
		// A user sent with D keeps its row, with flag 1.
		assertEquals("1", db().queryForObject("select flag from t_person where id = ?", String.class, person.get("ID")));
	}

	private static void post(String url, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Writing to the output stream turns the request into a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// The response code is only available once the request has been sent, which makes this
		// call also the point where it goes out.
		assertEquals(200, c.getResponseCode());
	}
}
