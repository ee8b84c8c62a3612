/*
 * Carries one push permission entry: a module id and name, an additional-code id and name, a value
 * string and an availability flag. Every member is a plain accessor.
 */
package com.ralvalor.pams.fjjg.bean;

/**
 * 附加码管理码推送权限bean
 */
public class PushAuthorityBean {
    private String moduleId;
    /**
     * Because the accessors are isAvailable and setAvailable, bean-style tools see this property
     * as "available", not "isAvailable".
     */
    private boolean isAvailable;
    private String value;
    /**
     * Holds the additional-code identifier; fjName carries its display name.
     */
    private String fj;
    private String fjName;
    private String  moduleName;
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
