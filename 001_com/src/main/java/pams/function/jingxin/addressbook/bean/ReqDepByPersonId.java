/*
 * Request body naming a person and the type of top-level organization to resolve for that person.
 * Codes 11 and 12 select the same kinds as 1 and 2.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：根据人员获取最上层部门组织
 */
public class ReqDepByPersonId implements Serializable {

	private static final long serialVersionUID = 4630127954611802207L;

	/** 人员ID */
	private String personId;

	/** 上层组织类型：1 部门，2 单位，11/12 同 1/2 */
	private String type;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
