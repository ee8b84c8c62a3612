/*
 * JPA entity for a feedback record in table t_tims_feedback. It holds the submitter's text and
 * unit, a reply, and the handling unit and date. The mapping annotations sit on the getters, so
 * the persistence provider reads and writes state through the get/set pairs rather than the
 * fields. The column xgzt is mapped twice: once as a read-only string and once as a many-to-one
 * link to another FeedBack, so it is written only through that link.
 */
package com.ralvalor.pams.tims.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.springframework.format.annotation.DateTimeFormat;

@Entity
@Table(name = "t_tims_feedback")
public class FeedBack {

	/**
	 * 主键id
	 */
	private String id;

	/**
	 * 意见类型
	 */
	private String yjlx;

	/**
	 * 功能模块
	 */
	private String gnmk;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 反馈意见内容
	 */
	private String content;

	/**
	 * 处理办法
	 */
	private String clbz;

	/**
	 * 反馈人id(警号)
	 */
	private String jh;

	/**
	 * 姓名
	 */
	private String mjxm;
	/**
	 * 联系电话
	 */
	private String lxdh;

	/**
	 * 反馈单位编码
	 */
	private String dwbm;
	/**
	 * 反馈单位名称
	 */
	private String dwmc;

	/**
	 *反馈时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date fksj = new Date();

	/**
	 * 回复内容
	 */
	private String fhnr;
 
	/**
	 *问题分类
	 */
	private String wtfl;

	/**
	 * 修改状态0:未修改;99:修改不通过
	 */
	private String xgzt;

	/**
	 * json 参数内容
	 */
	private String jb;

	/**
	 * 是否打印 0:不打印 1:打印
	 */
	private String sfdyc;

	/**
	 * 处理人警号
	 */
	private String clrjh;

	/**
	 * 处理单位编码
	 */
	private String cldwbm;

	/**
	 * 处理单位
	 */
	private String cldwmc;

	/**
	 * 处理日期
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date clsj;

	/**
	 * 第一次物审编号
	 */
	private FeedBack freedBackFirst;

	@Id
	@Column(name = "id", length = 32)
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "yjlx", length = 2)
	public String getYjlx() {
		return yjlx;
	}

	public void setYjlx(String yjlx) {
		this.yjlx = yjlx;
	}

	@Column(name = "gnmk", length = 2)
	public String getGnmk() {
		return gnmk;
	}

	public void setGnmk(String gnmk) {
		this.gnmk = gnmk;
	}

	@Column(name = "title", length = 60)
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "content", length = 1000)
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Column(name = "clbz", length = 8)
	public String getClbz() {
		return clbz;
	}

	public void setClbz(String clbz) {
		this.clbz = clbz;
	}

	@Column(name = "jh", length = 12)
	public String getJh() {
		return jh;
	}

	public void setJh(String jh) {
		this.jh = jh;
	}

	@Column(name = "mjxm", length = 20)
	public String getMjxm() {
		return mjxm;
	}

	public void setMjxm(String mjxm) {
		this.mjxm = mjxm;
	}

	@Column(name = "lxdh", length = 20)
	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	@Column(name = "dwbm", length = 40)
	public String getDwbm() {
		return dwbm;
	}

	public void setDwbm(String dwbm) {
		this.dwbm = dwbm;
	}
	
	@Column(name = "dwmc", length = 88)
	public String getDwmc() {
		return dwmc;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	/**
	 * Starts as the time the object was constructed, so a new record carries the current moment
	 * unless a caller or form binding replaces it. A bound yyyy-MM-dd value has no time part and
	 * lands at midnight.
	 */
	@Column(name = "fksj")
	public Date getFksj() {
		return fksj;
	}

	public void setFksj(Date fksj) {
		this.fksj = fksj;
	}

	@Column(name = "fhnr", length = 1000)
	public String getFhnr() {
		return fhnr;
	}

	public void setFhnr(String fhnr) {
		this.fhnr = fhnr;
	}

	@Column(name = "wtfl", length = 10)
	public String getWtfl() {
		return wtfl;
	}

	public void setWtfl(String wtfl) {
		this.wtfl = wtfl;
	}
	
	/**
	 * Read-only view of the xgzt column, because insert and update both skip it. Setting this
	 * string does not change the row; the stored value is the id of the FeedBack set through
	 * setFreedBackFirst.
	 */
	@Column(name = "xgzt", length = 20,insertable=false, updatable=false)
	public String getXgzt() {
		return xgzt;
	}

	public void setXgzt(String xgzt) {
		this.xgzt = xgzt;
	}

	@Column(name = "jb", length = 20)
	public String getJb() {
		return jb;
	}

	public void setJb(String jb) {
		this.jb = jb;
	}

	@Column(name = "sfdyc", length = 20)
	public String getSfdyc() {
		return sfdyc;
	}

	public void setSfdyc(String sfdyc) {
		this.sfdyc = sfdyc;
	}

	@Column(name = "clrjh", length = 12)
	public String getClrjh() {
		return clrjh;
	}

	public void setClrjh(String clrjh) {
		this.clrjh = clrjh;
	}

	@Column(name = "cldwbm", length = 40)
	public String getCldwbm() {
		return cldwbm;
	}

	public void setCldwbm(String cldwbm) {
		this.cldwbm = cldwbm;
	}

	@Column(name = "cldwmc", length = 40)
	public String getCldwmc() {
		return cldwmc;
	}

	public void setCldwmc(String cldwmc) {
		this.cldwmc = cldwmc;
	}

	@Column(name = "clsj")
	public Date getClsj() {
		return clsj;
	}

	public void setClsj(Date clsj) {
		this.clsj = clsj;
	}
	
	/**
	 * Self-reference joined on xgzt, the same column that getXgzt exposes. This is the mapping
	 * that writes the column: it holds the id of the referenced FeedBack, or null when no
	 * reference is set.
	 */
	@ManyToOne
	@JoinColumn(name="xgzt")
	public FeedBack getFreedBackFirst() {
		return freedBackFirst;
	}

	public void setFreedBackFirst(FeedBack freedBackFirst) {
		this.freedBackFirst = freedBackFirst;
	}
 
	
 	
	
}
