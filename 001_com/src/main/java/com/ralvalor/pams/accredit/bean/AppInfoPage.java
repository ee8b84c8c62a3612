package com.ralvalor.pams.accredit.bean;

/**
 * 授权用的应用列表(一页)
 */
public class AppInfoPage {
}
