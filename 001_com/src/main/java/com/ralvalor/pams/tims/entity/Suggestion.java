/*
 * JPA entity for a suggestion in table t_wtyj_fk, mapped at field level. The reporter is a lazily
 * loaded Person, and the replies are an ordered list of SuggestionFeedBack. The Person link is
 * kept out of JSON, and the reporter's name is exposed instead through a derived getter.
 */
package com.ralvalor.pams.tims.entity;

import com.ralvalor.pams.bims.entity.Person;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.springframework.format.annotation.DateTimeFormat;

/***
 * 文体意见实体
 * @className Suggestion
 *
 */
@Entity
@Table(name = "t_wtyj_fk")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Suggestion implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/***
	 * 主键
	 */
	@Id
    @Column(name = "c_id", length = 32)
    private String id;
	/***
	 * 问题内容
	 */
	@Column(name = "c_content", length = 512)
	private String content;
	/***
	 * 问题分类
	 */
	@Column(name = "c_type", length = 32)
	private String type; //文体意见分类
	/***
	 * 反馈人
	 */
	@JsonIgnore
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="c_fkr_id")
	private Person fkr;
	/***
	 * 反馈人姓名， 不映射数据库
	 */
	@Transient
	private String fkrName;
	/***
	 * 反馈时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
    @Column(name="d_fksj")
	private Date fksj; //意见反馈时间
	/**
	 * 反馈状态: 0-待回复，1-继续反馈，2-问题关闭（不再反馈）
	 */
	@Column(name="n_zt")
	private int zt;   //反馈状态: 0-待回复，1-继续反馈，2-问题关闭（不再反馈）
	
	/**
	 * Replies are linked through t_wtyj_hf, which is also the table of SuggestionFeedBack itself.
	 * There c_yj_id points to this suggestion and c_id is the reply's own key, so each link row is
	 * a reply row. All operations cascade from the suggestion, and the list loads lazily, sorted
	 * by ascending reply time.
	 */
	@OneToMany(cascade=CascadeType.ALL,fetch=FetchType.LAZY)    
	@JoinTable(name="t_wtyj_hf",joinColumns={@JoinColumn(name="c_yj_id")},inverseJoinColumns={@JoinColumn(name="c_id")})    
	@OrderBy("hfsj asc")
    private List<SuggestionFeedBack> suggestionFeedBacks; //回复
	
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public Date getFksj() {
		return fksj;
	}


	public void setFksj(Date fksj) {
		this.fksj = fksj;
	}


	/**
	 * A new object starts at 0, meaning waiting for a reply, because int fields default to zero.
	 */
	public int getZt() {
		return zt;
	}


	public void setZt(int zt) {
		this.zt = zt;
	}


	public List<SuggestionFeedBack> getSuggestionFeedBacks() {
		return suggestionFeedBacks;
	}


	public void setSuggestionFeedBacks(
			List<SuggestionFeedBack> suggestionFeedBacks) {
		this.suggestionFeedBacks = suggestionFeedBacks;
	}


	public Person getFkr() {
		return fkr;
	}


	public void setFkr(Person fkr) {
		this.fkr = fkr;
	}


	/**
	 * Derives the name from fkr on each call and returns an empty string when no reporter is set;
	 * the fkrName field is never read here. Because fkr loads lazily, this call touches the Person
	 * proxy.
	 */
	public String getFkrName() {
		if(fkr!=null)
			return fkr.getName();
		else 
			return "";
	}


	public void setFkrName(String fkrName) {
		this.fkrName = fkrName;
	}


}
