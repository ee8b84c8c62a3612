/*
 * Holds one application record as a mutable bean that Jackson and Java serialization can both
 * handle. It combines the apply, audit and publish workflow fields with the application's
 * descriptive, file and status fields, plus two parallel sets of picture, resource and permission
 * lists. Every accessor is a plain get or set on its own field, with no validation, defaulting,
 * copying or cross-field updates, so callers must keep related fields consistent themselves. All
 * fields start as null, including the numeric wrappers and the lists, so readers must null-check
 * before unboxing or iterating.
 */
package com.ralvalor.pams.app.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so payloads with extra
 * keys still bind; a misspelled key is dropped silently rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class App implements Serializable {
	
	/**
	 * Kept fixed so that serialized instances stay readable after fields are added or removed;
	 * changing this value makes previously serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4163349507579354513L;

	private String applyId;
    /** 应用编号 */
    private String appFlag;
    
    private String applyUserId;  //type=up(服务端) applyUserId 是应用所属委办局用户id(providerId),type=sp中applyUserId是谁提交的     	
	/** 申请时间*/
	private Date applyTime;
	/** 申请状态  app的数据注册和提交注册*/
	private String applyStatus;
	/** 发布状态*/
	private String publishStatus;
	/** 注册状态*/
	private String registerStatus;
	/** 版本更新时发布状态*/
	private String versionStatus;
	
	private String auditUserId;
	
	/** 审核时间*/
	private Date auditTime;
	/** 审核结果*/
	private String auditResult;
	
	
    
    private String appId;
    
    private String appName;
	
	private String appTypeId;

	
	private String appDescription;
	
	private String appLogoFileName;

	private String appTagIds;

	private String appTagNames;

	private String appPackage;
	
	private String appVersion;

	private String appFileName;

	/**
	 * Size kept as text, apart from appFileSizeB; neither setter updates the other, so code that
	 * replaces the file must set both to keep them in agreement.
	 */
	private String appFileSizeMB;

	/**
	 * Long wrapper that may be null; unboxing it into a primitive long without a check throws
	 * NullPointerException.
	 */
	private Long appFileSizeB;

	private String appFileMD5;
	
	private String updateFeatures;

	private String updateFileId;

	private String serverIp;
	
	private String appRecommendStatus;

	private String appLockStatus;

	private String appStatus;

	private String resStatus;

	private Date createTime;

	private String createUserId;
	
	private String createUserName;

	private Date modifyTime;
	
	/**
	 * Kept separately from modifyTime; nothing in this class derives one from the other, so the
	 * two can disagree unless the caller sets both.
	 */
	private Long timestamp;
	
	/**
	 * Independent of appCount's own downloadCount; setting one leaves the other unchanged, so
	 * readers must know which of the two the caller filled.
	 */
	private Integer downloadCount;
	
	/**
	 * The nested object carries its own appId, and nothing here checks that it matches this bean's
	 * appId.
	 */
	private AppCount appCount;
	
	/**
	 * The tmpApp* lists and the app* lists further down use the same element types, so one
	 * instance can hold two separate sets of pictures, resources and permissions at once; the bean
	 * never copies or merges between the two sets.
	 */
	private List<TmpAppPicture> tmpAppPictures;
	
	private List<TmpAppRes> tmpAppRes;

	private List<TmpAppUsesPermission> tmpAppUsesPermission;
	
	private List<TmpAppPicture> appPictures;
	
	private List<TmpAppRes> appRes;
	
	private List<TmpAppUsesPermission> appUsesPermission;	
	
	/**
	 * Stored as a String; no comparison or increment happens in this class, so any version check
	 * belongs to the caller.
	 */
	private String lockVersion;

	public String getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}

	public String getRegisterStatus() {
		return registerStatus;
	}

	public void setRegisterStatus(String registerStatus) {
		this.registerStatus = registerStatus;
	}

	public String getVersionStatus() {
		return versionStatus;
	}

	public void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}

	public String getAuditUserId() {
		return auditUserId;
	}

	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	public String getAuditResult() {
		return auditResult;
	}

	public void setAuditResult(String auditResult) {
		this.auditResult = auditResult;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String appTypeId) {
		this.appTypeId = appTypeId;
	}

	public String getAppDescription() {
		return appDescription;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public String getAppLogoFileName() {
		return appLogoFileName;
	}

	public void setAppLogoFileName(String appLogoFileName) {
		this.appLogoFileName = appLogoFileName;
	}

	public String getAppTagIds() {
		return appTagIds;
	}

	public void setAppTagIds(String appTagIds) {
		this.appTagIds = appTagIds;
	}

	public String getAppTagNames() {
		return appTagNames;
	}

	public void setAppTagNames(String appTagNames) {
		this.appTagNames = appTagNames;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppFileName() {
		return appFileName;
	}

	public void setAppFileName(String appFileName) {
		this.appFileName = appFileName;
	}

	public String getAppFileSizeMB() {
		return appFileSizeMB;
	}

	public void setAppFileSizeMB(String appFileSizeMB) {
		this.appFileSizeMB = appFileSizeMB;
	}

	public Long getAppFileSizeB() {
		return appFileSizeB;
	}

	public void setAppFileSizeB(Long appFileSizeB) {
		this.appFileSizeB = appFileSizeB;
	}

	public String getAppFileMD5() {
		return appFileMD5;
	}

	public void setAppFileMD5(String appFileMD5) {
		this.appFileMD5 = appFileMD5;
	}

	public String getUpdateFeatures() {
		return updateFeatures;
	}

	public void setUpdateFeatures(String updateFeatures) {
		this.updateFeatures = updateFeatures;
	}

	public String getUpdateFileId() {
		return updateFileId;
	}

	public void setUpdateFileId(String updateFileId) {
		this.updateFileId = updateFileId;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getAppRecommendStatus() {
		return appRecommendStatus;
	}

	public void setAppRecommendStatus(String appRecommendStatus) {
		this.appRecommendStatus = appRecommendStatus;
	}

	public String getAppLockStatus() {
		return appLockStatus;
	}

	public void setAppLockStatus(String appLockStatus) {
		this.appLockStatus = appLockStatus;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getResStatus() {
		return resStatus;
	}

	public void setResStatus(String resStatus) {
		this.resStatus = resStatus;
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

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	/**
	 * Returns the nested object itself, or null if it was never set, so callers must check before
	 * reading its count.
	 */
	public AppCount getAppCount() {
		return appCount;
	}

	public void setAppCount(AppCount appCount) {
		this.appCount = appCount;
	}

	/**
	 * Returns the stored list reference, not a copy, so adding to or removing from the returned
	 * list changes this bean's state; every list getter here behaves the same way.
	 */
	public List<TmpAppPicture> getTmpAppPictures() {
		return tmpAppPictures;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list show through this bean; the same holds for each list setter.
	 */
	public void setTmpAppPictures(List<TmpAppPicture> tmpAppPictures) {
		this.tmpAppPictures = tmpAppPictures;
	}

	public List<TmpAppRes> getTmpAppRes() {
		return tmpAppRes;
	}

	public void setTmpAppRes(List<TmpAppRes> tmpAppRes) {
		this.tmpAppRes = tmpAppRes;
	}

	public List<TmpAppUsesPermission> getTmpAppUsesPermission() {
		return tmpAppUsesPermission;
	}

	public void setTmpAppUsesPermission(
			List<TmpAppUsesPermission> tmpAppUsesPermission) {
		this.tmpAppUsesPermission = tmpAppUsesPermission;
	}

	public List<TmpAppPicture> getAppPictures() {
		return appPictures;
	}

	public void setAppPictures(List<TmpAppPicture> appPictures) {
		this.appPictures = appPictures;
	}

	public List<TmpAppRes> getAppRes() {
		return appRes;
	}

	public void setAppRes(List<TmpAppRes> appRes) {
		this.appRes = appRes;
	}

	public List<TmpAppUsesPermission> getAppUsesPermission() {
		return appUsesPermission;
	}

	public void setAppUsesPermission(List<TmpAppUsesPermission> appUsesPermission) {
		this.appUsesPermission = appUsesPermission;
	}

	public String getLockVersion() {
		return lockVersion;
	}

	public void setLockVersion(String lockVersion) {
		this.lockVersion = lockVersion;
	}
		
	
}
