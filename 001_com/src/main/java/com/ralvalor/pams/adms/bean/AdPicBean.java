/*
 * Carries one app-store advertisement picture between the admin controller, the ad service and
 * JSON payloads. It holds the picture location and file data, the app it points to, its display
 * order, who published it and when, and a disable flag. It holds only plain fields with getters
 * and setters and has no behavior of its own.
 */
package com.ralvalor.pams.adms.bean;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson (codehaus) skips JSON properties that have no matching field here instead of failing, so
 * extra fields in a reply do not break mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicBean {

    private String appBannerId;	//应用/广告ID
    private String picPath;	//图标路径：应用图标/广告图存放路径
    private String picFileNameL;	//应用/广告图标原文件名称
    private String picFilePathL;	//应用/广告图标原文件路径
    private String picSuffix;	//应用/广告图标文件后缀
    private String appId;	//应用ID：广告对应的应用id
    private String bannerNote;	//广告说明：广告对应的说明
    /**
     * A boxed Integer, so an absent order stays null rather than defaulting to 0; readers must
     * handle null.
     */
    private Integer orderNum;	//广告顺位
    private String createUserId;	//发布用户ID
    private String createUserName;	//发布用户姓名
    private Date createTime;	//创建时间
    /**
     * Holds the image as base64 text rather than bytes, so it can travel inside a JSON or form
     * payload.
     */
    private String picBase64;	//图片base64编码
    /**
     * Kept as free text with no enumerated values checked here; the controller's updateDisable
     * passes its disable string on unchanged.
     */
    private String disable; //是否禁用

    public String getAppBannerId() {
        return appBannerId;
    }

    public void setAppBannerId(String appBannerId) {
        this.appBannerId = appBannerId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicFileNameL() {
        return picFileNameL;
    }

    public void setPicFileNameL(String picFileNameL) {
        this.picFileNameL = picFileNameL;
    }

    public String getPicFilePathL() {
        return picFilePathL;
    }

    public void setPicFilePathL(String picFilePathL) {
        this.picFilePathL = picFilePathL;
    }

    public String getPicSuffix() {
        return picSuffix;
    }

    public void setPicSuffix(String picSuffix) {
        this.picSuffix = picSuffix;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBannerNote() {
        return bannerNote;
    }

    public void setBannerNote(String bannerNote) {
        this.bannerNote = bannerNote;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

}
