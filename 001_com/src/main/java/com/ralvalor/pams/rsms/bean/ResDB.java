package com.ralvalor.pams.rsms.bean;

import java.io.Serializable;

/**
 * 资源所在的数据库
 */
public class ResDB implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 数据库类型 */
	private String dbType;

	/** 数据库地址 */
	private String dbIp;

	/** 数据库端口 */
	private String dbPort;

	/** 数据库名(实例) */
	private String dbName;

	/** 数据库用户 */
	private String dbUser;

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbIp() {
		return dbIp;
	}

	public void setDbIp(String dbIp) {
		this.dbIp = dbIp;
	}

	public String getDbPort() {
		return dbPort;
	}

	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
}
