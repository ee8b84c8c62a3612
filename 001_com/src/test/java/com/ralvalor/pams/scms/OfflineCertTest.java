/*
 * Checks offline writing end to end. writeoffline puts a .pfx named after the holder's code under
 * the web app's certuser folder, locked with the given password. It also marks the card written,
 * with the code as its hardNo. The download query then reports the certificate as present.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import java.io.File;

import org.junit.Test;

/** Offline writing: the -D gateway's certificate and a new key go into a .pfx under certuser/, which the download page finds. */
public class OfflineCertTest extends ScmsSupport {

	@Test
	public void offlineCertificateIsWrittenForDownload() throws Exception {
		Person p = person();
		String id = approvedCard(p, "2");
		// The path is resolved through the servlet context, so the test looks in the same folder
		// the server writes to.
		File pfx = new File(servletContext.getRealPath("/certuser"), p.getCode() + ".pfx");
		try {
			assertEquals("scms/manage/default/writecardUSBOffline", view("/scms/devicecontroller/towritecardoffline.do", "deviceId", id));
			// Before writing, the query finds the holder but no certificate.
			assertFalse(json("/scms/certdownloadcontrol/query.do", "code", p.getCode()).getBooleanValue("certExist"));
			result(json("/scms/devicecontroller/writeoffline.do", "deviceId", id, "password", "pfx-pw", "personType", "1"), "0",
					"离线写卡成功");
			assertTrue(pfx.length() > 0);
			assertEquals("3", card(id).getState());
			assertEquals(p.getCode(), card(id).getHardNo());
			JSONObject found = json("/scms/certdownloadcontrol/query.do", "code", p.getCode());
			assertEquals("0", found.getString("flag"));
			assertEquals(p.getIdentifier(), found.getString("identifier"));
			assertTrue(found.getBooleanValue("certExist"));
		} finally {
			// The file is removed even when an assertion fails, so the next run starts without it.
			pfx.delete();
		}
		// An unknown code answers that the user does not exist.
		assertEquals("用户不存在", json("/scms/certdownloadcontrol/query.do", "code", "no" + seq()).getString("msg"));
	}
}
