/*
 * Maps a person entry held for review to table t_person_tmp, one column per field, each with a
 * fixed length. The id is a 32-character UUID string that Hibernate's uuid generator fills in on
 * save. approvalState, opinion and creatorId track the entry through review, and the state is a
 * single-character column. Unit and submitter are stored only as ID strings, not as mapped
 * associations. The accessors just copy values; neither column lengths nor dictionary codes are
 * checked here.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 预录入警员信息实体类，审批通过后转为正式人员
 *
 */
@Entity
@Table(name = "t_person_tmp")
public class PersonTmp implements Serializable {

	/**
	 * Fixed serial version: serialized entities stay readable across recompiles only while this
	 * number is unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = -2718304459160235571L;

	/**
	 * 预录入 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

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
	 * 性别（字典 sex）
	 */
	@Column(name = "sex", length = 8)
	private String sex;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 人员类型（字典 PERSON_TYPE）
	 */
	@Column(name = "person_type", length = 8)
	private String personType;

	/**
	 * 警种（字典 2012）
	 */
	@Column(name = "police", length = 32)
	private String police;

	/**
	 * 警衔/职务（字典 2011）
	 */
	@Column(name = "position", length = 32)
	private String position;

	/**
	 * 手机号，多个以逗号分隔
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
	 * 办公电话
	 */
	@Column(name = "office_phone", length = 64)
	private String officePhone;

	/**
	 * 所属单位 ID
	 */
	@Column(name = "dep_id", length = 32)
	private String depId;

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 附件路径
	 */
	@Column(name = "file_path1", length = 256)
	private String filePath1;

	/**
	 * 审批状态.0: 待审批;1: 通过;2: 退回
	 */
	@Column(name = "approval_state", length = 1)
	private String approvalState;

	/**
	 * 审批意见
	 */
	@Column(name = "opinion", length = 512)
	private String opinion;

	/**
	 * 提交人 ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creatorId;

	/**
	 * id is null on a new object; the uuid generator sets it when the session saves the entity.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * mobile is one column of up to 256 characters holding all of the entry's numbers in one
	 * string. The three other phone fields below each have their own 64-character column.
	 */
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

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * orderField is a boxed Long, so an unset order is stored as null rather than zero.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	/**
	 * Only the attachment's path is kept, in a 256-character column; the file content is not part
	 * of this entity.
	 */
	public String getFilePath1() {
		return filePath1;
	}

	public void setFilePath1(String filePath1) {
		this.filePath1 = filePath1;
	}

	/**
	 * approvalState maps to a one-character column, so only single-character codes fit. The setter
	 * accepts any string, and keeping the value in range is up to callers.
	 */
	public String getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(String approvalState) {
		this.approvalState = approvalState;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	/**
	 * creatorId stores only the submitter's ID as a string, not a mapped association, so loading
	 * this entity does not load the user.
	 */
	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

}
