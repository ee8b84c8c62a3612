// Stand-in for com.ralvalor.drs.service.DrsServiceClient, the DRS data-request client library: it sends the query
// to the DRS service at the given address (here the stand-in stubs.sso.DrsPeer) and reads the rows it answers.
package com.ralvalor.drs.service;

import stubs.sso.Json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class DrsServiceClient {
	private final String url;
	private final int timeout;

	private DrsServiceClient(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * @param url the DRS service address
	 * @param user the client's account at the DRS (not needed by the stand-in)
	 * @param timeout in milliseconds, 0 for the default of 30 s
	 */
	public static DrsServiceClient getInstance(String url, String user, int timeout) {
		return new DrsServiceClient(url, timeout > 0 ? timeout : 30000);
	}

	public QueryResult query(QueryRequest request) {
		QueryResult result = new QueryResult();
		try {
			UserUnitInfo u = request.getUuInfo() == null ? new UserUnitInfo() : request.getUuInfo();
			String form = "table=" + enc(request.getLocalTable()) + "&fields=" + enc(request.getLocalFields())
					+ "&condition=" + enc(request.getCondition()) + "&policeName=" + enc(u.getPoliceName())
					+ "&policeSfzh=" + enc(u.getPoliceSfzh()) + "&unitCode=" + enc(u.getUnitCode()) + "&unitName=" + enc(u.getUnitName());
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
			}
			Map<String, Object> rsp = Json.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
			result.setState(((Number) rsp.get("state")).intValue());
			result.setErrMsg((String) rsp.get("errMsg"));
			String[] names = String.valueOf(rsp.get("fields")).split("\\s*,\\s*");
			if (rsp.get("rows") != null) {
				for (Object row : (List<?>) rsp.get("rows")) {
					List<?> values = (List<?>) row;
					Data[] data = new Data[values.size()];
					for (int i = 0; i < data.length; i++) {
						data[i] = new Data(i < names.length ? names[i] : null, (String) values.get(i));
					}
					result.getRows().add(data);
				}
			}
		} catch (Exception e) {
			result.setState(1);
			result.setErrMsg("DRS query failed: " + e.getMessage());
		}
		return result;
	}

	private static String enc(String s) throws java.io.UnsupportedEncodingException {
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}
}
