/*
 * Serializable request holding a department id and a rule string, used to ask for the persons of
 * that department.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

public class ReqPersonsByDepartmentId implements Serializable {
	private static final long serialVersionUID = -8106528699933606034L;
	private String depId;
	private String rule;

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

}
