/*
 * Generic JSON-RPC request envelope. The version, method name and request id are strings, and
 * params is typed by T, so each query subclass fixes its own parameter bean, as AppLimitQueryIn
 * does.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 应用平台JSON-RPC请求
 */
public class AppQueryIn<T> {

	/** JSON-RPC版本 */
	private String jsonrpc;

	/** 调用的方法 */
	private String method;

	/** 请求ID */
	private String id;

	/** 方法参数 */
	private T params;

	public String getJsonrpc() {
		return jsonrpc;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public T getParams() {
		return params;
	}

	public void setParams(T params) {
		this.params = params;
	}
}
