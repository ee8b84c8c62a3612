/*
 * Holds the original image address, topic type and file id. Request parameters are bound into it
 * for openImage.do, and it goes into the model for the preview page.
 */
package pams.function.jingxin.moments.bean;

public class OpenImageBean {
    private String original;    //原图地址
    private String topicType;   //话题类型
    private String fileId;      //文件唯一标识

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
