/*
 * Drives an approved card through the device management pages as the administrator, checking both
 * the JSON answers and the stored Device read back through card(id). The order of calls matters: a
 * certificate is issued before writeCard takes its PEM and serial, and revoking frees the card
 * number for a new issue. Card numbers are seq() values with a letter prefix, so each test starts
 * from a number no earlier call in the run has used.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.scms.entity.Device;

import org.junit.Test;

/** Writing approved cards with certificates of the -D gateway, managing and revoking them, the reissue history. */
public class DeviceManageTest extends ScmsSupport {

	@Test
	public void cardIsIssuedWrittenPausedAndRevoked() throws Exception {
		Person p = person();
		String id = approvedCard(p, "2"), cardNo = "C" + seq();
		// For an approved device, card type 2 and personType 1, the write page answered is the USB
		// one.
		assertEquals("scms/manage/default/writecardUSB", view("/scms/devicecontroller/toWriteCard.do", "id", id, "personType", "1"));
		// The gateway certificate switch is off in this setup, so certQuer answers success
		// followed by that notice.
		assertEquals("[\"success\",\"getGWCertSwitch off\"]", text("/scms/devicecontroller/certQuer.do", "algFlag", "2.0",
				"version", "3.0", "cardtype", "2", "commType", "1", "personType", "1"));
		// A fresh number passes with code 0; the same check after writing gives -1 further down.
		assertEquals("[\"0\"]", text("/scms/devicecontroller/checkCard.do", "cardNumber", cardNo, "deviceId", id));

		// The answer is read by position: 0 is the status, 1 the PEM certificate, 2 its serial
		// number, which writeCard then takes as sn.
		JSONArray issued = array("/scms/devicecontroller/certIssue.do", "version", "3.0", "cardtype", "2", "cardno", cardNo,
				"pubkey", publicKey(), "admin", "2.0", "personType", "1", "deviceId", id, "commType", "1");
		assertTrue(issued.getString(1).startsWith("-----BEGIN CERTIFICATE-----"));
		// A second issue for the same card number fails with code 3 while its certificate is still
		// live.
		assertEquals("[\"3\",\"获取安全卡证书失败：证书已存在\"]", text("/scms/devicecontroller/certIssue.do", "version", "3.0",
				"cardtype", "2", "cardno", cardNo, "pubkey", publicKey(), "admin", "2.0", "personType", "1", "deviceId", id,
				"commType", "1"));
		// patchcard true makes the write a reissue, and that is what puts the holder into the
		// device history query checked below.
		result(json("/scms/devicecontroller/writeCard.do", "id", id, "hardNo", cardNo, "iccid", cardNo, "sn", issued.getString(2),
				"algType", "2", "certificate", issued.getString(1), "commType", "1", "personType", "1", "patchcard", "true"),
				"0", "操作成功");
		// After the write, state is 3, the stored certificate has no PEM armour, and a video
		// device number starting with V is assigned.
		Device d = card(id);
		assertEquals("3", d.getState());
		assertEquals(issued.getString(2), d.getSn());
		assertFalse(d.getCertificate().contains("BEGIN"));
		assertTrue(d.getVideoDeviceNO().startsWith("V"));

		// isContain true with the holder's code narrows the list to this card; card type 2 is
		// shown as USBKey along with the holder's mobile.
		JSONObject row = json("/scms/devicecontroller/query.do", "page", "1", "rows", "10", "code", p.getCode(), "isContain",
				"true").getJSONArray("rows").getJSONObject(0);
		assertEquals(p.getMobile(), row.getString("mobile"));
		assertEquals("USBKey", row.getString("cardtype"));
		assertTrue(json("/scms/devicecontroller/getById.do", "id", id).getJSONObject("obj").getBooleanValue("iswrite"));
		// a card written with patchcard is in the reissue history
		JSONObject history = json("/scms/devicehistorycontroller/query.do", "page", "1", "rows", "50", "code", p.getCode());
		assertTrue(history.toJSONString(), history.getJSONArray("rows").toJSONString().contains("\"code\":\"" + p.getCode() + "\""));
		// a written card is not written again, nor given to another holder
		assertEquals("[\"-1\",\"该卡已写卡！\"]", text("/scms/devicecontroller/checkCard.do", "cardNumber", cardNo, "deviceId", id));
		// Checking the same number for another device id with isDelayCard gives -3, since the
		// number already belongs to this holder.
		assertEquals("[\"-3\",\"该卡不属于此持卡人！\"]", text("/scms/devicecontroller/checkCard.do", "cardNumber", cardNo,
				"deviceId", "other", "isDelayCard", "true"));

		// Pause moves the card from state 3 to 4, and resume returns it to exactly 3.
		result(json("/scms/devicecontroller/pause.do", "ids", id), "0", "操作成功");
		assertEquals("4", card(id).getState());
		result(json("/scms/devicecontroller/resume.do", "ids", id), "0", "操作成功");
		assertEquals("3", card(id).getState());

		// Revoking sets state 11, clears hardNo and keeps the old card number in enaasDesc.
		result(json("/scms/devicecontroller/revokeCert.do", "id", id, "personType", "1"), "0", "操作成功");
		d = card(id);
		assertEquals("11", d.getState());
		assertNull(d.getHardNo());
		assertEquals(cardNo, d.getEnaasDesc());
		// the gateway revoked the certificate: the card number can be issued again
		assertEquals("success", array("/scms/devicecontroller/certIssue.do", "version", "3.0", "cardtype", "2", "cardno", cardNo,
				"pubkey", publicKey(), "admin", "2.0", "personType", "1", "deviceId", id, "commType", "1").getString(0));
	}

