/*
 * Carries one person who subscribes to a service number, as an id and a name bound from JSON;
 * Jackson ignores any unknown properties.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务号订阅人员
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoPersonBean {

	/** 人员ID */
	private String id;

	/** 人员姓名 */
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
