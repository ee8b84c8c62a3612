package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.ralvalor.pams.bims.entity.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Issuing and revoking cards leaves terminal logs; those not reported (while reporting was off) go to the cascade monitor on submit. */
public class TerminalLogTest extends ScmsSupport {

	@Test
	public void unreportedLogsAreSubmittedToTheCascadeMonitor() throws Exception {
		Person p = person();
		// Reporting is off while the card is issued and revoked, so its logs stay unreported. The
		// old value is restored in finally for the other tests.
		String old = config("tr_switch", "0");
		try {
			String id = approvedCard(p, "2");
			writtenCard(id, "L" + seq());
			json("/scms/devicecontroller/revokeCert.do", "id", id, "personType", "1");
			assertEquals("[发卡, 撤卡]", logs(p).toString());
		} finally {
			config("tr_switch", old);
		}
		result(json("/scms/terminallogcontroller/submit.do"), "0", "操作成功");
		assertEquals("[]", logs(p).toString());
	}

	/** The operations of the person's unreported logs, sorted. */
	private static List<String> logs(Person p) throws Exception {
		// One page of 500 rows, so this person's logs must be among the first 500 unreported ones.
		JSONArray rows = json("/scms/terminallogcontroller/query.do", "page", "1", "rows", "500").getJSONArray("rows");
		List<String> ops = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			if (p.getCode().equals(rows.getJSONObject(i).getString("code"))) {
				assertEquals(p.getMobile(), rows.getJSONObject(i).getString("mobile"));
				ops.add(rows.getJSONObject(i).getString("opFlag"));
			}
		}
		// Sorted so the expected list does not depend on the order the query returns rows in.
		Collections.sort(ops);
		return ops;
	}
}
