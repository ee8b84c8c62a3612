package com.ralvalor.pams.acms.bean;

import com.ralvalor.pams.app.bean.PageBean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用评论明细(开发平台返回的PageBean格式)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentQueryRst<T> extends PageBean<T> {
}
