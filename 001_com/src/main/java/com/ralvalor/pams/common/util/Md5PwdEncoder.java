/*
 * Hashes passwords with MD5 and returns the hex in lowercase, reusing MD5Util's digest and hex
 * helpers.
 */
package com.ralvalor.pams.common.util;

import java.nio.charset.StandardCharsets;

/**
 * 用户密码MD5加密(32位小写十六进制)
 */
public class Md5PwdEncoder {

	private static final Md5PwdEncoder INSTANCE = new Md5PwdEncoder();

	private Md5PwdEncoder() {
	}

	public static Md5PwdEncoder getInstance() {
		return INSTANCE;
	}

	/** 密码明文加密，明文为null时按空串处理 */
	public String encodePassword(String rawPass) {
		String pass = rawPass == null ? "" : rawPass;
		// Gives the same digest as MD5Util.MD5, only lowercased, so the two outputs differ in
		// letter case alone.
		return MD5Util.toHex(MD5Util.digest(pass.getBytes(StandardCharsets.UTF_8))).toLowerCase();
	}
}
