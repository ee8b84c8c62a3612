/*
 * Calls a SOAP certificate service for query, issue, revoke, apply, download, review and postpone
 * operations. Each public static method builds the envelope text by hand, placing its arguments as
 * positional elements in0, in1 and onward under the service's int prefix. It logs the envelope
 * with the password element hidden by maskElement, posts it through the inherited getHttpPost and
 * getResponseBody, and passes the reply to parseSoapInfo, which returns the text of the out
 * element under the matching Response element. Any exception on that path is caught in the public
 * method, logged, and turned into the string "-1".
 */
package com.ralvalor.pams.webservice.client;

import com.ralvalor.pams.common.util.Util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.jdom.Document;
import org.jdom.Namespace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inherits getHttpPost, getResponseBody, the saxb builder and the NS_SOAP namespace from
 * WebserviceClient, and every operation below depends on all four.
 */
public class CommonDClient extends WebserviceClient {
	private static final Logger log = LoggerFactory.getLogger(CommonDClient.class);

	/**
	 * Namespace that the reply's Response and out elements must carry for parseSoapInfo to find
	 * them. JDOM compares namespaces by URI, so the prefix given here plays no part in matching.
	 */
	private static Namespace NS_NS1 = Namespace.getNamespace("ns1", "http://interfaces.services.ralvalor.com");

	/**
	 * Positional layout: in0 version, in1 cardtype, in2 cardno, in3 admin, in4 decardno, in5
	 * password. Values go in as given, without escapeXml, so each must already be valid element
	 * text; a null argument is written as the letters null, as StringBuilder.append does for a
	 * null String.
	 */
	public static String certQuery(String url, String version, String cardtype, String cardno, String admin,
			String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);

