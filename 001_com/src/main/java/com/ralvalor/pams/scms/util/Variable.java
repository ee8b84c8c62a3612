package com.ralvalor.pams.scms.util;

/**
 * 页面提交的流程变量
 */
public class Variable {
}
