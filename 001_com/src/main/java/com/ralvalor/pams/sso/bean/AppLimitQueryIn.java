package com.ralvalor.pams.sso.bean;

/**
 * 人员应用权限查询请求
 */
public class AppLimitQueryIn extends AppQueryIn<AppLimitQueryInParams> {
}
