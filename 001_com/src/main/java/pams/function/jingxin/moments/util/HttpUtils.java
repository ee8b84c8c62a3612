/*
 * Wraps one Apache HttpClient request in a small builder. get or post picks the method, addHeader
 * and addParameter return this for chaining, and execute sends the request. Each execute opens its
 * own client and hands it to the returned ResponseWrap, which owns it from then on until the
 * caller calls shutdown.
 */
package pams.function.jingxin.moments.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * 简单的 HTTP 请求构造：HttpUtils.get(url)/post(url) 加请求头、表单参数后 execute() 得到应答
 */
public class HttpUtils {

	private final HttpRequestBase request;

	/** POST 的表单参数 */
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	private HttpUtils(HttpRequestBase request) {
		this.request = request;
	}

	public static HttpUtils get(String url) {
		return new HttpUtils(new HttpGet(url));
	}

	public static HttpUtils post(String url) {
		return new HttpUtils(new HttpPost(url));
	}

	public HttpUtils addHeader(String name, String value) {
		request.addHeader(name, value);
		return this;
	}

	/**
	 * Parameters are attached only to a POST; on a GET they are collected but never sent.
	 */
	public HttpUtils addParameter(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
		return this;
	}

	/**
	 * 发送请求，读完应答内容
	 */
	public ResponseWrap execute() throws IOException {
		// Form parameters go into the POST body UTF-8 encoded, and an empty list leaves the entity
		// unset.
		if (request instanceof HttpPost && !params.isEmpty()) {
			((HttpPost) request).setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
		}
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			return new ResponseWrap(client, client.execute(request));
		} catch (IOException e) {
			// When sending fails there is no ResponseWrap to close the client, so it is closed
			// here before the exception is rethrown.
			client.close();
			throw e;
		}
	}
}
