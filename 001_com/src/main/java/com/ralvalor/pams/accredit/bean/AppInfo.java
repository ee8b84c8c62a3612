package com.ralvalor.pams.accredit.bean;

/**
 * 授权用的应用信息
 */
public class AppInfo {
}
