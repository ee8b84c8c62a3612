/*
 * Records one push-message delivery in table t_msgpush, one row per receiver. Sender and receiver
 * are many-to-one links to Person through the sender and receiver columns. Several rows from one
 * send can therefore share the same title, message and sender while each points to a different
 * receiver. appName is transient: it is never saved and stays null on a loaded record until the
 * caller sets it.
 */
package com.ralvalor.pams.tims.entity;

import com.ralvalor.pams.bims.entity.Person;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.hibernate.annotations.GenericGenerator;

/**
 * 消息推送记录(每个接收人一条)
 */
@Entity
@Table(name = "t_msgpush")
public class MsgPush implements Serializable {

	private static final long serialVersionUID = 8926384057410395530L;

	/** 记录ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 推送应用的appId(字典pn_appId) */
	@Column(name = "app_id", length = 64)
	private String appId;

	/** 推送应用名称 */
	@Transient
	private String appName;

	/** 标题 */
	@Column(name = "title", length = 200)
	private String title;

	/** 消息内容 */
	@Column(name = "message", length = 2000)
	private String message;

	/** 离线缓存:1缓存 */
	@Column(name = "cache", length = 2)
	private String cache;

	/** 单点:1单点 */
	@Column(name = "single", length = 2)
	private String single;

	/** 发送时间 */
	@Column(name = "senddate")
	private Date senddate;

	/** 发送人 */
	@ManyToOne
	@JoinColumn(name = "sender")
	private Person sender;

	/** 接收人 */
	@ManyToOne
	@JoinColumn(name = "receiver")
	private Person receiver;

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

	/**
	 * Not persisted. It returns only what was set on this same object, so it is null right after
	 * loading.
	 */
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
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
	 * A two-character text flag where "1" turns offline caching on. Compare it as a String, not as
	 * a number.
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

	public Date getSenddate() {
		return senddate;
	}

	public void setSenddate(Date senddate) {
		this.senddate = senddate;
	}

	/**
	 * ManyToOne fetches eagerly by JPA default, so loading a record also loads the sender Person,
	 * and the same holds for the receiver.
	 */
	public Person getSender() {
		return sender;
	}

	public void setSender(Person sender) {
		this.sender = sender;
	}

	public Person getReceiver() {
		return receiver;
	}

	public void setReceiver(Person receiver) {
		this.receiver = receiver;
	}
}
