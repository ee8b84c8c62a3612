/*
 * Posts JSON to the pams-api address given at construction and returns the reply text. toJsonPage
 * builds a body by adding paging values to a query object; post sends it as application/json with
 * a new HTTP client per call.
 */
package com.ralvalor.pams.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * pams-api 的请求:以 JSON 报文 POST 到接口地址
 */
public class RequestApi {

	/**
	 * 接口地址(系统配置 PAMS_API_URL)
	 */
	private String url;

	public RequestApi(String url) {
		this.url = url;
	}

	/**
	 * 在查询参数(JSON 对象串)中加入分页信息
	 * @param param 查询参数,可为空
	 * @param page 页数
	 * @param pageSize 每页条数
	 * @return 请求报文
	 */
	public static String toJsonPage(String param, String page, String pageSize) {
		// A blank param starts an empty object; otherwise param must be a JSON object string, e.g.
		// page "2" adds "page":"2".
		JSONObject json = StringUtils.isBlank(param) ? new JSONObject() : JSON.parseObject(param);
		if (StringUtils.isNotBlank(page)) {
			json.put("page", page);
		}
		if (StringUtils.isNotBlank(pageSize)) {
			json.put("pageSize", pageSize);
		}
		return json.toJSONString();
	}

	/**
	 * 发送请求报文
	 * @param json 请求报文
	 * @return 应答报文
	 */
	public String post(String json) throws IOException {
		// Checked before any connection, so a missing address fails with the same exception type
		// as a network error.
		if (StringUtils.isBlank(url)) {
			throw new IOException("未配置 pams-api 地址(PAMS_API_URL)");
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			// The body is read before the status check so the error text can include the server's
			// reply.
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new IOException("pams-api 应答 " + status + ":" + body);
			}
			return body;
		}
	}
}
