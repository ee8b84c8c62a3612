/*
 * JPA entity for T_FLFG, storing law chapters and articles as one tree in which each row's pid
 * points to its parent's id. The id comes from sequence SEQ_FLFG with allocationSize 1, so each
 * insert takes one sequence value and a new object holds id 0 until saved.
 */
package com.ralvalor.pams.jwzs.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * 法律法规(树形:章节及条文)
 */
@Entity
@Table(name = "T_FLFG")
public class FLFG implements Serializable {

	private static final long serialVersionUID = 5372915306712245806L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_flfg")
	@SequenceGenerator(name = "seq_flfg", sequenceName = "SEQ_FLFG", allocationSize = 1)
	@Column(name = "N_ID")
	private int id;

	/**
	 * 上级 ID,顶级为 0
	 */
	@Column(name = "N_PID")
	private int pid;

	/**
	 * 内容
	 */
	@Column(name = "C_CONTENT", length = 4000)
	private String content;

	/**
	 * 序号
	 */
	@Column(name = "XH")
	private int xh;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Set to the parent's id to attach the node, or 0 to make it a root.
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Content over 4000 characters does not fit the C_CONTENT column.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public int getXh() {
		return xh;
	}

	public void setXh(int xh) {
		this.xh = xh;
	}
}
