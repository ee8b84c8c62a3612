/*
 * Maps one row of T_SMCS_REPORT_LOG, which records one attempt to report a record to central
 * management. It holds which record was sent and its kind, whether it was an add-or-update or a
 * delete, the JSON sent, the result and any error text.
 */
package com.ralvalor.pams.smcs.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;
import java.util.Date;

/**
 * 集中管控上报日志
 */
@Entity
@Table(name = "T_SMCS_REPORT_LOG")
public class ReportLog implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 6533957112339430559L;

	/** 日志ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 上报数据的ID */
	@Column(name = "data_id", length = 64)
	private String dataId;

	/** 数据类型：1人员，2单位，3应用，4安全卡，5应用状态 */
	@Column(name = "data_type", length = 2)
	private String dataType;

	/** 上报类型：1新增或修改，3删除 */
	@Column(name = "type", length = 2)
	private String type;

	/** 上报的数据（JSON） */
	@Lob
	@Column(name = "data")
	private String data;

	/** 上报结果：0成功，1失败 */
	@Column(name = "flag", length = 1)
	private String flag;

	/** 失败信息 */
	@Column(name = "error_info", length = 1024)
	private String errorInfo;

	/** 上报时间 */
	@Column(name = "report_date")
	private Date reportDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * Failure text must fit in 1024 characters; longer messages need trimming before the row is
	 * saved.
	 */
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public Date getReportDate() {
		return reportDate;
	}

	public void setReportDate(Date reportDate) {
		this.reportDate = reportDate;
	}
}
