/*
 * Drives the sign-on controller the way a client would, without a session. Login by password or by
 * card returns a result flag and an encrypted bill, which checkbill, checkbill2 and delaybill
 * accept. Bills are decrypted with EncryptDeciphering and read with Util to inspect or forge their
 * JSON, and check re-encrypts a forged map before checking it. Settings changed by a test are put
 * back in finally blocks; the certificate path is changed once for the class and restored after
 * all tests. Other tests cover app limits carried in the bill, terminals bound to cards, and
 * password change.
 */
package com.ralvalor.pams.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralvalor.pams.app.AppStoreWebAppTest;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.EncryptDeciphering;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.sso.bean.AppRankingQueryOutResultContent;
import com.ralvalor.pams.sso.job.UserBillDelJob;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** Single sign-on for the clients: bills given at login with the person's app limits, checked, delayed; password change. */
public class SingleSignOnTest extends SsoWebAppTest {

	/**
	 * The previous certificate setting, kept between the class hooks so that certificateBack can
	 * restore it.
	 */
	private static String certPath;

	/** The certificate setting names a path from the project root (README's start); tests run in 001_com. */
	@BeforeClass
	public static void certificateFromHere() {
		certPath = setting("sso_cer_filepath", new File("src/main/resources/sso/pams-sso.cer").getAbsolutePath());
	}

	@AfterClass
	public static void certificateBack() {
		setting("sso_cer_filepath", certPath);
	}

