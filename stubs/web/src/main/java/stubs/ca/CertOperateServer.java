// Stand-in for the sqy42-d server's CertOperate SOAP service (namespace http://interfaces.services.ralvalor.com), the
// "-D" certificate gateway PAMS calls through webservice/client/CommonDClient and CommonDClientForSimpleCA: it issues,
// queries and revokes X.509 certificates for cards (its own CA, the enaas-RA, JIT, KOAL and simple-CA variants).
// A small CA of its own signs every certificate (SHA256withRSA) with BouncyCastle; state is kept in memory.
package stubs.ca;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.w3c.dom.Element;

import stubs.soap.SoapServer;

/**
 * Answer codes as the -D gateway gives them: "1" done, "0" no right (wrong device card or password), "2" failed,
 * "3" certificate exists, "4" no certificate, "7" bad card type, "8" no card number, "9" no operator, "10" bad public
 * key, "11" bad p10, "15" certificate revoked, "16" expired, "33" no such user, "34" already downloaded, "38" bad id.
 */
public class CertOperateServer extends SoapServer {

	private static final String NS = "http://interfaces.services.ralvalor.com";

	private static final long YEAR = 365L * 24 * 3600 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();

	/** An issued certificate. */
	private static final class Issued {
		String pem;
		SubjectPublicKeyInfo key;
		Date end;
		boolean revoked;
	}

	/** A user registered with a CA (JIT, KOAL or simple CA). */
	private static final class CaUser {
		String dn;
		String authCode;
		String refCode;
		boolean reviewed;
	}

	private final String devCardNo;

	private final String devPassword;

	private final KeyPair caKey;

	private final X500Name caName = new X500Name("CN=PAMS Stand-in CA,O=PAMS");

	private final Map<String, Issued> byCard = new HashMap<String, Issued>();

	private final Map<String, Issued> bySn = new HashMap<String, Issued>();

	private final Map<String, CaUser> users = new HashMap<String, CaUser>();

	private final Map<String, String> dns = new HashMap<String, String>();

	/**
	 * @param port port on localhost
	 * @param devCardNo the device (administrator) card number callers must give
	 * @param devPassword its password
	 */
	public CertOperateServer(int port, String devCardNo, String devPassword) throws Exception {
		super(port);
		this.devCardNo = devCardNo;
		this.devPassword = devPassword;
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		caKey = g.generateKeyPair();
	}

	@Override
	protected synchronized String answer(Element op) throws Exception {
		String name = op.getLocalName();
		return "<ns1:" + name + "Response xmlns:ns1=\"" + NS + "\"><ns1:out>" + xml(call(name, params(op)))
				+ "</ns1:out></ns1:" + name + "Response>";
	}