	/**
	 * A failed write revokes the just-issued certificate, so the same number can be issued again;
	 * once the card is written, a plain issue is refused and only a delayed-card issue passes.
	 */
	@Test
	public void failedWritingAndDelayedCardsRevokeTheOldCertificate() throws Exception {
		String id = approvedCard(person(), "2"), cardNo = "F" + seq();
		// pubkey is placed last so its value can be filled at the final index; index 5 is the card
		// number's value, replaced further down.
		String[] issue = {"version", "3.0", "cardtype", "2", "cardno", cardNo, "admin", "2.0", "personType", "1", "deviceId", id,
				"commType", "1", "pubkey", ""};
		issue[issue.length - 1] = publicKey();
		assertEquals("success", array("/scms/devicecontroller/certIssue.do", issue).getString(0));
		text("/scms/devicecontroller/recoveCertOnWriteCardFail.do", "id", id, "hardNo", cardNo, "commType", "1", "algType", "2",
				"personType", "1");
		assertEquals("success", array("/scms/devicecontroller/certIssue.do", issue).getString(0));
		writtenCard(id, "G" + seq());
		// a delayed card revokes the card's certificate before the new one
		issue[5] = card(id).getHardNo();
		assertEquals("3", array("/scms/devicecontroller/certIssue.do", issue).getString(0));
		// The varargs helpers take flat name/value pairs, so the isDelayCard pair is appended to a
		// copy of the array.
		String[] delayed = new String[issue.length + 2];
		System.arraycopy(issue, 0, delayed, 0, issue.length);
		delayed[issue.length] = "isDelayCard";
		delayed[issue.length + 1] = "true";
		assertEquals("success", array("/scms/devicecontroller/certIssue.do", delayed).getString(0));
	}

	@Test
	public void cardInfoEditsKeepBindingsAndImeisUnique() throws Exception {
		// Only A's card is written; B's stays approved and is the second device that tries to take
		// A's imei.
		Person a = person(), b = person();
		String idA = approvedCard(a, "2"), idB = approvedCard(b, "2");
		writtenCard(idA, "I" + seq());
		String imei = "IM" + seq();
		// getCardInfo gives an array of editable rows; the first row is changed in place and the
		// whole array is sent back as jsonrows.
		JSONArray info = array("/scms/devicecontroller/getCardInfo.do", "id", idA);
		assertEquals("已写卡", info.getJSONObject(0).getString("stateName"));
		info.getJSONObject(0).put("imei", imei);
		info.getJSONObject(0).put("cardName", "改名卡");
		result(json("/scms/devicecontroller/saveCardInfo.do", "jsonrows", info.toJSONString()), "0", "操作成功");
		assertEquals(imei, card(idA).getImei());
		assertEquals("改名卡", card(idA).getName());

		// Binding types 0 and 1 together are refused with code 1, because choosing no binding
		// excludes every other binding option.
		info.getJSONObject(0).put("bingDingType", "0,1");
		result(json("/scms/devicecontroller/saveCardInfo.do", "jsonrows", info.toJSONString()), "1", "当选择不绑定时，不能再选择其他绑定项");
		JSONArray other = array("/scms/devicecontroller/getCardInfo.do", "id", idB);
		other.getJSONObject(0).put("imei", imei);
		// Imeis are unique across devices, so B saving A's imei fails, and the message names the
		// value.
		result(json("/scms/devicecontroller/saveCardInfo.do", "jsonrows", other.toJSONString()), "1", "imei:" + imei + "已存在");
	}

	@Test
	public void onlyAnApprovedCardsApprovalIsUndone() throws Exception {
		// Card type 1 is approved but never written.
		String id = approvedCard(person(), "1");
		// Undoing the approval resets state to 0 and sets revokeFlag to 1; a second call fails
		// because the card is no longer approved.
		result(json("/scms/devicecontroller/revokeapprove.do", "ids", id), "0", "操作成功");
		assertEquals("0", card(id).getState());
		assertEquals("1", card(id).getRevokeFlag());
		result(json("/scms/devicecontroller/revokeapprove.do", "ids", id), "1", "操作失败");
	}
}
