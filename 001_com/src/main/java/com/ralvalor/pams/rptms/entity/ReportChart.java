/*
 * Maps the chart settings attached to one report to t_rptms_report_chart, covering a title and
 * style code, the result columns used for categories, values and percentages with their display
 * names, a chart-button switch and a sub-report URL. This class owns the one-to-one link to Report
 * through its report_id column, and Report mirrors it with mappedBy. Operations cascade from
 * either side to the other. The back-reference is hidden from JSON, so a report and its chart
 * serialize without looping.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 报表图表信息实体类 
 * 
 */
@Entity
@Table(name = "t_rptms_report_chart")
public class ReportChart implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * 主键ID
   */
  @Id
  @GeneratedValue(generator = "system-uuid")
  @GenericGenerator(
      name = "system-uuid",
      strategy = "uuid")
  @Column(name = "id", length = 32)
  private String id;

  /**
   * 图标题
   */
  @Column(name = "title", length = 32)
  private String title;

  /**
   * 图标样式：1-饼状图/2-折线图/3-柱状图/4-环形图/5-柱状图（水平）
   */
  @Column(name = "chart_type", length = 1)
  private String chartType;

  /**
   * 横/纵坐标代码字段
   */
  @Column(name = "category_column_name", length = 32)
  private String categoryColumnName;

  /**
   * 横/纵坐标表中显示字段
   */
  @Column(name = "value_column_name", length = 32)
  private String valueColumnName;

  /**
   * 横/纵坐标表中显示字段名称
   */
  @Column(name = "category_name", length = 256)
  private String categoryName;

  /**
   * 横/纵坐标表中显示字段名称
   */
  @Column(name = "value_name", length = 256)
  private String valueName;
  
  /**
   * 横/纵坐标表中显示字段
   */
  @Column(name = "percentage_value_column_name", length = 256)
  private String percentageValueColumnName;

  /**
   * 横/纵坐标表中显示字段名称
   */
  @Column(name = "percentage_value_name", length = 256)
  private String percentageValueName;
  
  /**
   * 报表显示中，是否显示生成图表按钮：whether(1)
   */
  @Column(name = "show_chart_button", length = 256)
  private String showChartButton ;
  
  /**
   * 子报表URL
   */
  @Column(name = "subreport_url", length = 256)
  private String subReportURL ;
  
  @JsonIgnore
  @OneToOne(cascade = { CascadeType.ALL })
  @JoinColumn(name = "report_id")
  private Report report;

  /**
   * Holds the 32-character key generated by the uuid strategy on first save, and is null before
   * then.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getChartType() {
    return chartType;
  }

  /**
   * The column length is 1, so only a single-character style code fits.
   */
  public void setChartType(String chartType) {
    this.chartType = chartType;
  }

  public String getCategoryColumnName() {
    return categoryColumnName;
  }

  public void setCategoryColumnName(String categoryColumnName) {
    this.categoryColumnName = categoryColumnName;
  }

  public String getValueColumnName() {
    return valueColumnName;
  }

  public void setValueColumnName(String valueColumnName) {
    this.valueColumnName = valueColumnName;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getValueName() {
    return valueName;
  }

  public void setValueName(String valueName) {
    this.valueName = valueName;
  }

  public Report getReport() {
    return report;
  }

  /**
   * Only this setter changes the stored link; Report.setReportChart on its own has no effect on
   * report_id.
   */
  public void setReport(Report report) {
    this.report = report;
  }

  public String getPercentageValueColumnName() {
    return percentageValueColumnName;
  }

  public void setPercentageValueColumnName(String percentageValueColumnName) {
    this.percentageValueColumnName = percentageValueColumnName;
  }

  public String getPercentageValueName() {
    return percentageValueName;
  }

  public void setPercentageValueName(String percentageValueName) {
    this.percentageValueName = percentageValueName;
  }

  public String getShowChartButton() {
    return showChartButton;
  }

  public void setShowChartButton(String showChartButton) {
    this.showChartButton = showChartButton;
  }

  public String getSubReportURL() {
    return subReportURL;
  }

  public void setSubReportURL(String subReportURL) {
    this.subReportURL = subReportURL;
  }
  
}
