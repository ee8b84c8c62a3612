/*
 * Maps a scheduled generation of one report to t_rptms_report_timer, holding the timing (type,
 * cycle, cron text, start time), the output format, how the output is handled, an optional save
 * path and FTP entry, and an enabled state. Loading a timer also loads its report, its FTP entry
 * and its condition rows, and the report in turn loads its chart. Only the condition rows cascade
 * from the timer; the report and FTP entry are referenced, not saved with it. Two transient string
 * fields are never stored.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 报表生成定时器
 *
 */
@Entity
@Table(name = "t_rptms_report_timer")
public class ReportTimer implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * 自动生成报表ID
   */
  @Id
  @GeneratedValue(generator = "system-uuid")
  @GenericGenerator(
      name = "system-uuid",
      strategy = "uuid")
  @Column(name = "ID", length = 32)
  private String id;

  /**
   * 时间类型:/1-有规律的执行时间/2-是报表生成后的特定时段内执行
   */
  @Column(
      name = "timer_type",
      length = 1,
      nullable = false)
  private String timerType;

  /**
   * 定时器执行周期:(每日为02/每周为03/每月为04)
   */
  @Column(
      name = "execute_cycle",
      length = 2,
      nullable = true)
  private String executeCycle;
  
  /**
   * 表达式
   */
  @Column(
      name = "cron", 
      length = 40, 
      nullable = true)
  private String cron;

  /**
   * 开始时间，生成报表前，日期选择
   */
  @Column(name = "start_time", nullable = false)
  private Date startTime;


  /**
   * Not persisted, and nothing in this class converts it to or from startTime, so the two fields
   * can differ until a caller copies one into the other.
   */
  @Transient
  private String strStartTime;
  
  /**
   * 报表格式(excel,word,pdf)
   */
  @Column(
      name = "report_form",
      length = 10,
      nullable = false)
  private String reportForm;

  /**
   * 报表的处理方式(1-保存/2-发送到邮件/3-FTP下载)
   */
  @Column(
      name = "handle_type",
      length = 1,
      nullable = false)
  private String handleType;

  
  /**
   * 报表保存路径(若处理方式是1，该保存路径不为空) 
   */
  @Column(
      name = "save_location",
      length = 200)
  private String saveLocation = "" ;

  /**
   * FTP信息
   */
  @ManyToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "ftp_id")
  private FtpInfo ftpInfo; 

  /**
   * rptms_report的外键
   */
  @OneToOne(fetch = FetchType.EAGER)
  @JoinColumn(name = "report_id")
  private Report report;
  
  /**
   * 是否启用(1:启用/0:未启用)
   */
  @Column(
      name = "state",
      length = 1,
      nullable = false)
  private String state ;

  /**
   * 备注
   */
  @Column(name = "note",length = 200, nullable = true)
  private String note ;
  
  /**
   * 创建时间
   */
  @Column(name = "create_date", nullable = false)
  private Date createDate = new Date();
  
  /**
   * 创建人ID
   */
  @Column(name = "creator_id", length = 32, nullable = false)
  private String creatorId;
  
  /**
   * 定时器查询参数对应关系集合
   */
  @OneToMany(cascade = {CascadeType.ALL},fetch = FetchType.EAGER)
  @JoinColumn(name = "timer_id")
  private List<ReportTimerCondition> reportTimerConditionList = new ArrayList<ReportTimerCondition>();
  
  /**
   * Not persisted, so it is null whenever a timer is loaded from the database, and it has no tie
   * to reportTimerConditionList inside this class.
   */
  @Transient
  private String conditionValues;
  
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTimerType() {
    return timerType;
  }

  public void setTimerType(String timerType) {
    this.timerType = timerType;
  }

  public String getExecuteCycle() {
    return executeCycle;
  }

  public void setExecuteCycle(String executeCycle) {
    this.executeCycle = executeCycle;
  }

  public String getCron() {
    return cron;
  }

  public void setCron(String cron) {
    this.cron = cron;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public String getReportForm() {
    return reportForm;
  }

  public void setReportForm(String reportForm) {
    this.reportForm = reportForm;
  }

  public String getHandleType() {
    return handleType;
  }

  public void setHandleType(String handleType) {
    this.handleType = handleType;
  }

  /**
   * Many timers may share one FTP entry; it is loaded with the timer and not cascaded, so it must
   * exist before the timer is saved.
   */
  public FtpInfo getFtpInfo() {
    return ftpInfo;
  }

  public void setFtpInfo(FtpInfo ftpInfo) {
    this.ftpInfo = ftpInfo;
  }

  /**
   * Owning one-to-one link written through report_id without cascade, so the report must already
   * be saved; loading the timer also loads the report and, through it, the chart.
   */
  public Report getReport() {
    return report;
  }

  public void setReport(Report report) {
    this.report = report;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /**
   * Set to the construction time by default; a loaded timer carries the stored value.
   */
  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public String getCreatorId() {
    return creatorId;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  /**
   * Starts as an empty list, so callers can add to it without a null check. Rows are linked by a
   * timer_id column in the condition table and are saved, merged and removed with the timer.
   */
  public List<ReportTimerCondition> getReportTimerConditionList() {
    return reportTimerConditionList;
  }

  /**
   * Passing null replaces the empty default, and later callers of getReportTimerConditionList then
   * get null.
   */
  public void setReportTimerConditionList(
      List<ReportTimerCondition> reportTimerConditionList) {
    this.reportTimerConditionList = reportTimerConditionList;
  }

  public String getStrStartTime() {
    return strStartTime;
  }

  public void setStrStartTime(String strStartTime) {
    this.strStartTime = strStartTime;
  }

  /**
   * Defaults to an empty string rather than null, so a timer that never sets a path stores an
   * empty value in save_location.
   */
  public String getSaveLocation() {
    return saveLocation;
  }

  public void setSaveLocation(String saveLocation) {
    this.saveLocation = saveLocation;
  }

  public String getConditionValues() {
    return conditionValues;
  }

  public void setConditionValues(String conditionValues) {
    this.conditionValues = conditionValues;
  }
  
}
