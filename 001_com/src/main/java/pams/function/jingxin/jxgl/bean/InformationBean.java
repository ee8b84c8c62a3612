/*
 * A news item to create or edit, linked to a category and a column by numeric IDs and to the
 * operator by personId. Unlike sibling beans it has no ignoreUnknown annotation, so Jackson's
 * default for unknown properties applies if it is read from JSON.
 */
package pams.function.jingxin.jxgl.bean;

/**
 * 警信资讯
 */
public class InformationBean {

	/** 资讯ID */
	private Long id;

	/** 分类ID */
	private Long channelId;

	/** 栏目ID */
	private Long columnId;

	/** 标题 */
	private String title;

	/** 作者 */
	private String author;

	/** 正文 */
	private String content;

	/** 操作人ID */
	private String personId;

	public Long getId() {
		return id;
	}

	/**
	 * A null id leaves the item without an identifier; a Long allows null, which a primitive long
	 * would not.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public Long getColumnId() {
		return columnId;
	}

	public void setColumnId(Long columnId) {
		this.columnId = columnId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
