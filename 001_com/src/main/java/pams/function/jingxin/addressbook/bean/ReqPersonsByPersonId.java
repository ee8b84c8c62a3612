/*
 * Serializable request holding a person id and a rule string, used to ask for persons related to
 * that person.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

public class ReqPersonsByPersonId implements Serializable {
	private static final long serialVersionUID = -6491139046422066054L;
	private String personId;
	private String rule;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

}
