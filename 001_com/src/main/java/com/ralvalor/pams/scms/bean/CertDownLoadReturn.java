/*
 * Carries the result of an offline certificate download query: a text status flag with an error
 * message, the holder's identity details, and whether the offline certificate file exists.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 离线证书下载查询结果
 */
public class CertDownLoadReturn {

	/**
	 * 结果标志：0 成功，1 失败
	 */
	private String flag;

	/**
	 * 失败信息
	 */
	private String msg;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 单位名称
	 */
	private String depname;

	/**
	 * 身份证号
	 */
	private String identifier;

	/**
	 * 警种
	 */
	private String police;

	/**
	 * 离线证书文件是否已生成
	 */
	private boolean certExist;

	/**
	 * The flag is kept as text, so callers compare strings such as "0" rather than numbers.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * code and identifier are plain strings, and nothing here checks their format.
	 */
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

	public String getDepname() {
		return depname;
	}

	public void setDepname(String depname) {
		this.depname = depname;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	/**
	 * certExist is a primitive boolean, so it reads false until setCertExist is called.
	 */
	public boolean isCertExist() {
		return certExist;
	}

	public void setCertExist(boolean certExist) {
		this.certExist = certExist;
	}
}
