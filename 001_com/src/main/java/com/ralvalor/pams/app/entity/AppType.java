/*
 * A serializable data holder for an application category. It holds an identifier, name, sequence,
 * logo file name, description, status, creator and two timestamps, each with a plain getter and
 * setter. Every field is stored and returned as given, with no validation or defaults.
 */
package com.ralvalor.pams.app.entity;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JSON properties that have no matching field are skipped rather than causing deserialization to
 * fail, so richer payloads still bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppType implements Serializable {
    /**
     * A fixed serialization version, so serialized instances stay readable across builds as long
     * as this value is unchanged.
     */
    private static final long serialVersionUID = 1345566123592381250L;
    private String appTypeId;
    private String typeName;
    /**
     * The sequence is held as text rather than a number; if it is sorted as a string, "10" comes
     * before "9".
     */
    private String typeSequence;
    private String typeLogoFileName;
    private String typeDescription;
    /**
     * Both dates are mutable java.util.Date objects stored and returned by reference, so holders
     * of the same Date object see each other's changes.
     */
    private Date createTime;
    private String createUserId;
    private String createUserName;
    private String typeStatus;
    private Date modifyTime;


    public String getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeSequence() {
        return typeSequence;
    }

    public void setTypeSequence(String typeSequence) {
        this.typeSequence = typeSequence;
    }

    public String getTypeLogoFileName() {
        return typeLogoFileName;
    }

    public void setTypeLogoFileName(String typeLogoFileName) {
        this.typeLogoFileName = typeLogoFileName;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
