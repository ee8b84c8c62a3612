/*
 * Plain holder for one related-query entry of a reply, keyed by a node number and naming a related
 * table with its condition and data source. All six fields are Strings exposed through unchecked
 * getters and setters. Even the alert flag is text rather than a boolean, and every field starts
 * null.
 */
package com.ralvalor.pams.report.entity;

public class RelatedQuery {
    private String nodeNumber;// 节点
    private String requestType;// 查询种类
    private String relateName;// 相关表名称
    private String relateContion;// 查询条件
    private String dataSource;// 数据源
    private String alertInfo;// 是否提示框

    public String getNodeNumber() {
        return nodeNumber;
    }

    public void setNodeNumber(String nodeNumber) {
        this.nodeNumber = nodeNumber;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public String getRelateContion() {
        return relateContion;
    }

    public void setRelateContion(String relateContion) {
        this.relateContion = relateContion;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getAlertInfo() {
        return alertInfo;
    }

    public void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }

}
