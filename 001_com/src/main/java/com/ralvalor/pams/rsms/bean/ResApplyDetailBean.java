package com.ralvalor.pams.rsms.bean;

/**
 * 资源申请详细信息
 *
 */
public class ResApplyDetailBean extends ResApplyDetail {
	
}
