/*
 * Signs text by hashing it with SHA, encrypting the digest with a private key through a Cipher and
 * Base64-encoding the result on one line, and loads the keys and certificates this needs from JKS
 * files, Base64 PKCS#8 strings or X.509 files. getSignature chains getDigest and
 * privateKeyEncrypt. publicKeyDecrypt is the reverse step that recovers a digest. The cipher and
 * certificate methods log failures and return null, while the digest and key-loading methods throw
 * to the caller.
 */
package com.ralvalor.pams.sso.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CertUtil {
    private static Logger log = Logger.getLogger(CertUtil.class);

    /**
     * 获取文本签名
     *
     * @throws NoSuchAlgorithmException
     */
    public static String getSignature(String msg, PrivateKey priKey, String algorithm)
            throws NoSuchAlgorithmException {
        String signature = null;
        // In the JCA the name "SHA" means SHA-1, so the digest is 20 bytes; the algorithm argument
        // picks only the cipher, not this hash.
        byte[] digest = getDigest(msg, "SHA");
        //私钥加密摘要
        signature = new com.ralvalor.pams.common.util.Base64Encrypt().encodeStr(privateKeyEncrypt(digest, priKey, algorithm));
        //去除换行回车等
        signature = signature.replaceAll("\r", "").replace("\n", "");
        return signature;
    }


    /**
     * 获取文本摘要
     *
     * @throws NoSuchAlgorithmException
     */
    public static byte[] getDigest(String msg, String algorithm) throws NoSuchAlgorithmException {
        // An unknown algorithm name makes getInstance throw NoSuchAlgorithmException, which
        // propagates to the caller.
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        try {
            // Every Java platform must support UTF-8, so this catch is not reached in practice; if
            // it were, the digest of zero bytes would be returned.
            messageDigest.update(msg.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            log.error("获取文本摘要异常", e);
        }
        byte[] bd = messageDigest.digest();
        return bd;
    }


    /**
     * Any failure (unknown transformation, wrong key type, input longer than the key allows) is
     * logged and becomes null, and getSignature hands that null on to the encoder.
     */
    public static byte[] privateKeyEncrypt(byte[] bsSecure, PrivateKey privateKey, String algorithm) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] bsPlain = cipher.doFinal(bsSecure);
            return bsPlain;
        } catch (Exception e) {
            log.error("私钥加密异常", e);
            return null;
        }
    }

    /**
     * Decrypting a Base64-decoded getSignature value with the matching public key and the same
     * algorithm gives back the SHA digest of the signed text; failures are logged and give null.
     */
    public static byte[] publicKeyDecrypt(byte[] bsSecure, PublicKey publicKey, String publicKeyAlg) {
        try {
            Cipher cipher = Cipher.getInstance(publicKeyAlg);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] bsPlain = cipher.doFinal(bsSecure);
            return bsPlain;
        } catch (Exception e) {
            log.error("公钥解密异常", e);
            return null;
        }
    }

    /**
     * 从JKS密钥库文件中获取私钥
     *
     * @return PrivateKey
     */
    public static PrivateKey getPrivateKeyFromKeyKeyStory(String filePath, String passWord, String alias) throws Exception {
        RSAPrivateKey privateCrtKey = null;
        // addProvider returns -1 and adds nothing when BouncyCastle is already installed, so
        // repeated calls do not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        java.io.FileInputStream fis = new java.io.FileInputStream(
                new java.io.File(filePath));
        java.security.KeyStore store = java.security.KeyStore.getInstance("JKS");
        // One password opens both the store and, on the next line, the key entry.
        store.load(fis, passWord.toCharArray());
        // getKey returns null for an unknown alias, and a non-RSA key makes the cast throw
        // ClassCastException.
        privateCrtKey = (RSAPrivateKey) store.getKey(alias, passWord.toCharArray());
        return privateCrtKey;
    }

    /**
     * 获取私钥
     *
     * @return PrivateKey
     */
    public static PrivateKey getPrivateKey(String priKey, String algorithm)
            throws Exception {
        PrivateKey privateKey = null;
        //密钥转换
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                new com.ralvalor.pams.common.util.Base64Encrypt().decode(priKey));
        KeyFactory keyf = KeyFactory.getInstance(algorithm);
        privateKey = keyf.generatePrivate(priPKCS8);
        return privateKey;
    }
    /**
     * 从标准证书文件获取证书
     *
     * @return X509Certificate
     */
    public static X509Certificate getCertFromStandFile(File file) {
        X509Certificate cert = null;
        CertificateFactory cf = null;
        FileInputStream fis = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            fis = new FileInputStream(file);
            // Reads the first certificate in the file, DER or PEM-wrapped Base64; a missing file
            // or bad encoding is logged and gives null.
            cert = (X509Certificate) cf.generateCertificate(fis);
            return cert;
        } catch (Exception e) {
            log.error("从标准证书文件获取证书异常", e);
            return null;
        }
    }

}
