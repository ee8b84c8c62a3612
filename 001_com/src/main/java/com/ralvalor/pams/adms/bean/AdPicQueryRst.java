package com.ralvalor.pams.adms.bean;

import com.ralvalor.pams.app.bean.PageBean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用商店广告图片的操作结果(开发平台返回的PageBean格式, data为结果说明)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPicQueryRst<T> extends PageBean<T> {
}
