/*
 * Holds a response's headers and its body, read fully into bytes, together with the client that
 * produced it, so the body stays available after the connection is released.
 */
package pams.function.jingxin.moments.util;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 应答：应答头及已读出的应答内容；shutdown() 释放连接后内容仍可取
 */
public class ResponseWrap {

	private final CloseableHttpClient client;

	private final Header[] headers;

	private final byte[] content;

	ResponseWrap(CloseableHttpClient client, HttpResponse response) throws IOException {
		this.client = client;
		this.headers = response.getAllHeaders();
		// A response with no entity yields an empty array, so getByteArray never returns null.
		this.content = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
	}

	public Header[] getAllHeaders() {
		return headers;
	}

	public byte[] getByteArray() {
		return content;
	}

	/** 关闭连接 */
	public void shutdown() throws IOException {
		// Closes the client that HttpUtils.execute created for this response; if this is skipped,
		// that client stays open.
		client.close();
	}
}
