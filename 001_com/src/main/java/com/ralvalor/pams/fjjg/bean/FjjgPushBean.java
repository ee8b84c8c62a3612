/*
 * Pairs a message type code with a payload string, for messages pushed through a Redis channel.
 * The TYPE_ constants give the codes "0" through "3" that are meant for messagetype.
 */
package com.ralvalor.pams.fjjg.bean;

/**
 * redis推送辅助bean
 */
public class FjjgPushBean {
    /**  0:附加码和管理码绑定*/
    public static final String TYPE_FJ_BIND = "0";
    /**  1:附加码重要信息录入*/
    public static final String TYPE_FJ_INPUT = "1";
    /**  2:管理码和附加码绑定*/
    public static final String TYPE_MJ_BIND = "2";
    /**  3:附加码重要信息录入*/
    public static final String TYPE_MJ_INPUT = "3";
    /**
     * 消息类型
     * 0 附加码和管理码绑定
     * 1 附加码重要信息录入
     * 2 管理码和附加码绑定
     */
    private String messagetype;
    /**
     * 消息商务对象json结构
     */
    private String pushstr;

    public FjjgPushBean(){}
    /**
     * The payload is taken as already-serialized JSON text; nothing here builds or checks it.
     */
    public FjjgPushBean(String messagetype,String pushstr){
        this.messagetype = messagetype;
        this.pushstr = pushstr;
    }
    /**
     * The field's own list documents only codes 0 to 2, while TYPE_MJ_INPUT adds "3".
     */
    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getPushstr() {
        return pushstr;
    }

    public void setPushstr(String pushstr) {
        this.pushstr = pushstr;
    }
}
