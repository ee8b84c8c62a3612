/*
 * Carries one pending approval task for display: the application record and its holder, plus the
 * workflow task's ID, name, definition key and assignee. Every value, the creation time included,
 * is a plain string filled by a setter, and the class does no formatting or lookup of its own.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 安全卡审批待办任务
 */
public class TaskListBean {

	/**
	 * 申请流程记录 ID
	 */
	private String id;

	/**
	 * 持卡人姓名
	 */
	private String name;

	/**
	 * 持卡人警号
	 */
	private String code;

	/**
	 * 申请时间
	 */
	private String createtime;

	/**
	 * 申请操作人 ID
	 */
	private String creatorid;

	/**
	 * 最后办理人
	 */
	private String operatorname;

	/**
	 * 持卡人单位
	 */
	private String deptname;

	/**
	 * 流程实例 ID
	 */
	private String processInstanceId;

	/**
	 * 持卡人 ID
	 */
	private String personId;

	/**
	 * 人员类型
	 */
	private String personType;

	/**
	 * 人员类型名称
	 */
	private String personTypeName;

	/**
	 * 任务 ID
	 */
	private String taskid;

	/**
	 * 任务名称
	 */
	private String taskname;

	/**
	 * 任务定义 key
	 */
	private String taskdefkey;

	/**
	 * 任务办理人
	 */
	private String assignee;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * createtime is text, so its date format comes from whoever fills it, not from this class.
	 */
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	/**
	 * processInstanceId and taskid are stored independently, and nothing here checks that the task
	 * belongs to the instance.
	 */
	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * personTypeName holds the display name next to the personType code; the two are set
	 * separately and are not kept in step here.
	 */
	public String getPersonTypeName() {
		return personTypeName;
	}

	public void setPersonTypeName(String personTypeName) {
		this.personTypeName = personTypeName;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getTaskdefkey() {
		return taskdefkey;
	}

	public void setTaskdefkey(String taskdefkey) {
		this.taskdefkey = taskdefkey;
	}

	/**
	 * assignee is null until set, and the getter returns whatever was last stored.
	 */
	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
}
