package com.ralvalor.pams.adms.bean;

import com.ralvalor.pams.app.bean.PageBeanList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用商店广告图片列表(开发平台返回的PageBeanList格式)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicQueryListRst extends PageBeanList<AdPicBean> {
}
