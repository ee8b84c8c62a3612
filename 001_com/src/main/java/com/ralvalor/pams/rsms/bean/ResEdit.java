/*
 * Serializable record of one resource edit. It holds the resource's identity, addresses, gateway
 * proxy endpoints, table names, network type and an attached database descriptor, with a plain
 * getter and setter for each field. Construction sets defaults: audit state "01", status "0", and
 * timestamp and creation date both from the current clock. No setter checks its input, so callers
 * must supply valid codes and addresses.
 */
package com.ralvalor.pams.rsms.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述：资源编辑对象
 *
 */
public class ResEdit implements Serializable {
    /**
     * Fixed stream version, so instances written before a field change can still be read back as
     * long as the change stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 资源编辑ID
     */
    private String resEditId;
    /**
     * pams资源ID
     */
    private String resId;
    /**
     * 资源来源
     */
    private String resSource;
    /**
     * 资源地址ID
     */
    private String resAddress;
    /**
     * 资源名称
     */
    private String resName;
    /**
     * 资源描述
     */
    private String resDesc;
    /**
     * 审核状态
     */
    private String resAudit = "01";
    /**
     * 状态：0未编辑(未提交)	1已编辑(已提交)
     */
    private String status = "0";
    /**
     * 时间戳
     */
    private long timestamp = new Date().getTime();
    /**
     * 创建时间
     */
    private Date createDate = new Date();
    /**
     * 标注/备注
     */
    private String note;
    /**
     * 资源地址-端口
     */
    private String resAddressPort;
    /**
     * 注册地址代理-端口(接入网关)
     */
    private String resAddressPortAgentJRW;
    /**
     * 注册地址代理-端口(地安网关)
     */
    private String resAddressPortAgentGAW;
    /**
     * 注册地址代理-变更后的URL
     */
    private String resAddressURLAgent;
    /**
     * 资源数据库
     */
    private ResDB resDB;

    /**
     * release:数据库表，page:页面，rest:Restful接口
     */
    private String resTabName;

    /**
     * psm提供的表名
     */
    private String resTabNameOwner;

    /**
     * 表所在的数据库身份
     */
    private String resLocalTabName;

    /**
     * 内外网类型，默认区分：01为内网、02为外网、03为互联网
     */
    private String resNetwork;

    /**
     * 资源服务类型
     */
    private String resProtocol;

    /**
     * 接入网关+端口
     */
    private String addressJrw;

    /**
     * 地安网关+端口
     */
    private String addressGaw;

    public String getResEditId() {
        return resEditId;
    }

    public void setResEditId(String resEditId) {
        this.resEditId = resEditId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResSource() {
        return resSource;
    }

    public void setResSource(String resSource) {
        this.resSource = resSource;
    }

    public String getResAddress() {
        return resAddress;
    }

    public void setResAddress(String resAddress) {
        this.resAddress = resAddress;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    /**
     * Returns "01" until a setter replaces it, because the field initializer runs on every
     * construction.
     */
    public String getResAudit() {
        return resAudit;
    }

    public void setResAudit(String resAudit) {
        this.resAudit = resAudit;
    }

    /**
     * Defaults to the construction time in epoch milliseconds. It is read from a different clock
     * call than createDate, so the two can differ by a few milliseconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * object's creation date.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Stores the caller's Date reference as is, so later changes to that Date show through here;
     * null is accepted.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getResAddressPort() {
        return resAddressPort;
    }

    public void setResAddressPort(String resAddressPort) {
        this.resAddressPort = resAddressPort;
    }

    public String getResAddressPortAgentJRW() {
        return resAddressPortAgentJRW;
    }

    public void setResAddressPortAgentJRW(String resAddressPortAgentJRW) {
        this.resAddressPortAgentJRW = resAddressPortAgentJRW;
    }

    public String getResAddressPortAgentGAW() {
        return resAddressPortAgentGAW;
    }

    public void setResAddressPortAgentGAW(String resAddressPortAgentGAW) {
        this.resAddressPortAgentGAW = resAddressPortAgentGAW;
    }

    public String getResAddressURLAgent() {
        return resAddressURLAgent;
    }

    public void setResAddressURLAgent(String resAddressURLAgent) {
        this.resAddressURLAgent = resAddressURLAgent;
    }

    public String getResTabName() {
        return resTabName;
    }

    public void setResTabName(String resTabName) {
        this.resTabName = resTabName;
    }

    public String getResTabNameOwner() {
        return resTabNameOwner;
    }

    public void setResTabNameOwner(String resTabNameOwner) {
        this.resTabNameOwner = resTabNameOwner;
    }

    public String getResLocalTabName() {
        return resLocalTabName;
    }

    public void setResLocalTabName(String resLocalTabName) {
        this.resLocalTabName = resLocalTabName;
    }

    public String getResNetwork() {
        return resNetwork;
    }

    public void setResNetwork(String resNetwork) {
        this.resNetwork = resNetwork;
    }

    /**
     * resDB is a non-transient field, so when this object is serialized the attached database
     * descriptor is written too, and its type must be serializable for that to succeed.
     */
    public ResDB getResDB() {
        return resDB;
    }

    public void setResDB(ResDB resDB) {
        this.resDB = resDB;
    }

    /**
     * Starts at "0" on every new instance. Per the field's own code list, only "0" and "1" are
     * meaningful.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResProtocol() {
        return resProtocol;
    }

    public void setResProtocol(String resProtocol) {
        this.resProtocol = resProtocol;
    }

    /**
     * Holds the access-gateway address and port as one string. It is separate from
     * resAddressPortAgentJRW, and neither setter keeps the two in sync.
     */
    public String getAddressJrw() {
        return addressJrw;
    }

    public void setAddressJrw(String addressJrw) {
        this.addressJrw = addressJrw;
    }

    /**
     * Holds the other gateway's address and port as one string. Like the JRW pair, it is
     * independent of resAddressPortAgentGAW.
     */
    public String getAddressGaw() {
        return addressGaw;
    }

    public void setAddressGaw(String addressGaw) {
        this.addressGaw = addressGaw;
    }
}
