/*
 * Computes MD5 digests and renders bytes as uppercase hex; the package-level digest and toHex are
 * also used by the ticket cipher and the password encoder.
 */
package com.ralvalor.pams.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class MD5Util {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/** 字符串(UTF-8)的MD5摘要，32位大写十六进制 */
	public static String MD5(String s) {
		return toHex(digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	static String toHex(byte[] bytes) {
		char[] str = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// High nibble first: the byte 0xA5, which is negative in Java, gives 'A' then '5'; the
			// mask removes the sign bits that the shift carries in.
			str[2 * i] = HEX_DIGITS[(bytes[i] >>> 4) & 0xF];
			str[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xF];
		}
		return new String(str);
	}
}
