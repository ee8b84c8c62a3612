/*
 * Maps one row of T_APP_USE_AREA, which grants one application to one target such as a unit or a
 * person. The type column tells which kind of id areaId holds.
 */
package com.ralvalor.pams.smcs.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;

/**
 * 应用授权范围：应用授权给的单位、人员等
 */
@Entity
@Table(name = "T_APP_USE_AREA")
public class AppUserArea implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 1452838417403727762L;

	/** 授权ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 应用ID */
	@Column(name = "app_id", length = 64)
	private String appId;

	/** 授权对象ID（单位、人员等） */
	@Column(name = "area_id", length = 64)
	private String areaId;

	/** 授权对象类型：dep单位，person人员等 */
	@Column(name = "type", length = 16)
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAreaId() {
		return areaId;
	}

	/**
	 * Set type together with areaId. The same id text cannot be read without knowing whether it
	 * names a unit or a person.
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
