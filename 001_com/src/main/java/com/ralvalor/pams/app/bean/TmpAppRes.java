package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用绑定的资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TmpAppRes {
}
