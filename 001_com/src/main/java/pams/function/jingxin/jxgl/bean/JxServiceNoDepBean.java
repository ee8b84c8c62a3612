/*
 * Carries one department that subscribes to a service number, as an id and a name bound from JSON;
 * Jackson drops any other properties it meets.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务号订阅部门
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoDepBean {

	/** 部门ID */
	private String id;

	/** 部门名称 */
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
