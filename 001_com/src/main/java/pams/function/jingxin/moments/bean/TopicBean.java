/*
 * Topic record that extends UserBean with type, visibility, media, location, delete and share
 * fields. Unknown JSON properties are ignored when it is read. getTopicType and getShareFlag turn
 * a null field into a default, so callers of those getters never see null. photo and attachFile
 * start as empty lists, so their getters return null only after a setter has passed null. toString
 * reads the raw fields, not the defaulting getters.
 */
package pams.function.jingxin.moments.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 话题表实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicBean extends UserBean {
    /**
     * Values for topicType; TYPE_PIC_TXT (1) is also what getTopicType returns when the field is
     * null.
     */
    public static final int TYPE_PIC_TXT = 1;        //图文
    public static final int TYPE_VIDEO = 2;          //视频
    public static final int TYPE_FILE = 3;           //文件
    public static final int TYPE_LINK = 4;           //链接
    public static final int TYPE_SHARE_TOPIC = 5;    //分享 话题

    /**
     * Values for browseAuth, 1 to 4. setBrowseAuth takes any Integer and does not check it against
     * these.
     */
    public static final int BROWSE_AUTH_PUBLIC = 1;
    public static final int BROWSE_AUTH_FRIEND = 2;
    public static final int BROWSE_AUTH_DEPARTMENT = 3;
    public static final int BROWSE_AUTH_SPECIAL = 4;

    private String topicId; //话题id
    private Integer topicType;   //1 图文 2 视频   3 文件  4 链接
    private Integer browseAuth;  //1 公开 2 朋友可见
    private String topicPicture;//包括图片，视频
    private String topicFile; //文件的唯一标识,多个用逗号分隔
    private String topicFileSize;//文件大小，单位m,保留2位小数
    private String topicFileName;//文件名称
    private String topicVideoTime; //视频播放时长
    private String content; //内容

    private String longitude;   //经度
    private String latitude;    //纬度
    private String address;    //地址
    private Long createTime;    //创建时间
    private String brand; //手机品牌

    /**
     * Starts at 0, but the setter accepts null and getDeleteFlag has no fallback, so it can still
     * return null.
     */
    private Integer deleteFlag = 0;  //是否删除【0：正常；1：删除】
    private Integer shareFlag = 0;   //是否分享【0：普通话题；1：分享话题】
    private String shareSource; //分享来源(自己不显示)，0 工作圈交友话题 1 其他话题

    /**
     * Starts empty instead of null, so code can add to or loop over a fresh bean's list without a
     * null check.
     */
    private List<Map<String, String>> photo = new ArrayList<>();    //相册
    private List<Map<String, String>> attachFile = new ArrayList<>();//附件  2：fileId，3：fileName，4：fileSize

    /**
     * A primitive, so it is 0 until set and is never null; it is not part of toString.
     */
    private int commentCount; //评论总数


    /**
     * The field can hold null, for example when the JSON has no topicType, but this getter then
     * reports 1. toString still prints the raw null.
     */
    public Integer getTopicType() {
        //处理老版本数据
        if (topicType == null){
            return TYPE_PIC_TXT;
        }
        return topicType;
    }

    public String getTopicFileName() {
        return topicFileName;
    }

    public void setTopicFileName(String topicFileName) {
        this.topicFileName = topicFileName;
    }

    public void setTopicType(Integer topicType) {
        this.topicType = topicType;
    }

    public String getTopicFile() {
        return topicFile;
    }

    public void setTopicFile(String topicFile) {
        this.topicFile = topicFile;
    }

    public String getTopicFileSize() {
        return topicFileSize;
    }

    public void setTopicFileSize(String topicFileSize) {
        this.topicFileSize = topicFileSize;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getBrowseAuth() {
        return browseAuth;
    }

    public void setBrowseAuth(Integer browseAuth) {
        this.browseAuth = browseAuth;
    }

    /**
     * The field starts at 0, so it is null only after setShareFlag(null) or a null from JSON;
     * either way this returns 0.
     */
    public Integer getShareFlag() {
        //处理老版本数据
        if (shareFlag == null){
            return 0;
        }
        return shareFlag;
    }

    public void setShareFlag(Integer shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


    public String getTopicPicture() {
        return topicPicture;
    }

    public void setTopicPicture(String topicPicture) {
        this.topicPicture = topicPicture;
    }


    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getTopicVideoTime() {
        return topicVideoTime;
    }

    public void setTopicVideoTime(String topicVideoTime) {
        this.topicVideoTime = topicVideoTime;
    }




    @Override
    public String toString() {
        // Labels itself TopicEntity and prints the raw topicType and shareFlag, which can be null
        // while their getters return defaults. It takes userId from the parent bean and leaves out
        // photo, attachFile and commentCount.
        return "TopicEntity{" +
                "topicId='" + topicId + '\'' +
                ", topicType=" + topicType +
                ", browseAuth=" + browseAuth +
                ", topicPicture='" + topicPicture + '\'' +
                ", topicFile='" + topicFile + '\'' +
                ", topicFileSize='" + topicFileSize + '\'' +
                ", topicFileName='" + topicFileName + '\'' +
                ", topicVideoTime='" + topicVideoTime + '\'' +
                ", userId='" + super.getUserId() + '\'' +
                ", content='" + content + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address='" + address + '\'' +
                ", createTime=" + createTime +
                ", brand='" + brand + '\'' +
                ", deleteFlag=" + deleteFlag +
                ", shareFlag=" + shareFlag +
                ", shareSource='" + shareSource + '\'' +
                '}';
    }

    /**
     * Returns the bean's own list, so changes the caller makes to it change the topic.
     */
    public List<Map<String, String>> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Map<String, String>> photo) {
        this.photo = photo;
    }

    public List<Map<String, String>> getAttachFile() {
        return attachFile;
    }

    public void setAttachFile(List<Map<String, String>> attachFile) {
        this.attachFile = attachFile;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
