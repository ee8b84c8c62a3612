/*
 * Generic JSON-RPC reply envelope whose result is typed by T; unknown keys are ignored when
 * reading, so extra members do not fail parsing.
 */
package com.ralvalor.pams.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.Map;

/**
 * 应用平台JSON-RPC应答
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppQueryOut<T> {

	/** JSON-RPC版本 */
	private String jsonrpc;

	/** 请求ID */
	private String id;

	/** 结果 */
	private T result;

	/** 错误信息：code、message */
	private Map<String, Object> error;

	public String getJsonrpc() {
		return jsonrpc;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	/**
	 * error is a loose map rather than a typed bean. A caller reading code or message must check
	 * for a null map and cast the values itself.
	 */
	public Map<String, Object> getError() {
		return error;
	}

	public void setError(Map<String, Object> error) {
		this.error = error;
	}
}
