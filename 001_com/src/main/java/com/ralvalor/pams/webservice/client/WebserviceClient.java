/*
 * Gives subclasses the transport for SOAP 1.1 calls. getHttpPost builds a POST with timeouts and
 * an empty SOAPAction header. getResponseBody then attaches the UTF-8 XML envelope, sends it and
 * returns the raw response text, which subclasses parse with the shared SAXBuilder and the NS_SOAP
 * namespace. The two calls go in that order, and each send opens and closes its own HTTP client,
 * so no connection is kept between requests.
 */
package com.ralvalor.pams.webservice.client;

import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * webservice客户端基类：以HTTP POST发送SOAP 1.1报文，返回应答报文供子类用JDOM解析
 */
public class WebserviceClient {

	/** soap报文信封命名空间 */
	protected static final Namespace NS_SOAP = Namespace.getNamespace("soap", "http://schemas.xmlsoap.org/soap/envelope/");

	/** 解析应答报文(每次解析新建解析器，可多线程共用) */
	protected static final SAXBuilder saxb = new SAXBuilder();

	/** 连接超时(毫秒) */
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	/** 读取超时(毫秒) */
	private static final int SOCKET_TIMEOUT = 60 * 1000;

	static {
		saxb.setReuseParser(false);
	}

	/**
	 * 构造调用webservice的POST请求
	 * @param url webservice地址
	 * @return POST请求
	 */
	protected static HttpPost getHttpPost(String url) {
		HttpPost httpPost = new HttpPost(url);
		// Connecting waits at most 10 s, and each read waits at most 60 s for data. The socket
		// timeout limits gaps between packets, not the whole exchange.
		httpPost.setConfig(RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT)
				.setSocketTimeout(SOCKET_TIMEOUT).build());
		// SOAP 1.1 expects a SOAPAction header, and the quoted empty string names no specific
		// action.
		httpPost.setHeader("SOAPAction", "\"\"");
		return httpPost;
	}

	/**
	 * 发送soap请求并返回应答报文
	 * @param httpPost POST请求
	 * @param soapRequestData soap请求报文
	 * @return 应答报文
	 * @throws HttpResponseException 应答状态不是2xx
	 * @throws java.net.ConnectException 远程地址无法连接
	 */
	protected static String getResponseBody(HttpPost httpPost, String soapRequestData) throws Exception {
		// The entity is replaced on each call, so reusing one HttpPost sends only the latest
		// envelope.
		httpPost.setEntity(new StringEntity(soapRequestData, ContentType.create("text/xml", StandardCharsets.UTF_8)));
		// try-with-resources closes the response and then the client, even when the status check
		// throws.
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(httpPost)) {
			StatusLine status = response.getStatusLine();
			HttpEntity entity = response.getEntity();
			// A response with no entity gives an empty body rather than null. The body is read
			// before the status check so error text can go into the exception.
			String body = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
			// Any status of 300 or more throws, redirects included. For example, a 500 SOAP fault
			// raises HttpResponseException with code 500 and a message made of the reason phrase
			// followed by the fault XML.
			if (status.getStatusCode() >= 300) {
				throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase() + " " + body);
			}
			return body;
		}
	}
}
