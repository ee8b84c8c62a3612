/*
 * JPA entity for a report datasource, stored in t_rptms_datasource under the entity name
 * DataSource, so JPQL must refer to it as DataSource rather than by the class name. Its
 * 32-character UUID key, generated by Hibernate, is the value Condition rows hold in datasourceId.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 报表数据源实体类(数据源 ID 即 DatabaseContextHolder 切换数据库所用的标识)
 */
@Entity(name = "DataSource")
@Table(name = "t_rptms_datasource")
public class Datasource implements Serializable {

	private static final long serialVersionUID = 3187465532904756113L;

	/**
	 * 数据源 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "datasource_id", length = 32)
	private String datasourceId;

	/**
	 * 数据源名称
	 */
	@Column(name = "datasource_name", length = 64, nullable = false)
	private String datasourceName;

	/**
	 * 数据源类型(代码类型 datasourceType)
	 */
	@Column(name = "datasource_type", length = 2)
	private String datasourceType;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date", nullable = false)
	private Date createDate = new Date();

	public String getDatasourceId() {
		return datasourceId;
	}

	/**
	 * The uuid generator fills this when a new entity is saved.
	 */
	public void setDatasourceId(String datasourceId) {
		this.datasourceId = datasourceId;
	}

	public String getDatasourceName() {
		return datasourceName;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	public String getDatasourceType() {
		return datasourceType;
	}

	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Defaults to the time the object is constructed. The column is declared not null.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
