/*
 * JPA entity for one usage record: which fjId used which moduleId under which mjId, whether the
 * use was flagged as an exception, and when it happened in epoch milliseconds. OperateLogBean
 * extends it to add display and query fields, and its id is a generated 32-character UUID.
 */
package com.ralvalor.pams.fjjg.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 辅警使用模块的操作日志
 */
@Entity
@Table(name = "T_FJJG_OPERATE_LOG")
public class OperateLog implements Serializable {

	private static final long serialVersionUID = 3970142253418605514L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32)
	private String id;

	/**
	 * 辅警(人员) ID
	 */
	@Column(name = "FJ_ID", length = 32)
	private String fjId;

	/**
	 * 管辖民警(人员) ID
	 */
	@Column(name = "MJ_ID", length = 32)
	private String mjId;

	/**
	 * 模块 ID
	 */
	@Column(name = "MODULE_ID", length = 32)
	private String moduleId;

	/**
	 * 是否异常:0-否;1-是
	 */
	@Column(name = "IS_EXCEPTION", length = 1)
	private String isException;

	/**
	 * 操作时间(毫秒)
	 */
	@Column(name = "CREATE_TIME")
	private long createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFjId() {
		return fjId;
	}

	public void setFjId(String fjId) {
		this.fjId = fjId;
	}

	public String getMjId() {
		return mjId;
	}

	public void setMjId(String mjId) {
		this.mjId = mjId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getIsException() {
		return isException;
	}

	/**
	 * isException is a one-character string, "0" or "1", rather than a boolean.
	 */
	public void setIsException(String isException) {
		this.isException = isException;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * createTime is in epoch milliseconds, the same unit as Util.getLongDate returns;
	 * Util.getStrDate turns it back into yyyy-MM-dd HH:mm:ss.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
