/*
 * Holds one card registration row in T_CARDREGISTER: the card number, pack number, unit, final
 * user, edit time and production date. Hibernate assigns the key on insert. The production date
 * can be set either as a Date or as a "yyyy-MM-dd" string.
 */
package com.ralvalor.pams.syms.entity;

import com.ralvalor.pams.common.util.Util;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 卡片入库信息登记类
 */
@Entity
@Table(name = "T_CARDREGISTER")
public class CardRegister implements Serializable {

	// Fields

	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's "uuid" generator fills this when the row is first saved, so new records leave it
	 * null. That generator produces a 32-character hex string, which matches the column length.
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32)
	private String id;

	/**
	 * The database rejects a second row with the same value. CardRegisterServiceImpl lower-cases
	 * the number before save and update, so this constraint also catches numbers that differ only
	 * in case.
	 */
	@Column(name = "CARDNUMBER", length = 64, unique = true)
	private String cardNumber;

	@Column(name = "EDITTIME")
	private Date editTime;

	@Column(name = "PACKNO", length = 64)
	private String packNO;

	@Column(name = "UNIT", length = 64)
	private String unit;

	@Column(name = "FINALUSER", length = 64)
	private String finalUser;
	
	/**
	 * Lets Spring data binding convert a "yyyy-MM-dd" request value into this Date.
	 */
	@DateTimeFormat(pattern="yyyy-MM-dd")
	@Column(name = "PRODUCEDATE")
	private Date produceDate;

	// Property accessors

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public Date getEditTime() {
		return editTime;
	}

	public void setEditTime(Date editTime) {
		this.editTime = editTime;
	}

	public String getPackNO() {
		return packNO;
	}

	public void setPackNO(String packNO) {
		this.packNO = packNO;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getFinalUser() {
		return finalUser;
	}

	public void setFinalUser(String finalUser) {
		this.finalUser = finalUser;
	}

	public Date getProduceDate() {
		return produceDate;
	}

	public void setProduceDate(Date produceDate) {
		this.produceDate = produceDate;
	}

	/**
	 * String overload. If Util.parseDate throws for any reason, the field is set to the current
	 * time; the error is not passed on and the old value is not kept.
	 */
	public void setProduceDate(String produceDate) {
        try {
        	this.produceDate = Util.parseDate(produceDate, "yyyy-MM-dd");
        } catch (Exception e) {
        	this.produceDate = new Date();
        }
    }
}
