/*
 * Covers two routes for issuing cards over the air. The double-certificate interface takes JSON
 * posts, sent through unfiltered() the way the SsoFilters forward passes them, and answers with a
 * flag: apply registers a card for a person's identity number, certDownload signs a fresh PKCS#10
 * request, and queryState and revoke follow the card afterwards. The second route applies through
 * the device controller with a public key, is approved on the write-card-air page, then fetches
 * its certificate and reports the card as written.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.junit.Test;

/** Cards issued over the air: the double-certificate interface of the simple CA, and the applications approved on a page. */
public class AirIssueTest extends ScmsSupport {

	@Test
	public void doubleCertificatesOverTheAir() throws Exception {
		Person p = person();
		// The same hardNo fragment goes into every call, so all requests after apply refer to one
		// card; seq() keeps it new on each run.
		String card = "\"hardNo\":\"A" + seq() + "\"";
		// Through the filtered dispatcher the call is only forwarded to the path without /pams, so
		// the later calls go through air() instead.
		mvc.perform(post("/pams/scms/issuingdoublecertinaircontrol/apply.do").contextPath("/pams").content("{}"))
				.andExpect(forwardedUrl("/scms/issuingdoublecertinaircontrol/apply.do"));
		// The imsi and imei lists are sent joined by #, while the stored card keeps the imsi
		// values joined by commas.
		String applyFor = "{\"type\":\"4\"," + card + ",\"imsi\":\"460001#460002\",\"imei\":\"8601#8602\",\"identifyNo\":\"";
		// Flags are compared exactly as returned: an identity number that matches nobody, and a
		// body holding only the card, each get their own non-zero flag.
		assertEquals("62", air("apply", applyFor + "123\"}").getString("flag"));
		assertEquals("60", air("apply", "{" + card + "}").getString("flag"));
		JSONObject applied = air("apply", applyFor + p.getIdentifier() + "\"}");
		assertEquals("0", applied.getString("flag"));
		assertTrue(applied.getString("dn").contains(p.getIdentifier()));
		assertEquals("460001,460002", cards(p).getImsi());

		JSONObject issued = air("certDownload", "{" + card + ",\"p10\":\"" + p10() + "\"}");
		assertEquals("0", issued.getString("flag"));
		// The reply's certs field holds three entries separated by #.
		assertEquals(3, issued.getString("certs").split("#").length);
		assertEquals("2", cards(p).getState());
		// A second certDownload for the same card no longer returns flag 0.
		assertEquals("78", air("certDownload", "{" + card + ",\"p10\":\"" + p10() + "\"}").getString("flag"));
		assertEquals("17", air("queryState", "{" + card + "}").getString("flag"));
		assertEquals("0", air("revoke", "{" + card + "}").getString("flag"));
		// After the revoke, queryState returns another flag, and revoking again returns that same
		// flag.
		assertEquals("74", air("queryState", "{" + card + "}").getString("flag"));
		assertEquals("74", air("revoke", "{" + card + "}").getString("flag"));
	}

	@Test
	public void airApplicationIsApprovedCertifiedAndWritten() throws Exception {
		Person p = person();
		// Name and value pairs: apply[1] is the identity number and apply[3] the card number,
		// reused by the later calls.
		String[] apply = {"identifier", p.getIdentifier(), "cardno", "W" + seq()};
		JSONObject r = json("/scms/devicecontroller/applyCardAir.do", "identifier", apply[1], "cardno", apply[3], "pubkey",
				publicKey(), "caAlg", "2.0");
		assertEquals("申请成功", r.getString("message"));
		assertEquals("申请记录已经存在,不能重复申请", json("/scms/devicecontroller/applyCardAir.do", apply).getString("message"));
		assertEquals("待审批", json("/scms/devicecontroller/getApplyCardStateAir.do", apply).getString("message"));
		// Before approval, certIssueAir returns flag 1 and no certificate.
		assertEquals("1", json("/scms/devicecontroller/certIssueAir.do", apply).getString("flag"));

		JSONObject row = json("/scms/WriteCardAirController/queryList.do", "page", "1", "rows", "10", "code", p.getCode())
				.getJSONArray("rows").getJSONObject(0);
		assertEquals("待审批", row.getString("stateName"));
		assertEquals("scms/writecardair/default/applyInfo", view("/scms/WriteCardAirController/toApplyInfo.do", "id", row.getString("id")));
		// The application is approved by its row id from the write-card-air list.
		assertEquals("0", json("/scms/WriteCardAirController/approve.do", "applyId", row.getString("id")).getString("flag"));

		assertTrue(json("/scms/devicecontroller/certIssueAir.do", apply).getString("cert").startsWith("-----BEGIN CERTIFICATE-----"));
		assertEquals("证书申请成功", json("/scms/devicecontroller/getApplyCardStateAir.do", apply).getString("message"));
		// Repeats the apply pairs and adds flag=0, which the interface accepts as the report that
		// writing succeeded.
		String[] written = {apply[0], apply[1], apply[2], apply[3], "flag", "0"};
		assertEquals("更新空中发卡状态成功", json("/scms/devicecontroller/writeCardAir.do", written).getString("message"));
		assertEquals("已写卡", json("/scms/devicecontroller/getApplyCardStateAir.do", apply).getString("message"));
		assertEquals("3", cards(p).getState());
		assertEquals("设备已写卡", json("/scms/devicecontroller/applyCardAir.do", apply).getString("message"));
		// An unknown identity number is refused before anything is stored.
		assertEquals("身份证号不存在", json("/scms/devicecontroller/applyCardAir.do", "identifier", "none", "cardno", "x").getString("message"));
	}

	/** Posts the JSON to the interface as the SsoFilters forward passes it on. */
	private static JSONObject air(String op, String json) throws Exception {
		return JSON.parseObject(unfiltered().perform(post("/pams/scms/issuingdoublecertinaircontrol/" + op + ".do").contextPath("/pams")
				.contentType("application/json").content(json)).andReturn().getResponse().getContentAsString());
	}

	/** A PKCS#10 request of a new key, base64. */
	private static String p10() throws Exception {
		// A new EC key pair is made on each call, so the second certDownload sends a different
		// request.
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
		g.initialize(256);
		KeyPair kp = g.generateKeyPair();
		// The subject is CN=card and the attributes are null. The DER encoding of this info is
		// what the private key signs.
		CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=card"),
				SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()), null);
		Signature s = Signature.getInstance("SHA256withECDSA");
		s.initSign(kp.getPrivate());
		s.update(info.getEncoded());
		// Wraps the info, the ecdsa-with-SHA256 algorithm id and the signature into a DER
		// CertificationRequest, then encodes it as base64 without line breaks.
		return Base64.getEncoder().encodeToString(new CertificationRequest(info,
				new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256), new DERBitString(s.sign())).getEncoded());
	}
}
