/*
 * A news column, in the data posted to or read from the remote service. channelId may list several
 * categories, for example "3,7" for two. status uses 1 for enabled and 2 for disabled.
 * ignoreUnknown makes Jackson skip unlisted fields.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信栏目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnBean {

	/** 栏目ID */
	private String id;

	/** 栏目名称 */
	private String name;

	/** 所属分类ID，多个逗号分隔 */
	private String channelId;

	/** 资讯来源类型：1 采集，2 编辑 */
	private String newsSourceType;

	/** 封面图片UUID */
	private String imgUUID;

	/** 封面图片地址 */
	private String imgUrl;

	/** 状态：1 启用，2 停用 */
	private String status;

	/** 操作人ID */
	private String personId;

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

	public String getChannelId() {
		return channelId;
	}

	/**
	 * Comma-separated with no brackets, so one id is "3" and two are "3,7"; this setter stores the
	 * string without splitting it.
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getNewsSourceType() {
		return newsSourceType;
	}

	public void setNewsSourceType(String newsSourceType) {
		this.newsSourceType = newsSourceType;
	}

	public String getImgUUID() {
		return imgUUID;
	}

	public void setImgUUID(String imgUUID) {
		this.imgUUID = imgUUID;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
