// Stand-in for org.bouncycastle.asn1.sm2.SM2ObjectIdentifiers, from a BouncyCastle build no registry serves;
// hands on to the served BouncyCastle's GM (SM2) object identifiers.
package org.bouncycastle.asn1.sm2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

/**
 * SM2 算法的对象标识
 */
public interface SM2ObjectIdentifiers {

	/** SM2 推荐曲线 sm2p256v1（1.2.156.10197.1.301） */
	ASN1ObjectIdentifier sm2256 = GMObjectIdentifiers.sm2p256v1;
}
