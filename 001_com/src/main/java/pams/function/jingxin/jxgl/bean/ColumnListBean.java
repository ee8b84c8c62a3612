/*
 * Both the filter for a paged column list and the shape of each row, adding column fields to the
 * inherited PageInfo members. As a filter, a channelId of 0 or a status of 0 or empty means no
 * restriction on that field.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信栏目列表查询条件及列表行
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ColumnListBean extends PageInfo {

	/** 栏目ID */
	private String id;

	/** 栏目名称 */
	private String name;

	/** 分类ID，0 为全部 */
	private String channelId;

	/** 资讯来源类型 */
	private String newsSourceType;

	/** 状态：1 启用，2 停用；查询时 0 或空为全部 */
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

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getNewsSourceType() {
		return newsSourceType;
	}

	public void setNewsSourceType(String newsSourceType) {
		this.newsSourceType = newsSourceType;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * In a query, "0" or empty asks for every status; in a row, the value is 1 or 2.
	 */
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
