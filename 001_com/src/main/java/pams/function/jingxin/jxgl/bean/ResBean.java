/*
 * Binds a response as a nested Result that holds a status string and an untyped info value.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信服务(JXMS)接口响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResBean {

	/** 接口结果 */
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * 接口结果：状态及返回内容(列表为 {total, rows}，失败时为说明)
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Result {

		/** 状态：1 成功，0 失败 */
		private String resultStatus;

		/** 返回内容 */
		private Object info;

		public String getResultStatus() {
			return resultStatus;
		}

		public void setResultStatus(String resultStatus) {
			this.resultStatus = resultStatus;
		}

		/**
		 * info is declared Object, so Jackson binds a JSON object to a map and text to a String;
		 * callers check resultStatus before casting it.
		 */
		public Object getInfo() {
			return info;
		}

		public void setInfo(Object info) {
			this.info = info;
		}
	}
}