	private String call(String op, List<String> p) throws Exception {
		int n = p.size();
		switch (op) {
		case "certQuery": // version, cardtype, gate card no, admin, decardno, password
			return !dev(p, 4) ? "0" : p.get(2).isEmpty() ? "8" : gatewayCert(p.get(2));
		case "certIssue": // version, cardtype, cardno, pubkey, admin, decardno, password
			return !dev(p, 5) ? "0" : p.get(4).isEmpty() ? "9" : issue(p.get(1), p.get(2), p.get(3), null, false);
		case "certIssueRA":
			if (n >= 9) { // enaas RA: version, cardtype, cardno, pubkey, admin, decardno, password, userId, sysId
				return !dev(p, 5) ? "0" : p.get(7).isEmpty() ? "33" : issue(p.get(1), p.get(2), p.get(3), null, false);
			} // KOAL: version, cardtype, cardno, pubkey, caAlg, decardno, password, userId
			return !dev(p, 5) ? "0" : !reviewed(p.get(7)) ? "33" : issue(p.get(1), p.get(2), p.get(3), users.get(p.get(7)), true);
		case "certRevoke": // version, cardtype, cardno, admin, decardno, password
		case "certRevokeRAJit": // version, cardtype, cardno, caAlg, decardno, password
			return !dev(p, 4) ? "0" : revoke(byCard.get(p.get(2)));
		case "certRevokeRA":
			if (n == 3) { // simple CA: sn, decardno, password
				return !dev(p, 1) ? "0" : revoke(bySn.get(p.get(0).toLowerCase()));
			} // enaas RA: version, cardtype, cardno, admin, decardno, password, userId, sysId; KOAL: ..., caAlg, decardno, password, userId
			return !dev(p, 4) ? "0" : revoke(byCard.get(p.get(2)));
		case "certApplyRAJit": // version, caAlg, cardType, name, identifyNo, orgCode, userInfo, userInfoId, decardno, password
			if (!dev(p, 8)) {
				return "0";
			}
			CaUser jit = register(p.get(3), p.get(4), "O=PAMS,CN=" + p.get(3) + " " + p.get(4));
			return jit == null ? "38" : jit.authCode + "#" + jit.refCode + "#" + (p.get(7).isEmpty() ? id(jit) : p.get(7));
		case "certDownlaodRAJit": // version, cardtype, [certType,] cardno, pubkey, caAlg, authCode, refCode, name, identifyNo, ...
			int o = n >= 16 ? 1 : 0;
			if (!dev(p, n >= 16 ? 13 : 10)) {
				return "0";
			}
			CaUser u = users.get(p.get(7 + o) + "/" + p.get(8 + o));
			if (u == null || !u.authCode.equals(p.get(5 + o)) || !u.refCode.equals(p.get(6 + o))) {
				return "33";
			}
			return issue(p.get(1), p.get(2 + o), p.get(3 + o), u, true);
		case "certApplyRA":
			if (p.get(0).matches("\\d+\\.\\d+")) { // KOAL: version, userInfo JSON, caAlg, decardno, password
				if (!dev(p, 3)) {
					return "0";
				}
				String idNo = json(p.get(1), "USER_IDNO"), uname = json(p.get(1), "USER_NAME");
				CaUser k = register(uname, idNo, "O=PAMS,CN=" + uname + " " + idNo);
				return k == null ? "38" : "userId#" + id(k);
			} // simple CA: dn, userInfo JSON, decardno, password, other
			if (!dev(p, 2)) {
				return "0";
			}
			String idNo = dns.get(p.get(0));
			if (idNo == null) {
				return "33";
			}
			CaUser s = register(json(p.get(1), "userName"), idNo, p.get(0));
			if (s == null) {
				return "38";
			}
			s.reviewed = true;
			return s.authCode + "#" + s.refCode;
		case "reviewRA": // version, userId, reviewType (2 = pass), caAlg, decardno, password
			if (!dev(p, 4)) {
				return "0";
			}
			CaUser r = users.get(p.get(1));
			if (r == null) {
				return "33";
			}
			r.reviewed = "2".equals(p.get(2));
			return r.reviewed ? "1" : "2";
		case "postponeApplyRA": // version, userId, caAlg, decardno, password, days
		case "postponeReviewRA": // version, userId, reviewType, caAlg, decardno, password
			return !dev(p, "postponeApplyRA".equals(op) ? 3 : 4) ? "0" : users.containsKey(p.get(1)) ? "1" : "33";
		case "postPoneCertRA": // version, cardtype, cardno, caAlg, decardno, password, userId
			if (!dev(p, 4)) {
				return "0";
			}
			Issued old = byCard.get(p.get(2));
			if (old == null || old.revoked || !reviewed(p.get(6))) {
				return old == null || old.revoked ? "4" : "33";
			}
			old.revoked = true;
			return issue(p.get(1), p.get(2), Base64.getEncoder().encodeToString(old.key.getEncoded()), users.get(p.get(6)), true);
		case "getDnByUserInfo": // cardNo, identity id, name, orgCode
			if (p.get(1).isEmpty() || p.get(2).isEmpty()) {
				return "38";
			}
			String dn = "O=PAMS" + (p.get(3).isEmpty() ? "" : ",OU=" + p.get(3)) + ",CN=" + p.get(2) + " " + p.get(1);
			dns.put(dn, p.get(1));
			return dn;
		case "certDownloadRA": // p10, userId (authCode#refCode), returnType, decardno, password, other JSON with cardNo
			if (!dev(p, 3)) {
				return "0";
			}
			CaUser d = null;
			for (CaUser c : users.values()) {
				d = (c.authCode + "#" + c.refCode).equals(p.get(1)) ? c : d;
			}
			if (d == null) {
				return "33";
			}
			String card = json(p.get(5), "cardNo");
			if (card.isEmpty()) {
				return "8";
			}
			if (byCard.containsKey(card) && !byCard.get(card).revoked) {
				return "34";
			}
			SubjectPublicKeyInfo k10;
			try {
				k10 = CertificationRequest.getInstance(Base64.getMimeDecoder().decode(p.get(0)))
						.getCertificationRequestInfo().getSubjectPublicKeyInfo();
			} catch (RuntimeException e) {
				return "11";
			}
			return issue(k10, card, d, true);
		case "certStatusQuerybySn": // sn, decardno, password
			if (!dev(p, 1)) {
				return "0";
			}
			Issued q = bySn.get(p.get(0).toLowerCase());
			return q == null ? "4" : q.revoked ? "15" : q.end.before(new Date()) ? "16" : q.pem;
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	/** Whether the device card number and password at index i, i + 1 are the configured ones. */
	private boolean dev(List<String> p, int i) {
		return p.size() > i + 1 && devCardNo.equals(p.get(i)) && devPassword.equals(p.get(i + 1));
	}

	private boolean reviewed(String userId) {
		CaUser u = users.get(userId);
		return u != null && u.reviewed;
	}

	private CaUser register(String name, String identifier, String dn) {
		if (identifier == null || identifier.isEmpty() || name == null || name.isEmpty()) {
			return null;
		}
		CaUser u = users.get(name + "/" + identifier);
		if (u == null) {
			u = new CaUser();
			users.put(name + "/" + identifier, u);
		}
		u.dn = dn;
		u.authCode = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
		u.refCode = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
		users.put(id(u), u);
		return u;
	}

	private static String id(CaUser u) {
		return "U" + Integer.toHexString(u.dn.hashCode());
	}

	private static String json(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	private String gatewayCert(String gateCardNo) throws Exception {
		Issued g = byCard.get("gateway:" + gateCardNo);
		if (g == null) {
			KeyPairGenerator kg = KeyPairGenerator.getInstance("RSA");
			kg.initialize(1024);
			g = sign(SubjectPublicKeyInfo.getInstance(kg.generateKeyPair().getPublic().getEncoded()),
					new X500Name("O=PAMS,OU=gateway,CN=" + gateCardNo), "gateway:" + gateCardNo);
		}
		return g.pem;
	}

	/** Issues for a card and a base64 public key (SubjectPublicKeyInfo, a 1024/2048-bit RSA modulus or an SM2 point). */
	private String issue(String cardType, String cardNo, String pubKey, CaUser user, boolean dual) throws Exception {
		if (!cardType.matches("[1-4]") && !cardType.matches("0[1-3]")) {
			return "7";
		}
		if (cardNo.isEmpty()) {
			return "8";
		}
		SubjectPublicKeyInfo key;
		try {
			byte[] b = Base64.getMimeDecoder().decode(pubKey);
			if (b.length == 128 || b.length == 256) {
				key = new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
						new RSAPublicKey(new BigInteger(1, b), BigInteger.valueOf(65537)));
			} else if (b.length == 64 || b.length == 65) {
				byte[] point = b.length == 65 ? b : new byte[65];
				if (b.length == 64) {
					point[0] = 4;
					System.arraycopy(b, 0, point, 1, 64);
				}
				key = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
						GMObjectIdentifiers.sm2p256v1), point);
			} else {
				key = SubjectPublicKeyInfo.getInstance(b);
			}
		} catch (RuntimeException e) {
			return "10";
		}
		return issue(key, cardNo, user, dual);
	}

