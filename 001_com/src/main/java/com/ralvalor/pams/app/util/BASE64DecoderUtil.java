package com.ralvalor.pams.app.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/**
 * 图片与BASE64字符串的转换
 */
public class BASE64DecoderUtil {

	/**
	 * 读取图片文件,转为BASE64字符串
	 * @param file 图片文件
	 * @return 文件内容的BASE64编码
	 * @throws IOException 文件不存在或读取失败
	 */
	public static String image2String(File file) throws IOException {
		// Reads the whole file into memory. Base64 grows the data by 4/3, so a 3 MB image becomes
		// a 4 MB string.
		return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
	}
}
