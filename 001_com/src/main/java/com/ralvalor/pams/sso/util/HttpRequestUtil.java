/*
 * Wraps HttpURLConnection to send requests whose bodies are strings, JSON, or bytes taken from a
 * stream, and returns the reply as text or as a stream. Most methods open a fresh connection, set
 * the method and headers, write the body in UTF-8, check the status, and then read the reply line
 * by line, adding "\n" after each line. They differ in which statuses count as success and in how
 * they fail. post and postJson map I/O errors to an Exception with a fixed message, req lets them
 * propagate, get returns whatever it has read, reqIO returns null for any status other than 200,
 * and sendHttpRequest replaces every error with an empty Exception.
 */
package com.ralvalor.pams.sso.util;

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
	 * post方式提交
	 * @param urlStr 基础地址例如:http://127.0.0.1/MdmServer/resource/test
	 * @param param  参数字符串例如:param=user&out_params=...
	 * @return 返回字符串
	 */
	public String post(String urlStr,String param) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			// Only connection setup is limited to 10,000 ms; no read timeout is set, so reading
			// the reply is not bounded here.
			URLconnection.setConnectTimeout(10000);
			
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			// Getting the output stream sends the request, so the method and headers must be set
			// before this line; param is written unchanged, so form values must already be
			// URL-encoded.
			OutputStreamWriter out=new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");  
			out.write(param);  
			out.flush();  
			out.close();  
			
			int responseCode = httpConnection.getResponseCode();
			// For statuses of 400 and above getInputStream throws IOException, which the catch
			// below turns into the generic failure; other non-200 codes such as 201 or 204 have
			// their body read and then dropped by the throw.
			if (responseCode != HttpURLConnection.HTTP_OK){
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";
				
				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}else{
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";
				
				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				return sTotalString;
			}
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e){
			throw new Exception("调用接口失败,连接超时");
		}catch (IOException e) {
			throw new Exception("调用接口失败");
		}
	}
	
	
	
	
	/**
	 * Sends with a JSON content type; method is applied only when a body is given, and with param
	 * null nothing is written and the default GET is used. IOExceptions are not caught and reach
	 * the caller unchanged.
	 */
	public String req(String urlStr,String param,String method) throws Exception {
	    String sTotalString = "";
	    URL url = new URL(urlStr);
	    URLConnection URLconnection = url.openConnection();
	    URLconnection.setDoOutput(true);
	    URLconnection.setConnectTimeout(10000);
	    HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
	    httpConnection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");

	    if(param != null){
	        httpConnection.setRequestMethod(method);
	        OutputStreamWriter out=new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");
	        out.write(param);
	        out.flush();
	        out.close();
			
	    }

		int responseCode = httpConnection.getResponseCode();
		// A 200 reply returns its body; any other status throws, and for 400 and above
		// getInputStream throws IOException before the generic Exception is reached.
		if (responseCode == HttpURLConnection.HTTP_OK){
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(urlStream,"utf-8"));
			String sCurrentLine = "";
			
			while((sCurrentLine = bufferedReader.readLine()) != null)
				sTotalString += sCurrentLine + "\n";
			return  sTotalString;
		}else{
			InputStream urlStream = httpConnection.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(urlStream,"utf-8"));
			String sCurrentLine = "";
			
			while((sCurrentLine = bufferedReader.readLine()) != null)
				sTotalString += sCurrentLine + "\n";
			throw new Exception("调用接口失败");
		}
	}
	
	/**
	 * Builds the request as req does, but returns the open response stream for a 200 reply, which
	 * the caller must read and close, and null for any other status.
	 */
	public InputStream reqIO(String urlStr,String param,String method) throws Exception {
	    String sTotalString = "";
	    URL url = new URL(urlStr);
	    URLConnection URLconnection = url.openConnection();
	    URLconnection.setDoOutput(true);
	    URLconnection.setConnectTimeout(10000);
	    HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
	    httpConnection.addRequestProperty("Content-Type", "application/json;charset=UTF-8");

	    if(param != null){
	        httpConnection.setRequestMethod(method);
	        OutputStreamWriter out=new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");
	        out.write(param);
	        out.flush();
	        out.close();
			
	    }

		int responseCode = httpConnection.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK){
			InputStream urlStream = httpConnection.getInputStream();
		    return  httpConnection.getInputStream();
		}else{
			return null;
		}
	}
	
	
	/**
	 * Adds each header entry before the body is written; addRequestProperty appends values instead
	 * of replacing them, and a null map sends no extra headers.
	 */
	public String post(String urlStr,String param,Map<String,String> header) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);
			
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			//添加头
			if(header != null){
				for(String key : header.keySet())
					httpConnection.addRequestProperty(key, header.get(key));
			}
			
			OutputStreamWriter out=new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");  
			out.write(param);  
			out.flush();  
			out.close();
			
			int responseCode = httpConnection.getResponseCode();
			// 400 counts as a normal reply so its body reaches the caller: a 400 goes to the else
			// branch, while a 500 lands here, where getInputStream throws.
			if (responseCode != HttpURLConnection.HTTP_OK&&responseCode!=HttpURLConnection.HTTP_BAD_REQUEST){
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";
				
				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}else{
				// For a 400 reply getInputStream would throw, so the body comes from
				// getErrorStream instead.
				InputStream urlStream = responseCode == HttpURLConnection.HTTP_OK ? httpConnection.getInputStream() : httpConnection.getErrorStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";
				
				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				return sTotalString;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e){
			e.printStackTrace();
			throw new Exception("调用接口失败,连接超时");
		}catch (IOException e) {
			e.printStackTrace();
			throw new Exception("调用接口失败");
		}
	}
	
	/**
	 * get方式请求，出错时返回已读取的内容
	 */
	public String get(String urlStr,String param) {
		String sTotalString = "";
		try {
			// The query is joined with "?" and not encoded, so param must already be URL-encoded;
			// a null param becomes the text "null".
			URL url = new URL(urlStr+"?"+param);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("GET");
			
			// No timeouts are set here, so connecting and reading wait as long as the platform
			// defaults allow.
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK){
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";
				
				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
			}
		} catch (MalformedURLException e) {
			
		} catch (IOException e) {
			
		}
		// Gives "" for a non-200 status or a failed connection, and the lines read so far if
		// reading breaks partway, so callers cannot tell an empty reply from an error.
		return sTotalString;
	}
	
	/**
	 * post方式提交
	 * @param urlStr 基础地址例如:http://127.0.0.1/MdmServer/resource/test
	 * @param param  参数字符串例如:param=user&out_params=...
	 * @return 返回字符串
	 */
	public String postJson(String urlStr,String param) throws Exception {
		String sTotalString = "";
		try {
			URL url = new URL(urlStr);
			URLConnection URLconnection = url.openConnection();
			URLconnection.setDoOutput(true);
			URLconnection.setConnectTimeout(10000);
			// The content type is text/xml despite the method name; otherwise the flow and error
			// mapping match post(String,String).
			URLconnection.setRequestProperty("content-type", "text/xml;charset=utf-8");

			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setRequestMethod("POST");
			OutputStreamWriter out=new OutputStreamWriter(httpConnection.getOutputStream(), "utf-8");
			out.write(param);
			out.flush();
			out.close();

			int responseCode = httpConnection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK){
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";

				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				throw new Exception("调用接口失败");
			}else{
				InputStream urlStream = httpConnection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(urlStream,"utf-8"));
				String sCurrentLine = "";

				while((sCurrentLine = bufferedReader.readLine()) != null)
					sTotalString += sCurrentLine + "\n";
				return sTotalString;
			}
		} catch (MalformedURLException e) {
			throw new Exception("调用接口失败");
		} catch (SocketTimeoutException e){
			throw new Exception("调用接口失败,连接超时");
		}catch (IOException e) {
			throw new Exception("调用接口失败");
		}
	}

	/**
	 * Sends the whole content of inputStream as the body and returns the reply decoded as UTF-8;
	 * an empty method means GET, and then the stream is read and closed but not sent.
	 */
	public String sendHttpRequest(InputStream inputStream, String urlstr,
			String method) throws Exception {
		String retData = null;
		URL url = null;
    	HttpURLConnection http = null ;
		try {
			url = new URL(urlstr);
			http = (HttpURLConnection) url.openConnection();
			if(http==null){
				throw new Exception();
			}
			http.setConnectTimeout(15000);
			http.setReadTimeout(15000);
			if (HelpFunction.isEmpty(method)) {
				http.setRequestMethod("GET");
			}else {
				http.setRequestMethod(method);
			}
			http.setRequestProperty("content-type", "text/xml;charset=utf-8");
			// With doOutput on, getOutputStream would turn a GET into a POST, so output is enabled
			// only for other methods.
			http.setDoOutput(!"GET".equals(http.getRequestMethod()));
			ByteArrayOutputStream paramBaos = new ByteArrayOutputStream();
			byte[] paramBuf = new byte[1024];
			int paramLen;
			// The input is drained fully into memory before connecting, and it is closed here
			// whether or not it is sent.
			while ((paramLen = inputStream.read(paramBuf)) != -1) {
				paramBaos.write(paramBuf, 0, paramLen);
			}
			byte[] byt = paramBaos.toByteArray();
			inputStream.close();
			http.connect();
			if (http.getDoOutput()) {
				BufferedOutputStream output = new BufferedOutputStream(http.getOutputStream());
				output.write(byt);	
				output.flush();
				output.close();
				output = null;			
			}
			String key="";
			// 遍历响应头，结果未使用
			if (http != null ) {
				// Key index 0 is the status line and has a null key, so the loop starts at 1 and
				// ends at the first missing key.
				for (int i = 1; (key=http.getHeaderFieldKey(i))!=null; i++) {
				}
			}
			// getInputStream throws for statuses of 400 and above, so such replies end in the
			// catch below.
			BufferedInputStream input = new BufferedInputStream(http.getInputStream());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int num=0;
			while ((num=input.read(buf))!=-1) {
				baos.write(buf, 0, num);
			}
			input.close();		
			input = null;
			retData = new String(baos.toByteArray(),"UTF-8");
			return retData;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception();
		}
	}
}
