/*
 * JSON-mapped resource application made of header fields plus a list of detail rows, each granting
 * one resource to one user. Unknown JSON properties are ignored, so extra fields from the sender
 * do not break mapping. Status and date are strings.
 */
package com.ralvalor.pams.rsms.bean;

import java.util.ArrayList;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 资源申请(授权)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResApplyBean {

	/** 申请ID */
	private String applyId;

	/** 申请人ID */
	private String applyPersonId;

	/** 申请人姓名 */
	private String applyPersonName;

	/** 申请人单位 */
	private String applyCompany;

	/** 申请状态:01待审核,02通过,03不通过 */
	private String applyStatus;

	/** 申请时间 */
	private String applyDate;

	/** 申请理由 */
	private String applyReason;

	/** 申请明细 */
	private List<ResApplyDetail> detailList = new ArrayList<ResApplyDetail>();

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getApplyPersonId() {
		return applyPersonId;
	}

	public void setApplyPersonId(String applyPersonId) {
		this.applyPersonId = applyPersonId;
	}

	public String getApplyPersonName() {
		return applyPersonName;
	}

	public void setApplyPersonName(String applyPersonName) {
		this.applyPersonName = applyPersonName;
	}

	public String getApplyCompany() {
		return applyCompany;
	}

	public void setApplyCompany(String applyCompany) {
		this.applyCompany = applyCompany;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		// Status codes are two-character strings, so compare against "01", not 1.
		this.applyStatus = applyStatus;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		// The date stays as text in whatever format the sender used; nothing here parses it.
		this.applyDate = applyDate;
	}

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	public List<ResApplyDetail> getDetailList() {
		return detailList;
	}

	/**
	 * The list starts empty, so getDetailList returns null only if null is set here, for example
	 * from JSON that carries detailList as null.
	 */
	public void setDetailList(List<ResApplyDetail> detailList) {
		this.detailList = detailList;
	}
}
