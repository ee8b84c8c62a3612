package com.ralvalor.pams.getwayapi;

import static org.junit.Assert.assertEquals;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.sso.SsoWebAppTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The gateway's online/offline listener, started with PAMS, records the sessions of the security clients. */
public class GatewayOnlineTest extends SsoWebAppTest {

	/**
	 * The address the record stores as GATEWAY_URL; the same port serves the clients' /client.
	 */
	private static final String GATEWAY = "http://localhost:18089/online";

	@Test
	public void loginsAndLogoutsAtTheGatewayAreRecorded() throws Exception {
		String tag = tag();
		Person p = personWithCard(tag);
		// The unique tag keeps records of earlier runs from matching the card number.
		assertEquals(200, client("event=login&ip=10.1.0.7&port=40001&sn=0SN" + tag));
		Map<String, Object> on = record("0SN" + tag, "0");
		assertEquals(p.getId(), on.get("PERSON_ID"));
		assertEquals("10.1.0.7", on.get("IP"));
		assertEquals("40001", on.get("PORT"));
		assertEquals(GATEWAY, on.get("GATEWAY_URL"));

		assertEquals(200, client("event=logout&ip=10.1.0.7&port=40001&sn=0SN" + tag + "&uploaded=1200&downloaded=3400"));
		Map<String, Object> off = record("0SN" + tag, "1");
		assertEquals(p.getId(), off.get("PERSON_ID"));
		// String.valueOf lets the figures compare whether the column comes back as a number or as
		// text.
		assertEquals("1200", String.valueOf(off.get("UPLOADED")));
		assertEquals("3400", String.valueOf(off.get("DOWNLOADED")));

		// a card the system doesn't know leaves no record
		assertEquals(200, client("event=login&ip=10.1.0.8&port=40002&sn=UNKNOWN" + tag));
		// An unknown card gives nothing to wait for, so a fixed second lets the listener act
		// before no rows are counted.
		Thread.sleep(1000);
		assertEquals(0, (int) db().queryForObject("select count(*) from T_SAFECLIENT_ONOFF_FLOW_RECORD where sn = ?", Integer.class,
				"UNKNOWN" + tag));
	}

	/** Waits (up to 40 s: the listener may still be waiting to retry the gateway) for the card's record with that flag. */
	private static Map<String, Object> record(String sn, String offlineFlag) throws Exception {
		// 80 tries at 500 ms make the 40 seconds.
		for (int i = 0; i < 80; i++) {
			// (the listener's 20-minute check of who is online may close a record without the traffic figures)
			List<Map<String, Object>> rows = db().queryForList(
					"select * from T_SAFECLIENT_ONOFF_FLOW_RECORD where sn = ? and offline_flag = ? and (offline_flag = '0' or uploaded is not null)",
					sn, offlineFlag);
			if (!rows.isEmpty()) {
				return rows.get(0);
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no record of " + sn + " with offline flag " + offlineFlag);
	}

	/** A security client logs in at the gateway or out of it. */
	private static int client(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18089/client").openConnection();
		// With output enabled HttpURLConnection sends the form as a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return c.getResponseCode();
	}
}
