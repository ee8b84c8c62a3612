/*
 * Extends BindInfoBean with display fields for one binding: names, department names and codes for
 * both sides, and the additional code's mobile. It is marked Serializable. The type overrides the
 * id accessors with its own field, and the rest are plain getters and setters.
 */
package com.ralvalor.pams.fjjg.bean;

import java.io.Serializable;

/**
 * 附加码绑定关系bean
 */
public class FjBindInfoBean extends BindInfoBean implements Serializable {
    /**
     * Holds this type's own id, separate from whatever the superclass uses to store its id.
     */
    private String id;
    /**
     * 附加码名称
     */
    private String fjName;
    /**
     * 附加码单位名称
     */
    private String fjDepName;
    /**
     * 附加码工号
     */
    private String fjCode;

    /**
     * 附加码联系方式
     */
    private String fjMobile;
    /**
     * 管理码工号
     */
    private String mjCode;
    /**
     * 管理码名称
     */
    private String mjName;
    /**
     * 管理码单位名称
     */
    private String mjDepName;

    /**
     * This override and setId both use the local field, so setting the id on an instance of this
     * type never reaches the superclass's id storage.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * These display fields reuse the names of BindApplyBean's fields but are independent, because
     * neither type extends the other.
     */
    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getFjDepName() {
        return fjDepName;
    }

    public void setFjDepName(String fjDepName) {
        this.fjDepName = fjDepName;
    }

    public String getFjCode() {
        return fjCode;
    }

    public void setFjCode(String fjCode) {
        this.fjCode = fjCode;
    }

    /**
     * Only the additional-code side carries a mobile number here; the management-code side has
     * none.
     */
    public String getFjMobile() {
        return fjMobile;
    }

    public void setFjMobile(String fjMobile) {
        this.fjMobile = fjMobile;
    }

    public String getMjCode() {
        return mjCode;
    }

    public void setMjCode(String mjCode) {
        this.mjCode = mjCode;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public String getMjDepName() {
        return mjDepName;
    }

    public void setMjDepName(String mjDepName) {
        this.mjDepName = mjDepName;
    }
}
