/*
 * Holds one application screenshot record for an apply request: the apply id, screenshot id,
 * change type, application id and the picture file's name, size and path. All of these are strings
 * with plain get/set pairs and no validation. Jackson skips unknown properties when reading into
 * it.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName TmpAppPicture
 * @Description 应用截图实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TmpAppPicture {
    
    // 应用申请ID
    private String applyId;
    
    // 应用截图ID
    private String appPictureId;
    
    // 修改类型
    private String changeType;
    
    // 应用ID
    private String appId;
    
    // 图片名称
    private String pictureFileName;
    
    // 图片大小
    private String pictureFileSize;
    
    // 图片路径
    private String pictureFilePath;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getAppPictureId() {
        return appPictureId;
    }

    public void setAppPictureId(String appPictureId) {
        this.appPictureId = appPictureId;
    }

    /**
     * Any string is accepted; no set of change type values is checked here.
     */
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPictureFileName() {
        return pictureFileName;
    }

    public void setPictureFileName(String pictureFileName) {
        this.pictureFileName = pictureFileName;
    }

    /**
     * The size is carried as text, so callers parse it themselves before any numeric use.
     */
    public String getPictureFileSize() {
        return pictureFileSize;
    }

    public void setPictureFileSize(String pictureFileSize) {
        this.pictureFileSize = pictureFileSize;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }
}
