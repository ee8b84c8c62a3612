/*
 * JPA entity for one row of table T_UPMS_GPRS_MENU, and the element type of the menu lists that
 * the terminal power, terminal role and user power services return. The mapping annotations sit on
 * the getters, so Hibernate reads and writes its state through the getter and setter pairs rather
 * than through the fields. The string primary key comes from Hibernate's uuid generator when the
 * entity is persisted, and two columns, N_XH and C_ZT, are declared non-null.
 */
package com.ralvalor.pams.upms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "T_UPMS_GPRS_MENU")
public class GprsMenu implements Serializable {

	private static final long serialVersionUID = 1L;
	private String n_id;
	private String c_mc;		// C_MC
	private String c_jc;		// C_JC
	private String c_qx;		// C_QX
	private String c_fjcd; 		// C_FJCD
	private String c_ljdz; 		// C_LJDZ
	private String c_tbdz; 		// C_TBDZ
	private String c_tbbh; 		// C_TBBH
	/**
	 * Mapped to column N_XH through getSeq, not by its own name. Being a primitive long, it holds
	 * 0 on a new object, so the non-null column always receives a value even if setSeq is never
	 * called.
	 */
	private long seq; 		// N_XH
	private String c_clct;	// C_CLCT
	private String c_qqlb;		// C_QQLB
	private String c_zt;		// C_ZT
	private String c_show;		// C_SHOW
	private String c_selected;	// C_SELECTED

	/**
	 * A new object carries a null id until it is persisted, when the uuid generator supplies one.
	 */
	@Id
	@GenericGenerator(name="idGenerator", strategy="uuid")
	@GeneratedValue(generator="idGenerator")
	public String getN_id() {
		return n_id;
	}
	public void setN_id(String n_id) {
		this.n_id = n_id;
	}
	
	
	@Column(name = "C_MC")
	public String getC_mc() {
		return c_mc;
	}
	public void setC_mc(String c_mc) {
		this.c_mc = c_mc;
	}
	
	@Column(name = "C_JC")
	public String getC_jc() {
		return c_jc;
	}
	public void setC_jc(String c_jc) {
		this.c_jc = c_jc;
	}
	
	
	@Column(name = "C_QX")
	public String getC_qx() {
		return c_qx;
	}
	public void setC_qx(String c_qx) {
		this.c_qx = c_qx;
	}
	
	@Column(name = "C_FJCD")
	public String getC_fjcd() {
		return c_fjcd;
	}
	public void setC_fjcd(String c_fjcd) {
		this.c_fjcd = c_fjcd;
	}
	
	@Column(name = "C_LJDZ")
	public String getC_ljdz() {
		return c_ljdz;
	}
	public void setC_ljdz(String c_ljdz) {
		this.c_ljdz = c_ljdz;
	}
	
	@Column(name = "C_TBDZ")
	public String getC_tbdz() {
		return c_tbdz;
	}
	public void setC_tbdz(String c_tbdz) {
		this.c_tbdz = c_tbdz;
	}
	
	@Column(name = "C_TBBH")
	public String getC_tbbh() {
		return c_tbbh;
	}
	public void setC_tbbh(String c_tbbh) {
		this.c_tbbh = c_tbbh;
	}
	
	@Column(name = "N_XH",nullable = false)
	public long getSeq() {
		return seq;
	}
	public void setSeq(long seq) {
		this.seq = seq;
	}
	
	@Column(name = "C_CLCT")
	public String getC_clct() {
		return c_clct;
	}
	public void setC_clct(String c_clct) {
		this.c_clct = c_clct;
	}
	
	@Column(name = "C_QQLB")
	public String getC_qqlb() {
		return c_qqlb;
	}
	public void setC_qqlb(String c_qqlb) {
		this.c_qqlb = c_qqlb;
	}
	
	/**
	 * Unlike the other string columns, this one is declared non-null. The setter accepts null
	 * without checking, so a null value is only refused where that constraint is enforced.
	 */
	@Column(name = "C_ZT",nullable = false)
	public String getC_zt() {
		return c_zt;
	}
	public void setC_zt(String c_zt) {
		this.c_zt = c_zt;
	}
	
	@Column(name = "C_SHOW")
	public String getC_show() {
		return c_show;
	}
	public void setC_show(String c_show) {
		this.c_show = c_show;
	}
	
	@Column(name = "C_SELECTED")
	public String getC_selected() {
		return c_selected;
	}
	public void setC_selected(String c_selected) {
		this.c_selected = c_selected;
	}
	
	
}
