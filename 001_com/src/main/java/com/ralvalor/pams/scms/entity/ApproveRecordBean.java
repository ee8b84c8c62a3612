/*
 * Persistent record of one approval step in a workflow, stored in table T_APPROVE_RECORD: the
 * approver's id and name, the workflow node and process instance it belongs to, the approval text,
 * when it happened and its result. The class only holds state through getters and setters, and
 * Hibernate fills in the id when the record is first inserted.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "T_APPROVE_RECORD")
public class ApproveRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Hibernate's uuid generator produces a 32-character hex string, which fits the length-32
	 * column; leave the id null on new records so the generator assigns it.
	 */
	@Id
	@GenericGenerator(name = "idGenerator", strategy = "uuid")
	@GeneratedValue(generator = "idGenerator")
	@Column(name = "ID",length = 32)
	private String id;
	
	@Column(name = "USERID",length = 32)
	private String userId;//用户ID		
	@Column(name = "USERNAME")
	private String userName;//用户姓名    
	@Column(name = "TASKDEFINITIONID")
	private String taskDefinitionId;//流程节点定义ID    
	@Column(name = "PROCESSINSTANCEID")
	private String processInstanceId;//流程实例ID
	/**
	 * The column holds at most 2000 characters, so longer approval text has to be shortened before
	 * saving.
	 */
	@Column(name = "APPROVECONTENT",length = 2000)
	private String approveContent;//审批正文
	/**
	 * TIMESTAMP keeps the time of day as well as the date, so approvals made on the same day can
	 * still be ordered by approval date.
	 */
	@Column(name = "APPROVEDATE")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approveDate;//审批日期
	@Column(name = "APPROVERESULT",length = 100)
	private String approveResult;//审批结果
	

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getApproveContent() {
		return approveContent;
	}

	public void setApproveContent(String approveContent) {
		this.approveContent = approveContent;
	}

	public Date getApproveDate() {
		return approveDate;
	}

	public void setApproveDate(Date approveDate) {
		this.approveDate = approveDate;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTaskDefinitionId() {
		return taskDefinitionId;
	}

	public void setTaskDefinitionId(String taskDefinitionId) {
		this.taskDefinitionId = taskDefinitionId;
	}

	public String getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(String approveResult) {
		this.approveResult = approveResult;
	}
	
}
