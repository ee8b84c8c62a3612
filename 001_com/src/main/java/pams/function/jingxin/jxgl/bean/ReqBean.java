/*
 * Pairs a method name with a parameters object of any type to form one request; nothing here fixes
 * the shape of params.
 */
package pams.function.jingxin.jxgl.bean;

/**
 * 警信服务(JXMS)接口请求
 */
public class ReqBean {

	/** 接口方法名 */
	private String method;

	/** 接口参数 */
	private Object params;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}
}
