package com.ralvalor.pams.getwayapi.service;

/**
 * 安全卡在线状态监控接口
 */
public interface OnlineService extends UdpCallback {

}
