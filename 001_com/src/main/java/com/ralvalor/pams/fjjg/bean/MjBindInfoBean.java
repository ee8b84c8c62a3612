/*
 * Extends BindInfoBean with one management code's department, name, work code, mobile and a count
 * of bound additional codes, for summary rows. It is Serializable, and every member is a plain
 * getter or setter.
 */
package com.ralvalor.pams.fjjg.bean;

import java.io.Serializable;

/**
 * 管理码绑定的附加码数量 Bean 类
 */
public class MjBindInfoBean extends BindInfoBean implements Serializable {
    /**
     * 管理码单位名称
     */
    private String mjDepName;
    /**
     * 管理码名称
     */
    private String mjName;
    /**
     * 管理码工号
     */
    private String mjCode;
    /**
     * 管理码联系方式
     */
    private String mjMobile;
    /**
     * 绑定的附加码数量
     */
    private int fjNum;

    public String getMjDepName() {
        return mjDepName;
    }

    public void setMjDepName(String mjDepName) {
        this.mjDepName = mjDepName;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public String getMjCode() {
        return mjCode;
    }

    public void setMjCode(String mjCode) {
        this.mjCode = mjCode;
    }

    public String getMjMobile() {
        return mjMobile;
    }

    public void setMjMobile(String mjMobile) {
        this.mjMobile = mjMobile;
    }

    /**
     * The count is a primitive int, so it reads 0 until set rather than null.
     */
    public int getFjNum() {
        return fjNum;
    }

    public void setFjNum(int fjNum) {
        this.fjNum = fjNum;
    }
}
