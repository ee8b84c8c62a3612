package com.ralvalor.pams.acms.bean;

import com.ralvalor.pams.app.bean.PageBeanList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用评论或评论回复的列表(开发平台返回的PageBeanList格式)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentQueryListRst<T> extends PageBeanList<T> {
}
