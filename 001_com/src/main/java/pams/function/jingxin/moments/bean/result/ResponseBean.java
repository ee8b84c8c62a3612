/*
 * Wraps a response whose payload sits under result, typed as Result<T> so that the caller's
 * generic type reaches the payload.
 */
package pams.function.jingxin.moments.bean.result;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 工作圈接口响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseBean<T> {

	/** 结果体 */
	private Result<T> result;

	public Result<T> getResult() {
		return result;
	}

	public void setResult(Result<T> result) {
		this.result = result;
	}
}
