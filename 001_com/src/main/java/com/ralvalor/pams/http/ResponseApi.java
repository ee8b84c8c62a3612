/*
 * Two static helpers for pams-api replies: parse a reply into a ResponseBean with fastjson, or
 * write a JSON string to the servlet response as UTF-8.
 */
package com.ralvalor.pams.http;

import com.alibaba.fastjson.JSON;
import com.ralvalor.pams.common.data.ResponseBean;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * pams-api 的应答:转换为 ResponseBean,或原样写给页面
 */
public class ResponseApi {

	/**
	 * 应答报文转换为 ResponseBean
	 */
	public static ResponseBean toResponseBean(String json) {
		return JSON.parseObject(json, ResponseBean.class);
	}

	/**
	 * 把 JSON 串写到响应
	 */
	public static void writeJson(HttpServletResponse response, String json) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		// Null input writes an empty body rather than the text "null".
		out.write(json == null ? "" : json);
		out.flush();
	}
}
