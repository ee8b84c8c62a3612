/*
 * Maps one query parameter bound to a report in t_rptms_report_condition, holding which parameter
 * it is, whether it is required, how its value is matched, whether it is shown under an alias, and
 * its display position. Rows are reached through Report's condition list, which joins on the same
 * report_id column and orders them by seq.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 报表查询条件
 *
 */
@Entity
@Table(name = "t_rptms_report_condition")
public class ReportCondition implements Serializable {

	private static final long serialVersionUID = 6168827413087840072L;

  /**
   * 关系 ID
   */
  @Id
  @GeneratedValue(generator = "system-uuid")
  @GenericGenerator(
      name = "system-uuid",
      strategy = "uuid")
  @Column(
      name = "report_condition_id",
      length = 32)
  private String reportConditionId;

  /**
   * 报表 ID
   */
  @Column(name = "report_id", length = 32, nullable = false)
  private String reportId;

  /**
   * 查询参数 ID
   */
  @Column(
      name = "condition_id",
      length = 32,
      nullable = false)
  private String conditionId;

  /**
   * 查询参数是否必要:1-是/0-否/
   */
  @Column(
      name = "flag_required",
      length = 1,
      nullable = false)
  private String flagRequired;
  
  /**
   * 查询参数的条件类型（查询的条件）：0-全匹配/1-模糊匹配/2-左模糊/3-右模糊
   */
  @Column(
      name = "flag_condition",
      length = 1,
      nullable = false)
  private String flagCondition;
  
   /**
   * 查询参数做别名显示：1-是/0-否 /
   */
  @Column(
      name = "flag_condition_name",
      length = 1,
      nullable = false)
  private String flagConditionName;
  /**
   * 显示顺序
   */
  @Column(
      name = "seq",
      length = 5,
      nullable = false)
  private int seq;

  public String getReportConditionId() {
    return reportConditionId;
  }

  public void setReportConditionId(String reportConditionId) {
    this.reportConditionId = reportConditionId;
  }

  /**
   * Maps report_id as a plain non-nullable column, the same column Report's condition list uses as
   * its join key, so the value here must equal the owning report's id.
   */
  public String getReportId() {
    return reportId;
  }

  public void setReportId(String reportId) {
    this.reportId = reportId;
  }

  public String getConditionId() {
    return conditionId;
  }

  public void setConditionId(String conditionId) {
    this.conditionId = conditionId;
  }

  public String getFlagRequired() {
    return flagRequired;
  }

  public void setFlagRequired(String flagRequired) {
    this.flagRequired = flagRequired;
  }

  public String getFlagCondition() {
    return flagCondition;
  }

  public void setFlagCondition(String flagCondition) {
    this.flagCondition = flagCondition;
  }

  public String getFlagConditionName() {
    return flagConditionName;
  }

  public void setFlagConditionName(String flagConditionName) {
    this.flagConditionName = flagConditionName;
  }

  /**
   * Report sorts its condition list by this value. As a primitive int it is 0 until set, so unset
   * conditions share position 0 and their relative order is left to the database.
   */
  public int getSeq() {
    return seq;
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }
  
  
}
