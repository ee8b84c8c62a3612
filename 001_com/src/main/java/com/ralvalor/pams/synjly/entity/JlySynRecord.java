/*
 * Entity in T_JLY_SYN_RECORD that records, for each data type, the interface position reached by
 * the last sync and when that sync finished. A later sync can read the index stored for its type
 * to resume from that position.
 */
package com.ralvalor.pams.synjly.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;
import java.util.Date;

/**
 * 金连云同步记录：每类数据最后同步到的位置
 */
@Entity
@Table(name = "T_JLY_SYN_RECORD")
public class JlySynRecord implements Serializable {

	private static final long serialVersionUID = 5211313599798512609L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 同步到的位置（接口的index） */
	@Column(name = "syn_index", length = 32)
	private String index;

	/** 数据类型：dep单位，person用户 */
	@Column(name = "type", length = 16)
	private String type;

	/** 同步完成时间 */
	@Column(name = "create_date")
	private Date createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The Java property is index while the column is syn_index, so HQL queries use index and
	 * native SQL uses syn_index.
	 */
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * The given type values are "dep" and "person"; this class does not check them.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
