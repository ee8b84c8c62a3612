/*
 * Article returned when viewing a news item. ignoreUnknown lets Jackson skip response fields not
 * declared here instead of failing. createTime is epoch milliseconds held in a nullable Long, so a
 * missing value stays null and does not become 0.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信资讯文章(查看资讯接口的 result)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleBean {

	/** 资讯ID */
	private Long id;

	/** 标题 */
	private String title;

	/** 作者 */
	private String author;

	/** 正文 */
	private String content;

	/** 创建时间(毫秒) */
	private Long createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
