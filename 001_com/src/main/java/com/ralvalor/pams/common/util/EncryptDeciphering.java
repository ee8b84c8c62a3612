/*
 * Encrypts and decrypts single sign-on ticket strings with Triple DES in ECB mode with PKCS5
 * padding. encrypt turns UTF-8 text into hex cipher text, and decrypt parses that hex back into
 * bytes and decodes the plaintext as UTF-8. Both go through doFinal, which builds a new Cipher on
 * each call from the one key read from configuration when the class loads.
 */
package com.ralvalor.pams.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单点登录票据的加密、解密(3DES，密文为十六进制字符串)
 */
public class EncryptDeciphering {

	private static final String ALGORITHM = "DESede";

	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	/** 票据密钥(24字节)，取自 config.properties 的 ssoBillKey */
	private static final byte[] KEY = Util.getConfigFile("ssoBillKey").getBytes(StandardCharsets.US_ASCII);

	private static final EncryptDeciphering INSTANCE = new EncryptDeciphering();

	private EncryptDeciphering() {
	}

	public static EncryptDeciphering getInstance() {
		return INSTANCE;
	}

	/** 明文加密为十六进制密文 */
	public String encrypt(String plain) {
		return MD5Util.toHex(doFinal(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** 十六进制密文解密为明文 */
	public String decrypt(String hex) {
		// Two hex digits make one byte, so a 32-character string gives 16 bytes. A trailing odd
		// digit is dropped, and a pair that is not hex throws NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(doFinal(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8);
	}

	private byte[] doFinal(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Bad padding, a bad key or a missing algorithm all come back unchecked, with the
			// original cause kept.
			throw new IllegalArgumentException("票据加解密失败：" + e.getMessage(), e);
		}
	}
}
