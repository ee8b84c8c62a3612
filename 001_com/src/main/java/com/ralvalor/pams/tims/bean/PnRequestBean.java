/*
 * Request body for the push service, naming the target terminals, the sending app and the message,
 * with two option flags that take "1". Jackson maps it by property name and ignores unknown keys.
 */
package com.ralvalor.pams.tims.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 推送服务的请求(推送给接收终端的消息)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PnRequestBean {

	/** 接收终端(IMEI或ICCID的MD5,逗号分隔) */
	private String to;

	/** 推送应用的appId */
	private String from;

	/** 标题 */
	private String title;

	/** 消息内容 */
	private String message;

	/** 离线缓存:1缓存 */
	private String cache;

	/** 单点:1单点 */
	private String single;

	/**
	 * to joins several terminal hashes with commas; for example, two terminals give "hashA,hashB".
	 */
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * cache and single are strings, and only the value "1" is described.
	 */
	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public String getSingle() {
		return single;
	}

	public void setSingle(String single) {
		this.single = single;
	}
}
