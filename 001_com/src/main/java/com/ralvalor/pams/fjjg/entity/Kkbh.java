/*
 * Serializable holder for four strings, kkbh, jh, cardId and fx, read and set through plain
 * getters and setters with no validation and no defaults beyond null.
 */
package com.ralvalor.pams.fjjg.entity;

import java.io.Serializable;

public class Kkbh implements Serializable {
	private String kkbh;
	private String jh;
	private String cardId;
	private String fx;
	public String getKkbh() {
		return kkbh;
	}
	public void setKkbh(String kkbh) {
		this.kkbh = kkbh;
	}
	public String getJh() {
		return jh;
	}
	public void setJh(String jh) {
		this.jh = jh;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getFx() {
		return fx;
	}
	public void setFx(String fx) {
		this.fx = fx;
	}
}
