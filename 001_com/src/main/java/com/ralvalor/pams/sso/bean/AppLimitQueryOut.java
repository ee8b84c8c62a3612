package com.ralvalor.pams.sso.bean;

/**
 * 人员应用权限查询应答
 */
public class AppLimitQueryOut extends AppQueryOut<AppLimitQueryOutResult> {
}
