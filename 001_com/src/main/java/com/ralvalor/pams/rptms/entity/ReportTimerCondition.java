/*
 * JPA entity holding one saved parameter value for a timed report, linked many-to-one to its
 * ReportTimer through timer_id. Each row names the parameter by the condition's show ID and marks
 * the value either as used directly or as SQL whose result supplies the value.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 定时报表的查询参数值
 */
@Entity
@Table(name = "t_rptms_report_timer_condition")
public class ReportTimerCondition implements Serializable {

	private static final long serialVersionUID = 4420163364581837763L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 所属定时报表
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "timer_id")
	private ReportTimer reportTimer;

	/**
	 * 参数值类型:normal-直接取值;sql-执行 SQL 取值(日期)
	 */
	@Column(name = "type", length = 10)
	private String type;

	/**
	 * 参数的 ID 和 name(条件显示 ID)
	 */
	@Column(name = "condition_id_and_name", length = 64)
	private String conditionIdAndName;

	/**
	 * 参数值,无值时为 NULL
	 */
	@Column(name = "condition_value", length = 1200)
	private String conditionValue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ReportTimer getReportTimer() {
		return reportTimer;
	}

	/**
	 * This is the owning side of the link, so setting it writes timer_id. It is left out of JSON
	 * output.
	 */
	public void setReportTimer(ReportTimer reportTimer) {
		this.reportTimer = reportTimer;
	}

	public String getType() {
		return type;
	}

	/**
	 * Expects "normal" or "sql"; nothing here checks the value.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getConditionIdAndName() {
		return conditionIdAndName;
	}

	/**
	 * Must match a Condition show ID, which is also the $P{} name in the report SQL.
	 */
	public void setConditionIdAndName(String conditionIdAndName) {
		this.conditionIdAndName = conditionIdAndName;
	}

	public String getConditionValue() {
		return conditionValue;
	}

	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}
}