			// The service reads arguments by position, so the order of the inN elements is the
			// contract. Moving one shifts its meaning, and the mask tag on the log line must
			// follow the password.
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certQuery>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(cardtype).append("</int:in1>")
					.append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>").append(admin)
					.append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>").append("<int:in5>")
					.append(password).append("</int:in5>").append("</int:certQuery>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			// Masks in5, the password, before the envelope reaches the debug log; the
			// concatenation and masking run even when debug logging is off.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			// Network and parse failures throw into the catch below. A reply without a
			// certQueryResponse element also ends there, through a NullPointerException raised
			// inside parseSoapInfo.
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certQuery");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice query gateway device cert error!");
			log.error(e.getMessage(), e);
			// Callers must treat "-1" as the failure marker, since it stands in for every
			// exception; the cause is recorded only in the log.
			return "-1";
		}
	}

	/**
	 * Same flow as certQuery, with pubkey added at in3, which pushes admin, decardno and password
	 * to in4, in5 and in6.
	 */
	public static String certIssue(String url, String version, String cardtype, String cardno, String pubkey,
			String admin, String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certIssue>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(cardtype).append("</int:in1>")
					.append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>").append(pubkey)
					.append("</int:in3>").append("<int:in4>").append(admin).append("</int:in4>").append("<int:in5>")
					.append(decardno).append("</int:in5>").append("<int:in6>").append(password).append("</int:in6>")
					.append("</int:certIssue>").append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			// The password sits at in6 here, one slot later than in certQuery, so the mask targets
			// in6.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in6"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certIssue");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice issue cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Operation certIssueRA, with certIssue's layout plus userId at in7 and sysId at in8; the
	 * password stays at in6.
	 */
	public static String certIssueRA(String url, String version, String cardtype, String cardno, String pubkey,
			String admin, String decardno, String password, String userId, String sysId) {
		// Logged at info on every call, before the request is built, so this line appears even
		// when the call later fails.
		log.info("Invoke certIssueRA ************************");
		try {
			HttpPost httpPost = getHttpPost(url);

			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certIssueRA>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(cardtype).append("</int:in1>")
					.append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>").append(pubkey)
					.append("</int:in3>").append("<int:in4>").append(admin).append("</int:in4>").append("<int:in5>")
					.append(decardno).append("</int:in5>").append("<int:in6>").append(password).append("</int:in6>")
					.append("<int:in7>").append(userId).append("</int:in7>").append("<int:in8>").append(sysId)
					.append("</int:in8>").append("</int:certIssueRA>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in6"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certIssueRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice issue cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Same layout as certQuery, with no pubkey, sent as operation certRevoke; the password is at
	 * in5.
	 */
	public static String certRevoke(String url, String version, String cardtype, String cardno, String admin,
			String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certRevoke>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(cardtype).append("</int:in1>")
					.append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>").append(admin)
					.append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>").append("<int:in5>")
					.append(password).append("</int:in5>").append("</int:certRevoke>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certRevoke");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * certRevoke's layout plus userId at in6 and sysId at in7, sent as certRevokeRA.
	 */
	public static String certRevokeRA(String url, String version, String cardtype, String cardno, String admin,
			String decardno, String password, String userId, String sysId) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certRevokeRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>")
					.append(admin).append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>")
					.append("<int:in5>").append(password).append("</int:in5>").append("<int:in6>").append(userId)
					.append("</int:in6>").append("<int:in7>").append(sysId).append("</int:in7>")
					.append("</int:certRevokeRA>").append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			// The password is still at in5 in this layout, because userId and sysId are appended
			// after it and do not move the mask.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certRevokeRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Package-private and throwing: any exception goes back to the caller, and each public method
	 * in this class turns it into "-1".
	 */
	static String parseSoapInfo(String soapInfo, String method) throws Exception {
		String soapBodyXml = "";
		// Parses the whole reply with the inherited saxb builder; a reply that is not well-formed
		// XML, such as a plain-text error body, throws a JDOM exception here.
		Document doc = saxb.build(new StringReader(soapInfo));
		// Logged only after a successful parse, so a reply that fails to parse never reaches the
		// debug log.
		log.debug("response soap info:" + soapInfo);
		// Walks Envelope, then Body in NS_SOAP, then method plus "Response" in NS_NS1, then out.
		// JDOM's getChild returns null for a missing element, so an absent Body or Response throws
		// a NullPointerException on the next call, while an absent out makes getChildText return
		// null. For example, method certIssue looks for certIssueResponse.
		soapBodyXml = doc.getRootElement().getChild("Body", NS_SOAP).getChild(method + "Response", NS_NS1)
				.getChildText("out", NS_NS1);

		// Returns the out text as it stands, which can be empty or null; result codes inside it
		// are not interpreted here.
		return soapBodyXml;
	}

	/**
	 * Hides the content of the given element so the password does not reach the log.
	 */
	private static String maskElement(String xml, String tag) {
		// Worked example with tag int:in5: open is <int:in5>, nine characters long. If it starts
		// at index 100, start becomes 109, end is the index of </int:in5> searched from 109, and
		// the text between is replaced by six asterisks, which also hides the password's length.
		String open = "<" + tag + ">";
		String close = "</" + tag + ">";
		int start = xml.indexOf(open);
		// Returns the input unchanged when the tag is absent, so a tag name out of step with the
		// envelope layout leaves the password readable in the log.
		if (start < 0) {
			return xml;
		}
		// Because the open tag includes the closing bracket, int:in1 cannot match <int:in10> or
		// <int:in11>, which matters for the longer envelopes.
		start += open.length();
		// Searching from start finds the close tag of this element, and only the first occurrence
		// of the tag is masked.
		int end = xml.indexOf(close, start);
		if (end < 0) {
			return xml;
		}
		return xml.substring(0, start) + "******" + xml.substring(end);
	}

	/**
	 * Escapes the five XML special characters so that free-text values can sit inside element
	 * content. Null passes through, and append then writes it as the text null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first; done last, it would turn the &lt; produced earlier
		// into &amp;lt;. For example, a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/**
	 * Every argument goes through escapeXml, so names or user info containing ampersands, angle
	 * brackets or quotes are sent as text. Layout: in0 version, in1 caAlg, in2 cardType, in3 name,
	 * in4 identifyNo, in5 orgCode, in6 userInfo, in7 userInfoId, in8 decardno, in9 password.
	 */
	public static String certApplyRAJit(String url, String version, String caAlg, String cardType, String name,
			String identifyNo, String orgCode, String userInfo, String userInfoId, String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certApplyRAJit>")
					.append("<int:in0>").append(escapeXml(version)).append("</int:in0>").append("<int:in1>").append(escapeXml(caAlg))
					.append("</int:in1>").append("<int:in2>").append(escapeXml(cardType)).append("</int:in2>").append("<int:in3>")
					.append(escapeXml(name)).append("</int:in3>").append("<int:in4>").append(escapeXml(identifyNo)).append("</int:in4>")
					.append("<int:in5>").append(escapeXml(orgCode)).append("</int:in5>").append("<int:in6>").append(escapeXml(userInfo))
					.append("</int:in6>").append("<int:in7>").append(escapeXml(userInfoId)).append("</int:in7>")
					.append("<int:in8>").append(escapeXml(decardno)).append("</int:in8>").append("<int:in9>").append(escapeXml(password))
					.append("</int:in9>").append("</int:certApplyRAJit>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			// The mask runs on the escaped envelope and still finds <int:in9>, because escaping
			// touches only the values and never the tags.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in9"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certApplyRAJit");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice certApplyRAJit error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Twelve-element form of the certDownlaodRAJit operation. Only name, identifyNo and orgCode,
	 * at in7 to in9, pass through escapeXml; the rest, including pubkey at in3 and the password at
	 * in11, are appended as given.
	 */
	public static String certDownlaodRAJit(String url, String version, String cardtype, String cardno, String pubkey,
			String caAlg, String authCode, String refCode, String name, String identifyNo, String orgCode,
			String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certDownlaodRAJit>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>")
					.append(pubkey).append("</int:in3>").append("<int:in4>").append(caAlg).append("</int:in4>")
					.append("<int:in5>").append(authCode).append("</int:in5>").append("<int:in6>").append(refCode)
					.append("</int:in6>").append("<int:in7>").append(escapeXml(name)).append("</int:in7>").append("<int:in8>")
					.append(escapeXml(identifyNo)).append("</int:in8>").append("<int:in9>").append(escapeXml(orgCode)).append("</int:in9>")
					.append("<int:in10>").append(decardno).append("</int:in10>").append("<int:in11>").append(password)
					.append("</int:in11>").append("</int:certDownlaodRAJit>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			// The tag int:in11 is matched exactly and not taken for in1, because the open tag
			// includes the closing bracket.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in11"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certDownlaodRAJit");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice certDownlaodRAJit error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Sixteen-element overload with the same operation name. certType is inserted at in2, which
	 * moves cardno to in3 and shifts everything after it; policeNo, certCount and userId are
	 * added, and the password lands at in14. No argument here is escaped, and Java picks between
	 * the two overloads by argument count.
	 */
	public static String certDownlaodRAJit(String url, String version, String cardtype, String certType, String cardno,
			String pubkey, String caAlg, String authCode, String refCode, String name, String identifyNo,
			String orgCode, String policeNo, String certCount, String decardno, String password, String userId) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certDownlaodRAJit>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(certType).append("</int:in2>").append("<int:in3>")
					.append(cardno).append("</int:in3>").append("<int:in4>").append(pubkey).append("</int:in4>")
					.append("<int:in5>").append(caAlg).append("</int:in5>").append("<int:in6>").append(authCode)
					.append("</int:in6>").append("<int:in7>").append(refCode).append("</int:in7>").append("<int:in8>")
					.append(name).append("</int:in8>").append("<int:in9>").append(identifyNo).append("</int:in9>")
					.append("<int:in10>").append(orgCode).append("</int:in10>").append("<int:in11>").append(policeNo)
					.append("</int:in11>").append("<int:in12>").append(certCount).append("</int:in12>")
					.append("<int:in13>").append(decardno).append("</int:in13>").append("<int:in14>").append(password)
					.append("</int:in14>").append("<int:in15>").append(userId).append("</int:in15>")
					.append("</int:certDownlaodRAJit>").append("</soapenv:Body>").append("</soapenv:Envelope>")
					.toString();
			// The mask targets in14, the password slot in this layout, rather than in11 as in the
			// shorter overload.
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in14"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certDownlaodRAJit");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice certDownlaodRAJit error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Revokes through the certRevokeRAJit operation, with caAlg at in3 where certRevoke sends
	 * admin; the password is at in5.
	 */
	public static String certRevokeRAJit(String url, String version, String cardtype, String cardno, String caAlg,
			String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certRevokeRAJit>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>")
					.append(caAlg).append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>")
					.append("<int:in5>").append(password).append("</int:in5>").append("</int:certRevokeRAJit>")
					.append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certRevokeRAJit");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Sends operation certApplyRA; the 30 suffix exists only in the Java method name. Only
	 * userInfo, at in1, is escaped, and the password is at in4.
	 */
	public static String certApplyRA30(String url, String version, String userInfo, String caAlg, String decardno,
			String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certApplyRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(escapeXml(userInfo))
					.append("</int:in1>").append("<int:in2>").append(caAlg).append("</int:in2>").append("<int:in3>")
					.append(decardno).append("</int:in3>").append("<int:in4>").append(password).append("</int:in4>")
					.append("</int:certApplyRA>").append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in4"));
			// The reply element looked for is certApplyRAResponse, matching the operation name in
			// the envelope rather than this method's name.
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certApplyRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Operation reviewRA with in1 userId, in2 reviewType, in3 caAlg, in4 decardno and in5
	 * password.
	 */
	public static String reviewRA30(String url, String version, String userId, String reviewType, String caAlg,
			String decardno, String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:reviewRA>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(userId).append("</int:in1>")
					.append("<int:in2>").append(reviewType).append("</int:in2>").append("<int:in3>").append(caAlg)
					.append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>").append("<int:in5>")
					.append(password).append("</int:in5>").append("</int:reviewRA>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "reviewRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Uses the same certIssueRA operation name as certIssueRA but a different layout: caAlg at in4
	 * where certIssueRA sends admin, userId at in7, and no in8 element. The password is at in6.
	 */
	public static String certIssueRA30(String url, String version, String cardtype, String cardno, String pubkey,
			String caAlg, String decardno, String password, String userId) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certIssueRA>").append("<int:in0>")
					.append(version).append("</int:in0>").append("<int:in1>").append(cardtype).append("</int:in1>")
					.append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>").append(pubkey)
					.append("</int:in3>").append("<int:in4>").append(caAlg).append("</int:in4>").append("<int:in5>")
					.append(decardno).append("</int:in5>").append("<int:in6>").append(password).append("</int:in6>")
					.append("<int:in7>").append(userId).append("</int:in7>").append("</int:certIssueRA>")
					.append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in6"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certIssueRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * certRevokeRA operation in a different layout from certRevokeRA: caAlg at in3, decardno at
	 * in4, the password at in5 and userId at in6, with no in7 element.
	 */
	public static String certRevokeRA30(String url, String version, String cardtype, String cardno, String caAlg,
			String decardno, String password, String userId, String sysId) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:certRevokeRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>")
					.append(caAlg).append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>")
					.append("<int:in5>").append(password).append("</int:in5>").append("<int:in6>").append(userId)
					.append("</int:in6>").append("</int:certRevokeRA>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "certRevokeRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Operation postponeApplyRA. The envelope order differs from the parameter order: userId goes
	 * to in1 and caAlg to in2. day is an int that StringBuilder writes in decimal, so 30 becomes
	 * <int:in5>30</int:in5>; the password is at in4.
	 */
	public static String postponeApplyRA30(String url, String version, String caAlg, String decardno, String password,
			String userId, int day) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:postponeApplyRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(userId)
					.append("</int:in1>").append("<int:in2>").append(caAlg).append("</int:in2>").append("<int:in3>")
					.append(decardno).append("</int:in3>").append("<int:in4>").append(password).append("</int:in4>")
					.append("<int:in5>").append(day).append("</int:in5>").append("</int:postponeApplyRA>")
					.append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in4"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "postponeApplyRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Operation postponeReviewRA. in2 always carries the literal 2, whatever the arguments, and
	 * the other slots are userId at in1, caAlg at in3, decardno at in4 and the password at in5.
	 */
	public static String postponeReviewRA30(String url, String version, String userId, String caAlg, String decardno,
			String password) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:postponeReviewRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(userId)
					.append("</int:in1>").append("<int:in2>").append(2).append("</int:in2>").append("<int:in3>")
					.append(caAlg).append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>")
					.append("<int:in5>").append(password).append("</int:in5>").append("</int:postponeReviewRA>")
					.append("</soapenv:Body>").append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "postponeReviewRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Operation postPoneCertRA. The reply lookup uses the same spelling, postPoneCertRAResponse,
	 * and JDOM matches element names case-sensitively, so both must change together.
	 */
	public static String postPoneCertRA30(String url, String version, String cardtype, String cardno, String caAlg,
			String decardno, String password, String userId) {
		try {
			HttpPost httpPost = getHttpPost(url);
			String soapRequestData = new StringBuilder()
					.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:int=\"http://interfaces.services.ralvalor.com\">")
					.append("<soapenv:Header/>").append("<soapenv:Body>").append("<int:postPoneCertRA>")
					.append("<int:in0>").append(version).append("</int:in0>").append("<int:in1>").append(cardtype)
					.append("</int:in1>").append("<int:in2>").append(cardno).append("</int:in2>").append("<int:in3>")
					.append(caAlg).append("</int:in3>").append("<int:in4>").append(decardno).append("</int:in4>")
					.append("<int:in5>").append(password).append("</int:in5>").append("<int:in6>").append(userId)
					.append("</int:in6>").append("</int:postPoneCertRA>").append("</soapenv:Body>")
					.append("</soapenv:Envelope>").toString();
			log.debug("soapRequestData:" + maskElement(soapRequestData, "int:in5"));
			return parseSoapInfo(getResponseBody(httpPost, soapRequestData), "postPoneCertRA");
		} catch (Exception e) {
			log.error("Invoke new sqy42-d webservice revoke cert error!");
			log.error(e.getMessage(), e);
			return "-1";
		}
	}

	/**
	 * Builds a sample user map with keys such as xingming and organ_id and passes it to
	 * Util.toJsonStr; no service operation is called and nothing is printed.
	 */
	public static void main(String[] args) {
		String url = "http://192.168.12.128:4040/sqy42d-server/services/CertOperate?wsdl";
		url = "http://203.0.113.5:8080/sqy42d-server/services/CertOperate";
		Map<String, String> userMap = new HashMap<String, String>();
		userMap.put("xingming", "张三");
		userMap.put("xingbie", "0");
		userMap.put("shenfenzhenghao", "110101199001010000");
		userMap.put("jingzhong", "22");
		userMap.put("renzhi", "0001");
		userMap.put("gongzuogangwei", "0803");
		userMap.put("zhiji", "28");
		userMap.put("organ_id", "ff8080815b5c0462015b6b034d1b0018");
		Util.toJsonStr(userMap);
	}
}
