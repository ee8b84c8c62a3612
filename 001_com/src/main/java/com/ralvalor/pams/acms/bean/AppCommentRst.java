package com.ralvalor.pams.acms.bean;

import com.ralvalor.pams.app.bean.PageBean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用评论回复、删除的结果(开发平台返回的PageBean格式, state为1成功, data为结果说明)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentRst extends PageBean<Object> {
}
