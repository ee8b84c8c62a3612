/*
 * Sends text fields and files as one hand-built multipart/form-data POST over HttpURLConnection to
 * the URL given at construction. Callers add parameters and then call send(). It writes every text
 * part, then every file part, then the closing boundary, and returns the response body decoded as
 * UTF-8; any status other than 200 throws IOException. Parameters live in instance maps that
 * send() never clears, so calling it again resends the same parts.
 */
package pams.function.jingxin.jxgl.service.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

/**
 * 以 multipart/form-data 向警信订阅中心(RSS)等服务上传文件及文本参数，返回服务的应答文本
 */
public class JxFileUploadServiceImpl {

	/** 上传地址 */
	private final String url;

	/** 文本参数 */
	private final Map<String, String> textParams = new LinkedHashMap<String, String>();

	/** 文件参数 */
	private final Map<String, MultipartFile> fileParams = new LinkedHashMap<String, MultipartFile>();

	public JxFileUploadServiceImpl(String url) {
		this.url = url;
	}

	/**
	 * LinkedHashMap keeps the parts in the order they were added, and adding the same name twice
	 * replaces the earlier value instead of sending both.
	 */
	public void addTextParameter(String name, String value) {
		textParams.put(name, value);
	}

	public void addFileParameter(String name, MultipartFile file) {
		fileParams.put(name, file);
	}

	/**
	 * 发送请求，返回应答内容(UTF-8)；应答状态非 200 时抛出异常
	 */
	public String send() throws IOException {
		// A random boundary makes it unlikely that the separator occurs inside any part's content.
		String boundary = "----JxUpload" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// try-with-resources closes the output stream, which ends the request body before
		// getResponseCode is read.
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, String> e : textParams.entrySet()) {
				// A null text value is sent as an empty part rather than skipped.
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ (e.getValue() == null ? "" : e.getValue()) + "\r\n");
			}
			for (Map.Entry<String, MultipartFile> e : fileParams.entrySet()) {
				MultipartFile file = e.getValue();
				// A file with no declared content type is sent as application/octet-stream.
				String type = file.getContentType() == null ? "application/octet-stream" : file.getContentType();
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ file.getOriginalFilename() + "\"\r\nContent-Type: " + type + "\r\n\r\n");
				// getBytes loads the whole file into memory before writing it.
				out.write(file.getBytes());
				write(out, "\r\n");
			}
			// The boundary followed by -- marks the end of the body.
			write(out, "--" + boundary + "--\r\n");
		}
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("上传失败，服务应答 " + code + "：" + url);
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