	/** Issues a signing certificate, and for dual issuing an encryption certificate and its key: "sign#enc#key". */
	private String issue(SubjectPublicKeyInfo key, String cardNo, CaUser user, boolean dual) throws Exception {
		Issued had = byCard.get(cardNo);
		if (had != null && !had.revoked) {
			return "3";
		}
		X500Name subject = new X500Name(user != null ? user.dn : "O=PAMS,CN=" + cardNo);
		Issued sign = sign(key, subject, cardNo);
		if (!dual) {
			return sign.pem;
		}
		KeyPair enc;
		if (X9ObjectIdentifiers.id_ecPublicKey.equals(key.getAlgorithm().getAlgorithm())) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
			g.initialize(new ECGenParameterSpec(GMObjectIdentifiers.sm2p256v1.getId()), RANDOM);
			enc = g.generateKeyPair();
		} else {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			enc = g.generateKeyPair();
		}
		Issued encCert = sign(SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()), subject, null);
		return sign.pem + "#" + encCert.pem + "#" + Base64.getEncoder().encodeToString(enc.getPrivate().getEncoded());
	}

	private Issued sign(SubjectPublicKeyInfo key, X500Name subject, String cardNo) throws Exception {
		AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		Date now = new Date();
		V3TBSCertificateGenerator t = new V3TBSCertificateGenerator();
		t.setSerialNumber(new ASN1Integer(new BigInteger(64, RANDOM).setBit(63)));
		t.setSignature(alg);
		t.setIssuer(caName);
		t.setStartDate(new Time(now));
		t.setEndDate(new Time(new Date(now.getTime() + 5 * YEAR)));
		t.setSubject(subject);
		t.setSubjectPublicKeyInfo(key);
		TBSCertificate tbs = t.generateTBSCertificate();
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(caKey.getPrivate());
		s.update(tbs.getEncoded("DER"));
		Certificate c = Certificate.getInstance(new DERSequence(new ASN1Encodable[] {tbs, alg, new DERBitString(s.sign())}));
		Issued i = new Issued();
		i.key = key;
		i.end = c.getEndDate().getDate();
		i.pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(c.getEncoded())
				+ "\n-----END CERTIFICATE-----";
		bySn.put(c.getSerialNumber().getValue().toString(16), i);
		if (cardNo != null) {
			byCard.put(cardNo, i);
		}
		return i;
	}

	private static String revoke(Issued i) {
		if (i == null) {
			return "4";
		}
		if (i.revoked) {
			return "15";
		}
		i.revoked = true;
		return "1";
	}
}
