/*
 * Plain mutable holder for a single reply, with no validation, defaults or JSON annotations; every
 * field starts as null and is protected, so classes in this package and subclasses can read the
 * fields directly as well as through the accessors.
 */
package com.ralvalor.pams.app.bean;

public class AppCommentReplyBean {
	 /**
     * 回复-回复id
     */
    protected String arId;
    /**
     * 回复内容
     */
    protected String arrContent;
    /**
     * 回复-提交人
     */
    protected String arrReplyerId;
    /**
     * 原提交人
     */
    protected String originReplyerId;
    /**
     * 原id,根id
     */
    protected String originArrId;
	/**
	 * The accessor names follow the field names exactly, so bean-property binding sees the
	 * properties as arId, arrContent, arrReplyerId, originReplyerId and originArrId.
	 */
	public String getArId() {
		return arId;
	}
	public void setArId(String arId) {
		this.arId = arId;
	}
	public String getArrContent() {
		return arrContent;
	}
	public void setArrContent(String arrContent) {
		this.arrContent = arrContent;
	}
	public String getArrReplyerId() {
		return arrReplyerId;
	}
	public void setArrReplyerId(String arrReplyerId) {
		this.arrReplyerId = arrReplyerId;
	}
	public String getOriginReplyerId() {
		return originReplyerId;
	}
	public void setOriginReplyerId(String originReplyerId) {
		this.originReplyerId = originReplyerId;
	}
	public String getOriginArrId() {
		return originArrId;
	}
	public void setOriginArrId(String originArrId) {
		this.originArrId = originArrId;
	}
    
}
