/*
 * JPA entity for a reusable report query condition, mapped to t_rptms_condition with a
 * 32-character UUID key that Hibernate generates on save. The show ID serves as the page input's
 * id and name and as the $P{} parameter in a report's SQL, so renaming it affects both. The type
 * code and data origin decide how conditionData is read: as JSON, as SQL run against the
 * datasource named by datasourceId, or as a code type.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 报表查询条件实体类
 */
@Entity
@Table(name = "t_rptms_condition")
public class Condition implements Serializable {

	private static final long serialVersionUID = -2215893720391553418L;

	/**
	 * 条件 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "condition_id", length = 32)
	private String conditionId;

	/**
	 * 条件显示 ID(页面 input/select 的 id 和 name,报表 SQL 中的 $P{参数})
	 */
	@Column(name = "condition_show_id", length = 64, nullable = false)
	private String conditionShowId;

	/**
	 * 条件名称
	 */
	@Column(name = "condition_name", length = 64, nullable = false)
	private String conditionName;

	/**
	 * 条件类型(代码类型 conditionType):2、3-下拉框,4-日期,7-单位,8-通用代码...
	 */
	@Column(name = "condition_type", length = 2, nullable = false)
	private String conditionType;

	/**
	 * 数据来源:1-JSON 数据;2-SQL 取值
	 */
	@Column(name = "data_origin_code", length = 1)
	private String dataOriginCode;

	/**
	 * 数据源 ID(SQL 取值时使用)
	 */
	@Column(name = "datasource_id", length = 32)
	private String datasourceId;

	/**
	 * 条件数据(JSON 串或 SQL 语句,通用代码时为代码类型)
	 */
	@Column(name = "condition_data", length = 2000)
	private String conditionData;

	/**
	 * 默认值(日期类型 SQL 取值时为 SQL 语句)
	 */
	@Column(name = "default_value", length = 1200)
	private String defaultValue;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 1200)
	private String note;

	/**
	 * 创建人ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creatorId;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date", nullable = false)
	private Date createDate = new Date();

	public String getConditionId() {
		return conditionId;
	}

	/**
	 * The uuid generator fills this when a new entity is saved.
	 */
	public void setConditionId(String conditionId) {
		this.conditionId = conditionId;
	}

	public String getConditionShowId() {
		return conditionShowId;
	}

	/**
	 * The column is 64 characters long and declared not null, so a value must be set before
	 * saving.
	 */
	public void setConditionShowId(String conditionShowId) {
		this.conditionShowId = conditionShowId;
	}

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getConditionType() {
		return conditionType;
	}

	/**
	 * Stored in a 2-character column, with values taken from the conditionType code list.
	 */
	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getDataOriginCode() {
		return dataOriginCode;
	}

	public void setDataOriginCode(String dataOriginCode) {
		this.dataOriginCode = dataOriginCode;
	}

	public String getDatasourceId() {
		return datasourceId;
	}

	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public String getConditionData() {
		return conditionData;
	}

	/**
	 * Capped at 2000 characters, so long SQL or JSON must fit within that limit.
	 */
	public void setConditionData(String conditionData) {
		this.conditionData = conditionData;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * For date conditions fed by SQL this holds a query rather than a literal date, so readers
	 * must check the data origin before using it.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Defaults to the moment the object is constructed, not the moment it is saved; rows loaded
	 * from the database carry the stored value.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
