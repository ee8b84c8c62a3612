/*
 * Holds ten String values about a person behind plain getters and setters, with no validation,
 * defaults or derived values, so every field stays null until its setter is called.
 */
package com.ralvalor.pams.bims.bean;

public class PersonBean {
	private String ID;
	private String NAME;
	private String SEX;
	private String CODE;
	private String IDENTIFIER;
	private String DEPNAME;
	private String DEPCODE;
	private String POLICE;
	private String GRADE;
	private String PERSONTYPE;

	/**
	 * The two letters after "get" are both uppercase, so java.beans introspection keeps the name
	 * unchanged and reports the property as NAME, not name; every accessor here follows the same
	 * rule, for example getID giving ID.
	 */
	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getIDENTIFIER() {
		return IDENTIFIER;
	}

	public void setIDENTIFIER(String iDENTIFIER) {
		IDENTIFIER = iDENTIFIER;
	}

	public String getDEPNAME() {
		return DEPNAME;
	}

	public void setDEPNAME(String dEPNAME) {
		DEPNAME = dEPNAME;
	}

	public String getDEPCODE() {
		return DEPCODE;
	}

	public void setDEPCODE(String dEPCODE) {
		DEPCODE = dEPCODE;
	}

	public String getPOLICE() {
		return POLICE;
	}

	public void setPOLICE(String pOLICE) {
		POLICE = pOLICE;
	}

	public String getGRADE() {
		return GRADE;
	}

	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}
	
	
    



	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPERSONTYPE() {
		return PERSONTYPE;
	}

	public void setPERSONTYPE(String pERSONTYPE) {
		PERSONTYPE = pERSONTYPE;
	}
	
	
	
}
