/*
 * Maps one history row in table t_bims_person_edit, holding a person's values from before an edit
 * plus who edited it and when. Besides the unit ID, each row also keeps the unit code and name as
 * plain columns. person_id is mapped with insertable and updatable false, so Hibernate never
 * writes that column from this field. editDate and timestamp are both set when the object is
 * constructed, so a new row is stamped without extra calls.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员修改历史：修改前的人员信息，person_id 由 Person.personUpdatedList 维护
 *
 */
@Entity
@Table(name = "t_bims_person_edit")
public class PersonUpdated implements Serializable {

	/**
	 * Fixed serial version: serialized history rows stay readable across recompiles only while
	 * this number is unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = 3894620187736251906L;

	/**
	 * 历史记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 人员 ID
	 */
	@Column(name = "person_id", length = 32, insertable = false, updatable = false)
	private String personId;

	/**
	 * 警号
	 */
	@Column(name = "code", length = 32)
	private String code;

	/**
	 * 姓名
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 性别
	 */
	@Column(name = "sex", length = 8)
	private String sex;

	/**
	 * 警衔/职务
	 */
	@Column(name = "position", length = 32)
	private String position;

	/**
	 * 手工录入的职务
	 */
	@Column(name = "position_input", length = 128)
	private String positionInput;

	/**
	 * 人员类型
	 */
	@Column(name = "person_type", length = 8)
	private String personType;

	/**
	 * 手机号
	 */
	@Column(name = "mobile", length = 256)
	private String mobile;

	/**
	 * 彩信手机号
	 */
	@Column(name = "mobile_multimedia_message", length = 64)
	private String mobileMultimediaMessage;

	/**
	 * 个人手机号
	 */
	@Column(name = "mobile_personal", length = 64)
	private String mobilePersonal;

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 所属单位 ID
	 */
	@Column(name = "dep_id", length = 32)
	private String departmnetId;

	/**
	 * 所属单位代码
	 */
	@Column(name = "dep_code", length = 32)
	private String depCode;

	/**
	 * 所属单位名称
	 */
	@Column(name = "dep_name", length = 128)
	private String depName;

	/**
	 * 修改人 ID
	 */
	@Column(name = "editor_id", length = 32)
	private String editorId;

	/**
	 * 修改时间
	 */
	@Column(name = "edit_date")
	private Date editDate = new Date();

	/**
	 * 修改时间（毫秒），同步用
	 */
	@Column(name = "n_last_update_time", nullable = false)
	private long timestamp = System.currentTimeMillis();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * personId is filled when Hibernate loads the row. setPersonId changes only the Java object,
	 * because the column is neither inserted nor updated from this field.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * positionInput holds hand-entered position text beside the coded position, in a wider
	 * 128-character column.
	 */
	public String getPositionInput() {
		return positionInput;
	}

	public void setPositionInput(String positionInput) {
		this.positionInput = positionInput;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileMultimediaMessage() {
		return mobileMultimediaMessage;
	}

	public void setMobileMultimediaMessage(String mobileMultimediaMessage) {
		this.mobileMultimediaMessage = mobileMultimediaMessage;
	}

	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}

	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	/**
	 * The unit ID accessors keep the departmnetId spelling, which is the bean property name.
	 * Renaming it means changing every caller and any HQL that uses this property.
	 */
	public String getDepartmnetId() {
		return departmnetId;
	}

	public void setDepartmnetId(String departmnetId) {
		this.departmnetId = departmnetId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getEditorId() {
		return editorId;
	}

	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}

	/**
	 * editDate starts as the moment the object was constructed, not the moment it is saved; set it
	 * explicitly when the edit happened at another time.
	 */
	public Date getEditDate() {
		return editDate;
	}

	public void setEditDate(Date editDate) {
		this.editDate = editDate;
	}

	/**
	 * timestamp holds the construction time in milliseconds since the epoch, read by its own call
	 * right after editDate, so the two can differ by a few milliseconds. It is a primitive long on
	 * a non-null column, so it is never null. Changing editDate through its setter does not update
	 * it.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
