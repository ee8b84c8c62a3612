package com.ralvalor.pams.getwayapi.service;

import java.util.Date;
import java.util.List;

/**
 * Callback for gateway online and offline notifications. String arguments are passed on as
 * received, and onlineTime is parsed as whole seconds wherever it is used.
 */
public interface UdpCallback {

    /**
     * 批量更新下线
     * @param snList
     */
    void updateOffLine(List<String> snList, Date reqDate, String gatewayIp);

    /**
     * 下线状态
     * @param ip ip
     * @param sn sn
     * @param downloaded 下载字节
     * @param uploaded 上传字节
     * @param onlineTime 在线时长 单位S
     */
    void offline(String ip, String sn, String uploaded, String downloaded, String onlineTime, String port ,String gatewayUrl);

    /**
     * 更新下载上传流量和时间
     * @param ip
     * @param sn
     * @param uploaded
     * @param downloaded
     * @param onlineTime
     * @param port
     * @param gatewayUrl
     */
    void onlineFlowTimer(String ip, String sn, String uploaded, String downloaded, String onlineTime,String port, String gatewayUrl);

    /**
     * 上线状态
     * @param ip ip
     * @param sn sn
     * @param onlineTime 在线时长
     */
    void online(String ip, String sn, String onlineTime, String port , String gatewayUrl);

    void allOffline(String ip);
}
