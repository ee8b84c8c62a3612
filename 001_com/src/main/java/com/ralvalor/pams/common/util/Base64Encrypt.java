/*
 * Converts between bytes and Base64 text in two forms: MIME style with a line break every 76
 * characters, or one unbroken line.
 */
package com.ralvalor.pams.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编码、解码
 */
public class Base64Encrypt {

	/** 每76个字符换行的编码器(与 sun.misc.BASE64Encoder 的输出一致) */
	private static final Base64.Encoder LINE_ENCODER = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

	/** 字节编码为Base64字符串(每76字符换行) */
	public String encodeStr(byte[] data) {
		return LINE_ENCODER.encodeToString(data);
	}

	/** Base64字符串(可含换行)解码为字节 */
	public byte[] decode(String str) {
		// The MIME decoder skips line breaks and any other characters outside the Base64 alphabet,
		// so output from encodeStr decodes back to the same bytes.
		return Base64.getMimeDecoder().decode(str);
	}

	/** 字节编码为不换行的Base64字符串(如图片内容) */
	public String getBase64FromBytes(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
