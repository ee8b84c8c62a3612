package com.ralvalor.pams.sms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 短信实体类
 */
@Entity
@Table(name = "sms_t_khdx")
public class Sms implements Serializable {

	private static final long serialVersionUID = -1786124204154350546L;
	
	/**
	 * N_XLH is the key that SendSmsDaoImpl matches when it updates C_FSBZ.
	 */
	@Id
	@Column(name = "N_XLH", length = 10)
	private Long id;
	
	/**
	 * SmsDaoImpl.save sets this to '0'. Claiming for sending sets '-1', and completing a batch
	 * sets '-2'. updateSmsKHDXStatusByList writes each message's own status here.
	 */
	@Column(name = "C_FSBZ", length = 4)
	private String fsbz;
	
	/**
	 * Not mapped to any column, so it is never stored or loaded.
	 */
	@Transient
	private String fsbzStr;

	@Column(name = "D_FSSJ")
	private Date fssj;
	
	/**
	 * Defaults to the time the object is created. SmsDaoImpl.save ignores it and writes the
	 * database time instead.
	 */
	@Column(name = "D_SCSJ")
	private Date scsj = new Date();
	
	@Column(name = "C_DXNR", length = 500)
	private String dxnr;
	
	/**
	 * 接收号码
	 */
	@Column(name = "C_SJH", length = 15)
	private String sjh;

	@Column(name = "C_FSDW_DM", length = 60)
	private String fsdwdm;

	@Column(name = "C_DXFZBZ", length = 2)
	private String dxfzbz;

	@Column(name = "C_WBZ", length = 1)
	private String wbz;
	
	@Column(name = "SEQ",length = 15)
	private Long seq;

	@Column(name = "C_DKH", length = 20)
	private String dkh;

	@Column(name = "C_IP" , length = 64)
	private String ip;
	
	/**
	 * Joined to T_PERSON.CODE when queued messages are read, so a value with no matching person is
	 * never picked up for sending.
	 */
	@Column(name = "C_JH" , length = 10)
	private String jh;
	
	@Column(name = "C_DWBM" , length = 20)
	private String dwbm;

	
	/**
	 * Written by SmsDaoImpl.save together with dxnr, sjh, jh and dkh. Longer values do not fit the
	 * 8-character column.
	 */
	@Column(name = "C_YYSBH" , length = 8)
	private String yysbh;
	
	
	/**
	 * @return Returns the fsbz.
	 */
	public String getFsbz() {
		return fsbz;
	}
	/**
	 * @param fsbz The fsbz to set.
	 */
	public void setFsbz(String fsbz) {
		this.fsbz = fsbz;
	}
	
	public String getFsbzStr() {
		return fsbzStr;
	}

	public void setFsbzStr(String fsbzStr) {
		this.fsbzStr = fsbzStr;
	}
	/**
	 * @return Returns the fssj.
	 */
	public Date getFssj() {
		return fssj;
	}
	/**
	 * @param fssj The fssj to set.
	 */
	public void setFssj(Date fssj) {
		this.fssj = fssj;
	}
	/**
	 * @return Returns the scsj.
	 */
	public Date getScsj() {
		return scsj;
	}
	/**
	 * @param scsj The scsj to set.
	 */
	public void setScsj(Date scsj) {
		this.scsj = scsj;
	}
	/**
	 * @return Returns the dxnr.
	 */
	public String getDxnr() {
		return dxnr;
	}
	/**
	 * @param dxnr The dxnr to set.
	 */
	public void setDxnr(String dxnr) {
		this.dxnr = dxnr;
	}
	/**
	 * @return Returns the fsdwdm.
	 */
	public String getFsdwdm() {
		return fsdwdm;
	}
	/**
	 * @param fsdwdm The fsdwdm to set.
	 */
	public void setFsdwdm(String fsdwdm) {
		this.fsdwdm = fsdwdm;
	}
	/**
	 * @return Returns the dxfzbz.
	 */
	public String getDxfzbz() {
		return dxfzbz;
	}
	/**
	 * @param dxfzbz The dxfzbz to set.
	 */
	public void setDxfzbz(String dxfzbz) {
		this.dxfzbz = dxfzbz;
	}
	/**
	 * @return Returns the wbz.
	 */
	public String getWbz() {
		return wbz;
	}
	/**
	 * @param wbz The wbz to set.
	 */
	public void setWbz(String wbz) {
		this.wbz = wbz;
	}
	/**
	 * @return Returns the dkh.
	 */
	public String getDkh() {
		return dkh;
	}
	/**
	 * @param dkh The dkh to set.
	 */
	public void setDkh(String dkh) {
		this.dkh = dkh;
	}
	/**
	 * @return Returns the ip.
	 */
	public String getIp() {
		return ip;
	}
	/**
	 * @param ip The ip to set.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	/**
	 * @return Returns the dwbm.
	 */
	public String getDwbm() {
		return dwbm;
	}
	/**
	 * @param dwbm The dwbm to set.
	 */
	public void setDwbm(String dwbm) {
		this.dwbm = dwbm;
	}
	/**
	 * @return Returns the yysbh.
	 */
	public String getYysbh() {
		return yysbh;
	}
	/**
	 * @param yysbh The yysbh to set.
	 */
	public void setYysbh(String yysbh) {
		this.yysbh = yysbh;
	}
	
	public String getSjh() {
		return sjh;
	}
	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
	public String getJh() {
		return jh;
	}
	public void setJh(String jh) {
		this.jh = jh;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getSeq() {
		return seq;
	}
	public void setSeq(Long seq) {
		this.seq = seq;
	}
}
