/*
 * Carries one terminal record reported by cascade monitoring. It groups the device (serial number,
 * type, name, OS, external link method), its security card (type, number, name, version), the
 * holder (name, badge number, ID card number, mobile, police type, grade) and where it belongs
 * (unit, area and platform codes). Every field is a String with a plain getter and setter and no
 * checks. A missing value is therefore null, and keeping the fields consistent with each other is
 * up to the code that fills the bean.
 */
package com.ralvalor.pams.webservice.meta;

/**
 * 级联监控上报的终端信息
 */
public class TerminalBean {

    /**
     * The only field without a description. Nothing in this class derives it from sn or any other
     * field.
     */
    private String id;

    /** 终端序列号 */
    private String sn;

    /** 操作标志 */
    private String operation;

    /** 安全卡类型 */
    private String cardType;

    /** 安全卡号 */
    private String cardId;

    /** 安全卡名称 */
    private String cardName;

    /** 安全卡版本 */
    private String cardVersion;

    /** 姓名 */
    private String name;

    /** 警号 */
    private String code;

    /** 身份证号 */
    private String identifier;

    /** 单位代码 */
    private String deptCode;

    /** 地区代码(单位代码前4位) */
    private String areaCode;

    /** 警种 */
    private String police;

    /** 级别 */
    private String grade;

    /** 手机号 */
    private String mobile;

    /** 平台编号 */
    private String mmpCode;

    /** 终端类型 */
    private String terminalType;

    /** 终端名称 */
    private String terminalName;

    /** 终端操作系统 */
    private String terminalOs;

    /** 终端外联方式 */
    private String terminalOutLink;

    /** 终端品牌 */
    private String terminalBand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Free text. The bean does not restrict which operation flags may be set.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Kept as a String so leading zeros and a trailing letter in ID numbers survive.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDeptCode() {
        return deptCode;
    }

    /**
     * Kept as a String so leading zeros in unit codes are not lost.
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Stored as given, because nothing here derives it from deptCode. A caller setting deptCode
     * must also set its first four characters here; for example, deptCode "110105000000" gives
     * areaCode "1101".
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPolice() {
        return police;
    }

    public void setPolice(String police) {
        this.police = police;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMmpCode() {
        return mmpCode;
    }

    /**
     * Passed through unchanged. No field here ties it to deptCode or areaCode.
     */
    public void setMmpCode(String mmpCode) {
        this.mmpCode = mmpCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getTerminalOs() {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public String getTerminalOutLink() {
        return terminalOutLink;
    }

    public void setTerminalOutLink(String terminalOutLink) {
        this.terminalOutLink = terminalOutLink;
    }

    public String getTerminalBand() {
        return terminalBand;
    }

    public void setTerminalBand(String terminalBand) {
        this.terminalBand = terminalBand;
    }
}
