/*
 * Checks the endpoints that find a card's holder from a card number or from a DER certificate. It
 * also checks bindCard, which ties a card number to a person only when the certificate's subject
 * names that person. Certificates that name a holder come from the JIT flow in DoubleCertTest; the
 * -D gateway's certificates name no identity.
 */
package com.ralvalor.pams.scms;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.bims.entity.Person;

import org.junit.Test;

/** Reading whose a card is, by its number or by its certificate, and binding a card issued elsewhere to its holder. */
public class ReadCardTest extends ScmsSupport {

	@Test
	public void cardNumberAndCertificateTellTheHolder() throws Exception {
		Person p = person();
		String cardNo = "R" + seq();
		writtenCard(approvedCard(p, "2"), cardNo);
		// The number is sent in lower case, so the lookup must not depend on case; flag 1 means
		// the card was found, while an unknown number gives 0.
		JSONObject read = json("/scms/readcardcontroller/readcard.do", "cardNO", cardNo.toLowerCase());
		assertEquals("1", read.getString("flag"));
		assertEquals(p.getCode(), read.getJSONObject("obj").getString("code"));
		assertEquals("USBKey", read.getJSONObject("obj").getString("cardtype"));
		// readcardinfo reports the holder's department code, which is the root department that
		// person() puts every holder in.
		assertEquals("000000000000", json("/scms/readcardcontroller/readcardinfo.do", "cardNO", cardNo).getJSONObject("obj")
				.getString("depCode"));
		assertEquals("0", json("/scms/readcardcontroller/readcard.do", "cardNO", "none").getString("flag"));

		// a certificate whose subject names the holder's identity card number
		Person q = person();
		String id = approvedCard(q, "2");
		text("/scms/devicecontroller/certApplyJit.do", "deviceId", id);
		// der takes the base64 body of the signing certificate at position 2.
		String der = der(DoubleCertTest.jitCerts(id, "R" + seq()).getString(2));
		read = json("/scms/readcardcontroller/readCardIdentifier.do", "derCert", der);
		assertEquals(q.getId(), read.getJSONObject("obj").getString("id"));
		// the -D gateway's own certificates name the card only
		assertEquals("证书未关联身份证号", json("/scms/readcardcontroller/readCardIdentifier.do", "derCert",
				der(writtenCard(approvedCard(person(), "2"), "R" + seq()))).getString("obj"));
	}

	@Test
	public void aCardIsBoundOnlyToTheHolderItsCertificateNames() throws Exception {
		Person p = person(), other = person();
		String id = approvedCard(p, "2");
		text("/scms/devicecontroller/certApplyJit.do", "deviceId", id);
		String der = der(DoubleCertTest.jitCerts(id, "B" + seq()).getString(2)), cardNo = "B" + seq();
		// The certificate names p, so binding the card to other is refused, while the same call
		// for p succeeds and leaves the card in the written state 3.
		JSONObject bound = json("/scms/readcardcontroller/bindCard.do", "cardNO", cardNo, "personId", other.getId(), "mobileStr",
				other.getMobile(), "cerDer", der, "cardType", "2");
		assertEquals("绑定用户和发证用户不是同一人，不能绑定", bound.getString("msg"));
		assertEquals("1", json("/scms/readcardcontroller/bindCard.do", "cardNO", cardNo, "personId", p.getId(), "mobileStr",
				p.getMobile(), "cerDer", der, "cardType", "2").getString("flag"));
		assertEquals("3", rootContext.getBean(com.ralvalor.pams.scms.service.DeviceService.class).getByCardNO(cardNo).getState());
		// A card number that is already bound cannot be bound again.
		assertEquals("安全卡已绑定，不能再次绑定", json("/scms/readcardcontroller/bindCard.do", "cardNO", cardNo, "personId",
				p.getId(), "cerDer", der, "cardType", "2").getString("msg"));
		// A body this short gives no certificate content, and the answer says so.
		assertEquals("证书内容为空", json("/scms/readcardcontroller/bindCard.do", "cardNO", "B" + seq(), "personId", p.getId(),
				"cerDer", "MII", "cardType", "2").getString("msg"));
	}

	/**
	 * Only the armour lines are removed; the line breaks inside the base64 body stay.
	 */
	private static String der(String pem) {
		return pem.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
	}
}
