/*
 * Sends blocking HTTP requests over HttpURLConnection and returns the response body as text. The
 * three POST methods write the parameter string as UTF-8, read the reply line by line, and turn a
 * non-200 status or an I/O failure into a plain Exception with a fixed message. get swallows
 * failures and returns an empty string instead. sendHttpRequest copies a whole InputStream into
 * the request body and decodes the raw reply bytes as UTF-8. No state is kept between calls, and
 * each call opens its own connection.
 */
package com.ralvalor.pams.getwayapi.httpservice.client;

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

/**
 * 发送http请求
 *
 */
public class HttpRequestUtil {
	/**
	 * Post请求
	 * @param urlStr 请求地址
	 * @param param 参数
	 * @return 返回字符串
	 * @throws Exception 抛出异常
	 */
	public String post(String urlStr, String param) throws Exception {

		// readLine drops line endings and each line is appended with "\n", so a body of lines "a"
		// and "b" comes back as "a\nb\n" even if the last line had no newline.
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection  URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			// Only the connect timeout is set, 10 seconds in milliseconds; reads keep the
			// connection's default timeout.
			URLconnection.setConnectTimeout(10000);
			HttpURLConnection  httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			// Opening the output stream starts the request; param must not be null, because
			// writing a null String throws.
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(),"utf-8");
			out.write(param);
			out.flush();
			out.close();
			int responseCode = httpConnection.getResponseCode();
			// For a status of 400 or more getInputStream throws an IOException, which the catch
			// below turns into the generic failure; for other non-200 codes the body is read and
			// then lost when the exception is thrown.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null) {
					sTotalString += sCurrentLine + "\n";
				}
				throw new Exception("调用接口失败");
			}
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
			String sCurrentLine = "";
			while ((sCurrentLine = bufferedReader.readLine()) != null) {
				sTotalString += sCurrentLine + "\n";
			}
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (java.net.SocketTimeoutException e) {
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			throw new Exception("调用接口失败");
		}
		return sTotalString;
	}

	/**
	 * Post请求
	 * @param urlStr 请求地址
	 * @param param 参数
	 * @param header 请求头
	 * @return 返回字符串
	 * @throws Exception 抛出异常
	 */
	public String post(String urlStr, String param, Map<String, String> header) throws Exception {

		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection  URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			// 10000000 ms is 10,000 seconds, about 2.8 hours, against 10 seconds in the other post
			// methods.
			URLconnection.setConnectTimeout(10000000);
			HttpURLConnection  httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			//不会覆盖原来的现有值
			if(header!=null) {
				// Headers must be added before the output stream is opened, since request
				// properties can no longer be set once the connection has connected.
				for(String key:header.keySet()) {
					httpConnection.addRequestProperty(key, header.get(key));
				}
			}
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(),"utf-8");
			out.write(param);
			out.flush();
			out.close();
			int responseCode = httpConnection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null) {
					sTotalString += sCurrentLine + "\n";
				}
				throw new Exception("调用接口失败");
			}
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
			String sCurrentLine = "";
			while ((sCurrentLine = bufferedReader.readLine()) != null) {
				sTotalString += sCurrentLine + "\n";
			}
		} catch (MalformedURLException e) {
			// Unlike the first post, this one prints the stack trace before rethrowing.
			e.printStackTrace();
			throw new Exception("调用接口失败");
		} catch (java.net.SocketTimeoutException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败");
		}
		return sTotalString;
	}


	/**
	 * GET请求，失败时返回空字符串
	 * @param urlStr 请求地址
	 * @param param 参数
	 * @return 返回字符串
	 */
	public String get(String urlStr, String param) {
		String strHTML = "";
		try {
			// param is appended after "?" as given, without URL encoding; an empty param gives a
			// URL ending in "?".
			URL url = new URL(urlStr + "?" + param);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("GET");
			int ResponseCode = httpConnection.getResponseCode();
			// Any status other than 200 returns an empty string, the same result as a failure, so
			// callers cannot tell an empty body from an error.
			if (ResponseCode == HttpURLConnection.HTTP_OK) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null) {
					strHTML += sCurrentLine + "\n";
				}
			}

		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return strHTML;

	}

	/**
	 * Post JSON请求
	 * @param urlStr 请求地址
	 * @param param 参数
	 * @return 返回字符串
	 * @throws Exception 抛出异常
	 */
	public String postJson(String urlStr, String param) throws Exception {

		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection  URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);
			// The body is labelled text/xml with UTF-8 whatever it holds; the charset matches the
			// writer below.
			URLconnection.setRequestProperty("content-type", "text/xml;charset=utf-8");

			HttpURLConnection  httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream(),"utf-8");
			out.write(param);
			out.flush();
			out.close();
			int responseCode = httpConnection.getResponseCode();
			// Same status handling as the first post: codes of 400 or more fail inside
			// getInputStream, and other non-200 codes throw after reading.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
				String sCurrentLine = "";
				while ((sCurrentLine = bufferedReader.readLine()) != null) {
					sTotalString += sCurrentLine + "\n";
				}
				throw new Exception("调用接口失败");
			}
			
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlStream, "utf-8"));
			String sCurrentLine = "";
			while ((sCurrentLine = bufferedReader.readLine()) != null) {
				sTotalString += sCurrentLine + "\n";
			}
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (java.net.SocketTimeoutException e) {
			throw new Exception("调用接口失败,连接超时");
		} catch (IOException e) {
			throw new Exception("调用接口失败");
		}
		return sTotalString;
	}
	
	/**
	 * 发送http请求方法
	 * @param inputStream 写入流的参数
	 * @param urlstr 请求地址
	 * @param method 请求方法
	 * @return  请求得到的响应数据
	 * @throws Exception 抛出异常
	 */
	public String sendHttpRequest(InputStream inputStream,String urlstr,String method) throws Exception{
		String retData = null;
		
		URL url = null;
		HttpURLConnection http =null;
		
		try {
			url = new URL(urlstr);
			http = (HttpURLConnection) url.openConnection();
			
			if(http == null) throw new Exception();
			
			//设置连接超时15秒
			http.setConnectTimeout(15000);
			// Reads also time out after 15 seconds, so a stalled reply ends in the generic
			// exception below.
			http.setReadTimeout(15000);
			
			//设置请求方法，默认为GET
			if(HelpFunction.isEmpty(method)) {
				http.setRequestMethod("GET");
			} else {
				http.setRequestMethod(method);
			}
			
			http.setRequestProperty("content-type", "text/xml;charset=utf-8");
			// Output is enabled only for methods other than GET, so for a GET the bytes read from
			// inputStream are never sent.
			http.setDoOutput(!"GET".equals(http.getRequestMethod()));
			
			// 读取输入流中的参数
			ByteArrayOutputStream paramBaos = new ByteArrayOutputStream();
			byte[] paramBuf = new byte[1024];
			int paramLen;
			// The whole stream is buffered in memory before connecting and is closed here on
			// success, although the caller opened it; a null stream throws and becomes the generic
			// exception.
			while ((paramLen = inputStream.read(paramBuf)) != -1) {
				paramBaos.write(paramBuf, 0, paramLen);
			}
			byte[] byt = paramBaos.toByteArray();
			inputStream.close();

			// Method, timeouts and headers are all set before connect, because they cannot be
			// changed once connected.
			http.connect();
			
			if (http.getDoOutput()) {
				BufferedOutputStream output = new BufferedOutputStream(
						http.getOutputStream());
				output.write(byt);
				output.flush();
				output.close();
				output = null; 
			}
			
			// 遍历返回的响应头
			String key = "";
			if (http != null) {
				for (int i = 1; (key = http.getHeaderFieldKey(i)) != null; i++) {	
				}
			}
			
			// For a status of 400 or more getInputStream throws, and that surfaces as the bare
			// Exception below.
			BufferedInputStream input = new BufferedInputStream(http.getInputStream()); 
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int num=0;
			while ((num = input.read(buf)) != -1) {
				baos.write(buf,0,num);
			}
			input.close();
			input = null;
			
			//请求返回的字节数组转字符串
			retData = new String(baos.toByteArray(),"UTF-8");
			
		} catch (Exception e) {
			// Every failure, whether a bad URL, an unsupported method, a timeout or an HTTP error,
			// is printed and rethrown as a bare Exception with no message or cause.
			e.printStackTrace();
			
			throw new Exception();
		}
		
		return retData;
	}
}
