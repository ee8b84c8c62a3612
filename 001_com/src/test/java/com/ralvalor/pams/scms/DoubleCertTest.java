/*
 * Covers the two certificate authorities that issue a pair of certificates, one for signing and
 * one for encryption. The holder is registered first, and for KOAL also reviewed, then the pair is
 * issued and written to the card. Revoking at the authority frees the card number again. The
 * jitCerts and subject helpers are also used by ReadCardTest to get certificates that name a
 * holder's identity number.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.ralvalor.pams.bims.entity.Person;

import java.util.Base64;

import org.bouncycastle.asn1.x509.Certificate;
import org.junit.Test;

/** Double certificates (signing and encryption) from the JIT and KOAL certificate authorities behind the -D gateway. */
public class DoubleCertTest extends ScmsSupport {

	@Test
	public void jitRegistersTheHolderAndIssuesBothCertificates() throws Exception {
		Person p = person();
		String id = approvedCard(p, "2"), cardNo = "J" + seq();
		// Registering the holder with JIT must come before certIssueJIT.
		assertEquals("[\"success\",\"注册吉大用户成功！\"]", text("/scms/devicecontroller/certApplyJit.do", "deviceId", id));
		// The seven entries are read by position: 2 and 3 are written as certificate and sn, 4 and
		// 5 as certificate2 and sn2.
		JSONArray certs = jitCerts(id, cardNo);
		assertEquals(7, certs.size());
		// The signing certificate's subject carries the holder's identity number.
		assertTrue(subject(certs.getString(2)).contains(p.getIdentifier()));
		assertTrue(certs.getString(4).startsWith("-----BEGIN CERTIFICATE-----"));
		result(json("/scms/devicecontroller/writeCard.do", "id", id, "hardNo", cardNo, "iccid", cardNo, "sn", certs.getString(3),
				"sn2", certs.getString(5), "certificate", certs.getString(2), "certificate2", certs.getString(4), "algType", "2",
				"commType", "1", "personType", "1"), "0", "操作成功");
		assertEquals(certs.getString(5), card(id).getSn2());

		result(json("/scms/devicecontroller/revokeCertJIT.do", "id", id, "personType", "1"), "0", "操作成功");
		assertEquals("11", card(id).getState());
		// revoked at the CA, the card number gets certificates again
		jitCerts(id, cardNo);
	}

	@Test
	public void koalIssuesOnlyAfterTheHolderIsReviewed() throws Exception {
		Person p = person();
		String id = approvedCard(p, "2"), cardNo = "K" + seq(), key = publicKey();
		String[] issue = {"version", "3.0", "cardtype", "2", "cardno", cardNo, "pubkey", key, "admin", "2.0", "personType", "1",
				"deviceId", id, "commType", "1"};
		assertEquals("[\"success\",\"注册格尔用户成功！\"]", text("/scms/devicecontroller/certApplyRAKR.do", "deviceId", id));
		// Issuing before the holder is reviewed answers 33; after reviewRAKR the same request
		// succeeds.
		assertEquals("33", array("/scms/devicecontroller/certIssueKR.do", issue).getString(0));
		assertEquals("[\"success\",\"审批格尔用户成功！\"]", text("/scms/devicecontroller/reviewRAKR.do", "deviceId", id));
		JSONArray certs = array("/scms/devicecontroller/certIssueKR.do", issue);
		assertEquals("success", certs.getString(0));
		assertTrue(subject(certs.getString(2)).contains(p.getIdentifier()));
		result(json("/scms/devicecontroller/writeCard.do", "id", id, "hardNo", cardNo, "iccid", cardNo, "sn", certs.getString(3),
				"certificate", certs.getString(2), "algType", "2", "commType", "1", "personType", "1"), "0", "操作成功");
		result(json("/scms/devicecontroller/revokeCertKR.do", "id", id, "personType", "1"), "0", "操作成功");
		assertEquals("11", card(id).getState());
	}

	/** The JIT answer for a registered card: success, all, sign cert, its sn, encryption cert, its sn, encryption key. */
	static JSONArray jitCerts(String deviceId, String cardNo) throws Exception {
		JSONArray certs = array("/scms/devicecontroller/certIssueJIT.do", "version", "3.0", "cardtype", "2", "cardno", cardNo,
				"pubkey", publicKey(), "admin", "2.0", "personType", "1", "deviceId", deviceId, "commType", "1");
		// The full answer is the failure message, so a refused issue shows the gateway's reason.
		assertEquals(certs.toJSONString(), "success", certs.getString(0));
		return certs;
	}

	static String subject(String pem) {
		// Removes the armour lines, MIME-decodes the base64 body (the MIME decoder skips the line
		// breaks inside it) and parses the DER as an X.509 certificate to get its subject name.
		return Certificate.getInstance(Base64.getMimeDecoder().decode(pem.replace("-----BEGIN CERTIFICATE-----", "")
				.replace("-----END CERTIFICATE-----", ""))).getSubject().toString();
	}
}
