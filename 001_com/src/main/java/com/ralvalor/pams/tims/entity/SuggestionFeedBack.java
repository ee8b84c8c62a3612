/*
 * JPA entity for one reply to a suggestion, stored in t_wtyj_hf. Its 32-character key comes from
 * Hibernate's uuid generator, and c_yj_id holds the parent suggestion's id next to the reply text,
 * the reply time and the replying Person. The Person link is excluded from JSON and loads eagerly
 * by default.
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

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/***
 * 文体意见反馈对象
 * @className SuggestionFeedBack
 *
 */
@Entity
@Table(name="t_wtyj_hf")
public class SuggestionFeedBack implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/***
	 * 主键id
	 */
	@Id
	 @GeneratedValue(generator="system-uuid")
	 @GenericGenerator(name="system-uuid",strategy = "uuid")
    @Column(name = "c_id", length = 32)
	private String id;
	/***
     *反馈意见id
     */
    @Column(name = "c_yj_id", length = 32)
	private String yjId; 
	 /***
     *回复内容
     */
    @Column(name = "c_content", length = 512)
	private String content; //回复内容
    /**
	 * 回复人对象
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name="c_hfr_id")
	private Person hfr; 
	/**
	 * 回复人名称 不映射字段
	 */
	@Transient
	private String hfrName;
	/***
	 * 回复时间
	 */
    @Column(name="d_hfsj")
	private Date hfsj;  //回复时间
    
    public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * c_yj_id is also the join column used by Suggestion's reply list, so this value and that list
	 * describe the same link.
	 */
	public String getYjId() {
		return yjId;
	}

	public void setYjId(String yjId) {
		this.yjId = yjId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getHfsj() {
		return hfsj;
	}
	public void setHfsj(Date hfsj) {
		this.hfsj = hfsj;
	}
	public Person getHfr() {
		return hfr;
	}
	public void setHfr(Person hfr) {
		this.hfr = hfr;
	}
	/**
	 * Returns only what was set. Unlike Suggestion.getFkrName it does not read hfr, so the name
	 * stays null unless a caller fills it.
	 */
	public String getHfrName() {
		return hfrName;
	}
	public void setHfrName(String hfrName) {
		this.hfrName = hfrName;
	}
	
}