	@Test
	public void loginByPasswordOrCardGivesBillThatIsCheckedAndDelayed() throws Exception {
		String tag = tag();
		Person p = personWithCard(tag);
		// Both login types are offered: 0, which logs in with a card number, and 1, which logs in
		// with a user name and password.
		assertEquals("0,1", json(null, "sso/singlesignoncontrol/getlogintype.do").get("loginType"));

		Map<String, Object> login = login("loginType", "1", "userName", "S" + tag, "passWord", "123456");
		assertEquals("0", flag(login));
		String bill = (String) login.get("billStr");
		Map<String, Object> check = json(null, "sso/singlesignoncontrol/checkbill.do", "strBill", bill);
		assertEquals("0", check.get("flag"));
		// checkbill answers with the user's code, and checkbill2 with the person id.
		assertEquals("S" + tag, map(check.get("userInfo")).get("code"));
		check = json(null, "sso/singlesignoncontrol/checkbill2.do", "strBill", bill);
		assertEquals(p.getId(), map(check.get("userInfo")).get("id"));

		Map<String, Object> delayed = json(null, "sso/singlesignoncontrol/delaybill.do", "strBill", bill);
		assertEquals("0", flag(delayed));
		// Delaying issues a new bill string, and that new bill also passes checkbill.
		assertNotEquals(bill, delayed.get("billStr"));
		assertEquals("0", json(null, "sso/singlesignoncontrol/checkbill.do", "strBill", (String) delayed.get("billStr")).get("flag"));

		login = login("loginType", "0", "cardNo", "CARD" + tag);
		assertEquals("0", flag(login));
		assertEquals(p.getId(), map(login.get("result")).get("id"));

		// Failure flags: 2 for a wrong password, 3 for an unknown card, and 5 for an unknown login
		// type, whose answer also lists the offered types.
		assertEquals("2", flag(login("loginType", "1", "userName", "S" + tag, "passWord", "654321")));
		assertEquals("3", flag(login("loginType", "0", "cardNo", "NOCARD" + tag)));
		Map<String, Object> wrongType = login("loginType", "7");
		assertEquals("5", flag(wrongType));
		assertEquals("0,1", wrongType.get("loginType"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anAppPublishedAndGrantedShowsInThePortalAndInTheSignOnLimits() throws Exception {
		String tag = tag();
		Person p = personWithCard(tag);
		MockHttpSession admin = login();
		String name = "门户" + tag;
		String appId = AppStoreWebAppTest.publishedApp(admin, name);
		// Grants the app to this single person through accreditParam, using the person's id, code
		// and name with areaTypes person.
		assertEquals("0", json(admin, "accredit/AccreditControler/add.do", "type", "app", "appId", appId, "personId", "", "isTmp", "0",
				"accreditParam", "&areaIds=" + p.getId() + "&areaCodes=" + p.getCode() + "&areaNames=" + p.getName() + "&areaTypes=person").get("rtnCode"));
		// Records one download of the app by the person, which the usage report below must count
		// as "1".
		AppStoreWebAppTest.outside("MDP_SERVER_URL", "/dev/download.do", "appId", appId, "userId", p.getId());

		assertEquals(name, json(admin, "portals/getAppDetail.do", "appId", appId).get("appName"));
		// The just-published app is expected first in the portal model's xyy list.
		List<AppRankingQueryOutResultContent> newApps = (List<AppRankingQueryOutResultContent>) call(admin, "portals/index.do").getModelAndView().getModel().get("xyy");
		assertEquals(appId, newApps.get(0).getAppId());
		// the unit's usage: the person's download of the app
		Map<String, Object> usage = json(admin, "portals/getReportData.do", "deptId", p.getDepId());
		// Finds the app's column in appList; if the app is missing, the loop runs past the end and
		// get throws.
		int column = 0;
		while (!appId.equals(map(((List<Object>) usage.get("appList")).get(column)).get("appId"))) column++;
		Object downloads = null;
		for (Object row : (List<Object>) usage.get("countList")) {
			// Reads the count in that column from the row named after the person's unit.
			if (p.getDepartment().getName().equals(map(row).get("name"))) downloads = ((List<Object>) map(row).get("countList")).get(column);
		}
		assertEquals("1", downloads);

		String bill = (String) login("loginType", "1", "userName", "S" + tag, "passWord", "123456").get("billStr");
		// The decrypted bill lists the app's package and com.ralvalor.jwt.hd.frame as limits,
		// while checkbill2 lists only the app with a $4 suffix.
		Map<String, Object> signed = Util.readValue(EncryptDeciphering.getInstance().decrypt(bill), Map.class);
		assertEquals(Arrays.asList("com.test." + name, "com.ralvalor.jwt.hd.frame"), map(signed.get("userInfo")).get("limits"));
		assertEquals(Arrays.asList("com.test." + name + "$4"), map(json(null, "sso/singlesignoncontrol/checkbill2.do", "strBill", bill).get("userInfo")).get("limits"));

		// an app the platform does not have ends on the portal's error page
		assertEquals("/pams//view/error/error.html", call(admin, "portals/getAppDetail.do", "appId", "none" + tag).getResponse().getRedirectedUrl());
	}

	@Test
	public void forgedOrExpiredBillsAreRefusedAndExpiredOnesDeleted() throws Exception {
		String tag = tag();
		personWithCard(tag);
		String bill = EncryptDeciphering.getInstance().decrypt(
				(String) login("loginType", "1", "userName", "S" + tag, "passWord", "123456").get("billStr"));
		Map<String, Object> forged = Util.readValue(bill, Map.class);
		map(forged.get("userInfo")).put("code", "admin");
		// Changing a field without re-signing gives flag 2, damaging the first four characters of
		// the sign gives 3, and a string that cannot be decrypted gives 4.
		assertEquals("2", check(forged).get("flag"));
		forged = Util.readValue(bill, Map.class);
		forged.put("sign", "AAAA" + ((String) forged.get("sign")).substring(4));
		assertEquals("3", check(forged).get("flag"));
		assertEquals("4", json(null, "sso/singlesignoncontrol/checkbill.do", "strBill", "not a bill").get("flag"));

		// With a validity of -1, a new bill is already expired: checkbill answers 1, and
		// UserBillDelJob removes its t_pams_userbill row, which is keyed by the bill's sign.
		String inDate = setting("sso_bill_indate", "-1");
		try {
			String expired = (String) login("loginType", "1", "userName", "S" + tag, "passWord", "123456").get("billStr");
			assertEquals("1", json(null, "sso/singlesignoncontrol/checkbill.do", "strBill", expired).get("flag"));
			String sign = (String) Util.readValue(EncryptDeciphering.getInstance().decrypt(expired), Map.class).get("sign");
			// The job is run directly, with a null execution context.
			new UserBillDelJob().execute(null);
			assertEquals(0, (int) db().queryForObject("select count(*) from t_pams_userbill where id = ?", Integer.class, sign));
		} finally {
			setting("sso_bill_indate", inDate);
		}
	}

	@Test
	public void cardLoginChecksTheTerminalBoundToTheCard() throws Exception {
		String tag = tag();
		personWithCard(tag);
		// With device checking on and bind type 3, the first card login that gives an IMEI binds
		// it to the card.
		String check = setting("ifCheckDeivce", "true");
		String bind = setting("terminalbindtype", "3");
		try {
			assertEquals("0", flag(login("loginType", "0", "cardNo", "CARD" + tag, "imei", "IMEI" + tag)));
			assertEquals("IMEI" + tag, rootContext.getBean(DeviceService.class).getByCardNO("CARD" + tag).getImei());
			// A different IMEI, or no IMEI at all, is refused with flag 4 once the card is bound.
			assertEquals("4", flag(login("loginType", "0", "cardNo", "CARD" + tag, "imei", "OTHER" + tag)));
			assertEquals("4", flag(login("loginType", "0", "cardNo", "CARD" + tag)));
			// without a card a password login is refused when cards are checked
			assertEquals("3", flag(login("loginType", "1", "userName", "S" + tag, "passWord", "123456")));
		} finally {
			setting("ifCheckDeivce", check);
			setting("terminalbindtype", bind);
		}
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndSixCharacters() throws Exception {
		String tag = tag();
		personWithCard(tag);
		String url = "sso/singlesignoncontrol/updatepassword.do";
		// Flag 1 refuses a five-character new password, a wrong old password and a missing new
		// password; only the fourth call succeeds.
		assertEquals("1", json(null, url, "code", "S" + tag, "oldPassword", "123456", "newPassword", "12345").get("flag"));
		assertEquals("1", json(null, url, "code", "S" + tag, "oldPassword", "000000", "newPassword", "abcdef").get("flag"));
		assertEquals("1", json(null, url, "code", "S" + tag, "oldPassword", "123456").get("flag"));
		assertEquals("0", json(null, url, "code", "S" + tag, "oldPassword", "123456", "newPassword", "abcdef").get("flag"));
		assertEquals("0", flag(login("loginType", "1", "userName", "S" + tag, "passWord", "abcdef")));
		// After the change, the old password is answered with flag 2, the same as any wrong
		// password.
		assertEquals("2", flag(login("loginType", "1", "userName", "S" + tag, "passWord", "123456")));
	}

	private static Map<String, Object> login(String... kv) throws Exception {
		// Posts the key-value pairs to login.do without a session and returns the parsed answer.
		return json(null, "sso/singlesignoncontrol/login.do", kv);
	}

	private static Object flag(Map<String, Object> loginRst) {
		return map(loginRst.get("result")).get("flag");
	}

	private static Map<String, Object> check(Map<String, Object> bill) throws Exception {
		return json(null, "sso/singlesignoncontrol/checkbill.do", "strBill", EncryptDeciphering.getInstance().encrypt(Util.toJsonStr(bill)));
	}
}
