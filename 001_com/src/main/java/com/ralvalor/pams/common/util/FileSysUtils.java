/*
 * Fetches a file from a file service by plain HTTP GET and returns its whole body as a byte array,
 * or null if anything fails.
 */
package com.ralvalor.pams.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件存储系统应用功能
 * 
 */
public class FileSysUtils {

	private static final Logger log = LoggerFactory
			.getLogger(FileSysUtils.class);
	
	/**
	 * 
	 * @param fileId
	 *            文件Id【相对路径】
	 * @param param
	 * 			  附加的查询参数
	 * @param url
	 *            文件服务地址
	 * @return
	 */
	public byte[] downloadFromFileAgent(String fileId, String param, String url) {

		CloseableHttpClient httpClient = HttpClientBuilder.create().build();

		// fileId is appended as a path after a slash and param as a raw query string. For example,
		// fileId a/b.jpg with param w=100 gives url/a/b.jpg?w=100, and a blank param adds no
		// question mark.
		String fileUrl = url + "/" + fileId;
		if(StringUtils.isNotBlank(param)){
			fileUrl = fileUrl + "?" + param;
		}
		HttpGet get = new HttpGet(fileUrl);
		InputStream inputStream = null;

		try {
			HttpResponse response = httpClient.execute(get);
			inputStream = response.getEntity().getContent();

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n = 0;
			while (-1 != (n = inputStream.read(buffer))) {
				output.write(buffer, 0, n);
			}

			byte[] byteArray = output.toByteArray();
			inputStream.close();
			output.close();
			return byteArray;

		} catch (Exception e) {
			// Every exception, not only I/O errors, is logged with its stack trace and turned into
			// null.
			log.error("下载文件二进制流出错" + fileId + ":" + e.getMessage(), e);
			return null;
		} finally {
			// Closing again after the success path is harmless. Close failures are ignored, so
			// they cannot replace the returned bytes or the null.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ignore) {
			}
			try {
				httpClient.close();
			} catch (IOException ignore) {
			}
		}
	}	
}
