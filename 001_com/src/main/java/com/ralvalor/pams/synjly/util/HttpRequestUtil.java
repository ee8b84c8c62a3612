/*
 * Wraps HttpURLConnection for blocking HTTP calls that return the response body as a String. The
 * three POST methods share one flow: open the connection, write the UTF-8 body, check the status
 * code, then read the reply line by line, appending a newline after each line. get puts the
 * parameters in the URL and returns an empty string on any failure, while the other methods turn
 * I/O errors into a plain Exception with a short message. sendHttpRequest instead copies raw bytes
 * from a caller stream and decodes the whole reply as UTF-8.
 */
package com.ralvalor.pams.synjly.util;

import com.ralvalor.basecode.util.HelpFunction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpRequestUtil {
	/**
	 * Sends param as the raw POST body with no explicit content type and a 10 s connect timeout,
	 * and returns the body only for status 200.
	 */
	public String post(String urlStr, String param) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);// 【设置】连接超时时间10s
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			// getOutputStream opens the connection, so every request setting, headers included,
			// must come before this line.
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");

			out.write(param);
			out.flush();
			out.close();

			int responseCode = httpConnection.getResponseCode();
			// The body read here is discarded: this branch always ends in an Exception, either the
			// one thrown below or an IOException from getInputStream that the catch turns into the
			// same message.
			if (responseCode != 200) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
			String sCurrentLine = "";
			while ((sCurrentLine = bufferedReader.readLine()) != null)
				sTotalString += sCurrentLine + "\n";
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e) {
			// Reached only because this catch comes before the IOException one, since
			// SocketTimeoutException is a subclass of IOException.
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			throw new Exception("调用接口失败");
		}
		// Line endings are normalized: a body of a, CRLF, b comes back as a, LF, b, LF, and an
		// empty body gives an empty string.
		return sTotalString;
	}
	
	/**
	 * Like post, but first adds each header entry (a null map adds none), and also returns the
	 * body of a 400 response, read from the error stream because getInputStream throws for that
	 * code.
	 */
	public String post(String urlStr, String param,Map<String, String> header) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);// 【设置】连接超时时间10s
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			if(header!=null) {
				for(String key : header.keySet())
				httpConnection.addRequestProperty(key, header.get(key));
			}
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");
			
			out.write(param);
			out.flush();
			out.close();
			
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == 200 || responseCode == 400) {
				InputStream urlStream = responseCode == 200 ? httpConnection.getInputStream() : httpConnection.getErrorStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
			} else {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败");
		}
		return sTotalString;
	}
	
	/**
	 * Never throws: a malformed URL, an I/O error or a non-200 status all yield an empty string,
	 * so callers cannot tell a failure from an empty body.
	 */
	public String get(String urlStr, String param) {
		String sTotalString = "";
		try {
			// param is appended unchanged after the question mark, so it must already be
			// URL-encoded, e.g. a=1&b=x%20y; an empty param leaves a trailing question mark.
			URL url = new URL(urlStr+"?"+param);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("GET");
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == 200) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return sTotalString;
	}

	/**
	 * Same flow as post, except that it sends content-type text/xml;charset=utf-8.
	 */
	public String postJson(String urlStr, String param) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);// 【设置】连接超时时间10s
			URLconnection.setRequestProperty("content-type", "text/xml;charset=utf-8");
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");

			out.write(param);
			out.flush();
			out.close();

			int responseCode = httpConnection.getResponseCode();
			if (responseCode != 200) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
			String sCurrentLine = "";
			while ((sCurrentLine = bufferedReader.readLine()) != null)
				sTotalString += sCurrentLine + "\n";
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e) {
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			throw new Exception("调用接口失败");
		}
		return sTotalString;
	}
	
	/**
	 * Buffers the whole request stream, sends it unless the method is GET, and returns the full
	 * reply decoded as UTF-8; connect and read timeouts are both 15 s.
	 */
	public String sendHttpRequest(InputStream inputStream, String urlstr,String method) throws Exception {
		String retData = null;
		
				// 建立连接
				URL url = null;
				HttpURLConnection http = null;
				try {
					url = new URL(urlstr);
					http = (HttpURLConnection) url.openConnection();// 创建链接
					if (http == null) throw new Exception();
					http.setConnectTimeout(15 * 1000);// 创建链接超时15s
					http.setReadTimeout(15 * 1000);// 读取数据超时时间
					// A method that HelpFunction.isEmpty reports as empty falls back to GET; an
					// unknown method makes setRequestMethod throw, which ends in the catch below.
					if(HelpFunction.isEmpty(method)){
						http.setRequestMethod("GET"); // 设置请求方法 POST OR GET
					}else{
						http.setRequestMethod(method);
					}
					
					http.setRequestProperty("content-type", "text/xml;charset=utf-8");// 设置内容类型及字符集
					// Output is enabled only for methods other than GET, and this flag decides
					// below whether the buffered body is written.
					http.setDoOutput(!"GET".equals(http.getRequestMethod()));// 设置请求允许输出
					// The caller's stream is read to the end and closed here even for GET, where
					// nothing is sent.
					ByteArrayOutputStream paramBaos = new ByteArrayOutputStream();
					byte[] paramBuf = new byte[1024];
					int paramLen;
					while ((paramLen = inputStream.read(paramBuf)) != -1) {
						paramBaos.write(paramBuf, 0, paramLen);
					}
					byte[] byt = paramBaos.toByteArray();
					inputStream.close();
					// 获取链接
					http.connect();
					if (http.getDoOutput()) {
						BufferedOutputStream output = new BufferedOutputStream(http.getOutputStream());
						output.write(byt);
						output.flush();
						output.close();
						output = null;
					}

					// 遍历响应头
					String key = "";
					if (http != null) {
						for (int i = 1; (key = http.getHeaderFieldKey(i)) != null; i++) {
						}
					}
					// 获取返回xml
					BufferedInputStream input = new BufferedInputStream(http.getInputStream());
					// The reply is read from getInputStream only, so an error status surfaces as
					// an exception and no error body is returned.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int num = 0;
					while ((num = input.read(buf)) != -1) {
						baos.write(buf, 0, num);
					}
					input.close();
					input = null;
					retData = new String(baos.toByteArray(), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
					// The new Exception has no message or cause; only the printed stack trace
					// keeps the original error.
					throw new Exception();
				}
		return retData;
	}
	
}
