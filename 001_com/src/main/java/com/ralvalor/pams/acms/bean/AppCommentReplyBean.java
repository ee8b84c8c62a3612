/*
 * Mutable holder for one reply to an app comment, with a getter and setter for each field. The
 * comment controller binds request parameters into it and sets creatorId before handing it to the
 * service. It is also the row type of the reply list result, so its fields make up the JSON rows
 * sent to the client.
 */
package com.ralvalor.pams.acms.bean;

public class AppCommentReplyBean {
    private String replyId;// 回复主键id
    private String faqId;// 评论表关联主键id
    private String replyContent;// 回复内容
    private String ifRead;// 是否已读
    private String ifEnable;// 是否有效
    private String createDate;// 创建时间
    private String creatorId;// 创建者主键id
    private String order;// 回复序号
    private String creatorName;// 创建者姓名
    /**
     * Unlike the other fields this is an Integer, so an unset floor number is null rather than
     * text.
     */
    private Integer floorNum;// 楼层号
    /**
     * Read-status text kept beside the ifRead value; ifEnableName likewise sits beside ifEnable.
     */
    private String ifReadName;// 是否已读名称
    private String ifEnableName;// 是否有效名称

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getIfRead() {
        return ifRead;
    }

    public void setIfRead(String ifRead) {
        this.ifRead = ifRead;
    }

    public String getIfEnable() {
        return ifEnable;
    }

    public void setIfEnable(String ifEnable) {
        this.ifEnable = ifEnable;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Integer getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(Integer floorNum) {
        this.floorNum = floorNum;
    }

    public String getIfReadName() {
        return ifReadName;
    }

    public void setIfReadName(String ifReadName) {
        this.ifReadName = ifReadName;
    }

    public String getIfEnableName() {
        return ifEnableName;
    }

    public void setIfEnableName(String ifEnableName) {
        this.ifEnableName = ifEnableName;
    }

}
