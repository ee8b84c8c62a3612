/*
 * Maps one card application in t_device_workflow and ties a workflow process instance to the
 * applicant, the person who created the request, and the person who last handled it and when. The
 * requested cards are loaded with it through the join table t_device_workflow_t_device, one link
 * row per card. Dates are kept as fixed-width text rather than Date values. The variables map
 * exists only in memory and is never written to the table.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.hibernate.annotations.GenericGenerator;

/**
 * 安全卡申请流程实体类
 */
@Entity
@Table(name = "t_device_workflow")
public class DeviceWorkflow implements Serializable {

	/**
	 * Serialization version id. Java serialization still carries the variables map, because only
	 * JPA treats that map as transient.
	 */
	private static final long serialVersionUID = 4347201379373618845L;

	/**
	 * 流程记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 流程实例 ID
	 */
	@Column(name = "process_instance_id", length = 64)
	private String processInstanceId;

	/**
	 * 申请人（持卡人）ID
	 */
	@Column(name = "apply_user_id", length = 32)
	private String applyUserId;

	/**
	 * 申请时间 yyyy-MM-dd HH:mm:ss
	 */
	@Column(name = "task_create_date", length = 19)
	private String createDate;

	/**
	 * 申请操作人 ID
	 */
	@Column(name = "task_create_user_id", length = 32)
	private String creatorId;

	/**
	 * 申请操作人姓名
	 */
	@Column(name = "task_create_user_name", length = 64)
	private String creatorName;

	/**
	 * 最后办理人 ID
	 */
	@Column(name = "operator_id", length = 32)
	private String operatorId;

	/**
	 * 最后办理人姓名
	 */
	@Column(name = "operator_name", length = 64)
	private String operatorName;

	/**
	 * 最后办理时间 yyyy-MM-dd HH:mm:ss
	 */
	@Column(name = "operator_date", length = 19)
	private String operatorDate;

	/**
	 * 申请的安全卡
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "t_device_workflow_t_device", joinColumns = @JoinColumn(name = "t_device_workflow_id"), inverseJoinColumns = @JoinColumn(name = "devicelist_id"))
	private List<Device> deviceList;

	/**
	 * 当前任务的流程变量
	 */
	@Transient
	private Map<String, Object> variables;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	/**
	 * The yyyy-MM-dd HH:mm:ss layout has 14 digits and 5 separators, exactly 19 characters. Every
	 * part is zero-padded, so comparing two such strings as text orders them by time.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * Nothing in this class keeps this value in step with operatorId and operatorName; callers
	 * must set all three together.
	 */
	public String getOperatorDate() {
		return operatorDate;
	}

	public void setOperatorDate(String operatorDate) {
		this.operatorDate = operatorDate;
	}

	/**
	 * Loaded eagerly whenever the workflow is read, so the cards are still available after the
	 * session closes. The list is built from link rows that pair t_device_workflow_id with
	 * devicelist_id.
	 */
	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	/**
	 * Not persisted and has no initializer, so a workflow reloaded from the database has a null
	 * map until this is called again.
	 */
	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
}
