/*
 * Maps one report definition to the t_rptms_reports table, covering the SQL it runs, the codes and
 * display names of its result columns, script snippets, a pagination flag and a delete flag. The
 * report owns two ordered child lists, query conditions and export formats. Each list is linked
 * through a report_id foreign key column in the child table. The report is the non-owning side of
 * a one-to-one link to a chart. Every relation cascades all operations, so persisting, merging or
 * removing a report does the same to its conditions, export entries and chart.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OrderBy;

/**
 * 报表信息实体类
 *
 */
@Entity
@Table(name = "t_rptms_reports")
public class Report implements Serializable {

	private static final long serialVersionUID = 6044460405110330485L;

  /**
   * 报表 ID
   */
  @Id
  @GeneratedValue(generator = "system-uuid")
  @GenericGenerator(
      name = "system-uuid",
      strategy = "uuid")
  @Column(name = "report_id", length = 32)
  private String reportId;
  
  /**
   * 数据源 ID
   */
  @Column(name = "datasource_id", length = 32)
  private String datasourceId = "1";
  
  /**
   * 报表文件 ID
   */
  @Column(name = "report_file_id", length = 32)
  private String reportFileId;
  
  /**
   * 报表类型.01: 单行报表;02: 多行报表
   */
  @Column(name = "report_type", length = 32, nullable = false)
  private String reportType;

  /**
   * 报表名称
   */
  @Column(name = "report_name", length = 64, nullable = false)
  private String reportName;

  /**
   * 报表 SQL 语句
   */
  @Column(name = "report_sql", length = 1200, nullable = false)
  private String reportSql;
  
  /**
   * 查询结果字段
   */
  @Column(name = "column_code", length = 1200)
  private String columnCode;
  
  /**
   * 查询结果字段名称
   */
  @Column(name = "column_name", length = 1200)
  private String columnName;

  /**
   * 追加的 js 代码
   */
  @Column(name = "report_appends_js", length = 1200)
  private String reportAppendJs;
  
  /**
   * 初始化方法
   */
  @Column(name = "report_init_js", length = 1200)
  private String reportInitJs;
  
  /**
   * 是否分页
   */
  @Column(name = "flag_pagination", length = 1, nullable = false)
  private String flagPagination;

  /**
   * 备注
   */
  @Column(name = "note", length = 1200)
  private String note;

  /**
   * 删除标识
   */
  @Column(name = "flag", length = 1, nullable = false)
  private String flag = "0";

  /**
   * 创建人ID
   */
  @Column(name = "creator_id", length = 32, nullable = false)
  private String creatorId;
  
  /**
   * 创建时间
   */
  @Column(name = "create_date", nullable = false)
  private Date createDate = new Date();
  
  /**
   * Unidirectional one-to-many: the report_id column lives in the condition table and is filled
   * from this side. The Hibernate clause sorts rows by seq when the list is loaded, so seq 1 comes
   * before seq 3. Elements added in memory keep their insertion order until the next load. No
   * fetch type is given, so the list loads lazily.
   */
  @OneToMany(cascade={ CascadeType.ALL })
  @JoinColumn(name = "report_id")
  @OrderBy(clause = "seq")
  private List<ReportCondition> conditionList;
  
  /**
   * Linked the same way as conditionList, but sorted by the report_exp_type string, so entries
   * come back in the text order of their export type.
   */
  @OneToMany(cascade={ CascadeType.ALL })
  @JoinColumn(name = "report_id")
  @OrderBy(clause = "report_exp_type")
  private List<ReportExp> expFileList;
  
  /**
   * Inverse side: the foreign key is the report_id column held by ReportChart. This link is stored
   * only when the chart's report field points to this report, and setting this field alone writes
   * nothing. The chart is loaded together with the report.
   */
  @OneToOne(mappedBy = "report", cascade = { CascadeType.ALL },
      fetch = FetchType.EAGER)
  private ReportChart reportChart;
  
  public String getReportId() {
    return reportId;
  }

  public void setReportId(String reportId) {
    this.reportId = reportId;
  }

  public String getReportType() {
    return reportType;
  }

  public void setReportType(String reportType) {
    this.reportType = reportType;
  }

  public String getReportName() {
    return reportName;
  }

  public void setReportName(String reportName) {
    this.reportName = reportName;
  }

  public String getReportSql() {
    return reportSql;
  }

  /**
   * The column is non-nullable and holds at most 1200 characters, so a missing or longer statement
   * cannot be stored as it is.
   */
  public void setReportSql(String reportSql) {
    this.reportSql = reportSql;
  }

  public String getColumnCode() {
    return columnCode;
  }

  public void setColumnCode(String columnCode) {
    this.columnCode = columnCode;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public String getReportAppendJs() {
    return reportAppendJs;
  }

  public void setReportAppendJs(String reportAppendJs) {
    this.reportAppendJs = reportAppendJs;
  }

  public String getReportInitJs() {
    return reportInitJs;
  }

  public void setReportInitJs(String reportInitJs) {
    this.reportInitJs = reportInitJs;
  }

  public String getFlagPagination() {
    return flagPagination;
  }

  public void setFlagPagination(String flagPagination) {
    this.flagPagination = flagPagination;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /**
   * New instances start at "0" from the field initialiser, and the column is declared
   * non-nullable.
   */
  public String getFlag() {
    return flag;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public List<ReportCondition> getConditionList() {
    return conditionList;
  }

  /**
   * Keeps the given list object itself; through cascade ALL, the conditions in it are saved with
   * the report and get their report_id from this mapping.
   */
  public void setConditionList(List<ReportCondition> conditionList) {
    this.conditionList = conditionList;
  }

  public List<ReportExp> getExpFileList() {
    return expFileList;
  }

  public void setExpFileList(List<ReportExp> expFileList) {
    this.expFileList = expFileList;
  }

  public String getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  /**
   * Defaults to the moment the object was constructed; an entity loaded from the database holds
   * the stored value instead.
   */
  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  /**
   * A new report points to data source "1" unless this is changed before saving.
   */
  public String getDatasourceId() {
    return datasourceId;
  }

  public void setDatasourceId(String datasourceId) {
    this.datasourceId = datasourceId;
  }

  public String getReportFileId() {
    return reportFileId;
  }

  public void setReportFileId(String reportFileId) {
    this.reportFileId = reportFileId;
  }

  public ReportChart getReportChart() {
    return reportChart;
  }

  public void setReportChart(ReportChart reportChart) {
    this.reportChart = reportChart;
  }

}
