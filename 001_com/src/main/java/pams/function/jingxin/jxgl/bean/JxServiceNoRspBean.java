/*
 * Wraps one service-number response as a status string, a message and a payload of type T. Because
 * of erasure, Jackson builds data as T only when it is given the full generic type; bound by class
 * alone, data becomes a map or a list.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务号接口响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoRspBean<T> {

	/** 结果：1 成功，0 失败 */
	private String status;

	/** 结果说明 */
	private String message;

	/** 返回数据 */
	private T data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
