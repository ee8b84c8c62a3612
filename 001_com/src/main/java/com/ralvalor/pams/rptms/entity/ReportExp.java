/*
 * Maps one export format allowed for a report to t_rptms_report_exp, holding its own uuid key, the
 * owning report id and the export type string.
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
 * 导出形式信息实体类
 * 
 */
@Entity
@Table(name = "t_rptms_report_exp")
public class ReportExp  implements Serializable {
  private static final long serialVersionUID = 8029064959057503949L;

  /**
   * 报表导出形式ID
   */
  @Id
  @GeneratedValue(generator = "system-uuid")
  @GenericGenerator(
      name = "system-uuid",
      strategy = "uuid")
  @Column(name = "report_exp_id", length = 32)
  private String reportExpId;
  
  /**
   * 报表ID
   */
  @Column(name = "report_id", length = 32)
  private String reportId;

  /**
   * 导出文件类型 
   */
  @Column(name = "report_exp_type", length = 32)
  private String reportExpType;

  public String getReportExpId() {
    return reportExpId;
  }

  public void setReportExpId(String reportExpId) {
    this.reportExpId = reportExpId;
  }

  /**
   * Uses the report_id column that Report's export list joins on; Report sorts those entries by
   * the string from getReportExpType.
   */
  public String getReportId() {
    return reportId;
  }

  public void setReportId(String reportId) {
    this.reportId = reportId;
  }

  public String getReportExpType() {
    return reportExpType;
  }

  public void setReportExpType(String reportExpType) {
    this.reportExpType = reportExpType;
  }

}
