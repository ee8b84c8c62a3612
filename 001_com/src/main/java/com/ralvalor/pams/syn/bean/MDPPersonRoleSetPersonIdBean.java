/*
 * Person-role bean whose personId setter takes a Character and keeps its string form.
 */
package com.ralvalor.pams.syn.bean;

public class MDPPersonRoleSetPersonIdBean extends MDPPersonRoleBean {

	@Override
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(Character personId) {
		// Stores a one-character string; a null argument throws NullPointerException.
		this.personId = personId.toString();
	}
}
