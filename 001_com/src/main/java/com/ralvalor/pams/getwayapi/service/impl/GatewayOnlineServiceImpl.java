/*
 * Starts gateway online monitoring when the Spring bean is initialized, but only if the config
 * switch SYSCONF_GATEWAY_ONLINE_ENABLE is "1". In that case it builds an HttpServer from a
 * configured URL and the OnlineService callback, then starts that server's listener and its timer
 * that requests current online info. On destroy it shuts down the server if one was created and
 * stops the single-thread executor. A private helper waits one minute, then posts an empty body to
 * a configured forward URL and logs any failure.
 */
package com.ralvalor.pams.getwayapi.service.impl;

import com.ralvalor.pams.getwayapi.HttpServer;
import com.ralvalor.pams.getwayapi.service.OnlineService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 网关在线状态监控:
 * 1.开启监听服务
 * 2.定时请求网关获取当前在线信息
 */
@Service
public class GatewayOnlineServiceImpl implements InitializingBean, DisposableBean {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Stays null when the switch is off, so destroy must check it before calling shutdown.
     */
    private HttpServer httpServer;

    @Resource
    private SystemConfigService systemConfigService;

    @Resource
    private OnlineService onlineService;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    
    @Override
	public void afterPropertiesSet() throws Exception {
    	// 是否启动该服务
        SystemConfig monitorEnable = systemConfigService.getByCode("SYSCONF_GATEWAY_ONLINE_ENABLE");
		// A missing config row, or any value other than the exact string "1" (for example "true"
		// or " 1"), leaves monitoring off.
		if(monitorEnable!=null && "1".equals(monitorEnable.getValue())){
        	logger.info("启用 网关在线信息监控服务!");

            systemConfigService.getByCode("SYSCONF_GATEWAY_ONLINE_FORWARD_ENABLE");
            logger.info("不启用 安全卡在线状态转发处理!");

            // The value is passed to HttpServer as is, with no empty check here.
            String url = systemConfigService.getValueByCode("SYSCONF_GATEWAY_ONLINE_FLOW_SERVICE_URL");

            // 启动 监听服务
            httpServer = new HttpServer(url,onlineService);
            // 启动 监听网关服务
            httpServer.startOnlineInfoListenServer();
            // 启动 发送消息到网关获取当前在线信息
            httpServer.startGetCurrentOnlineInfoTimer();

            logger.info("网关在线信息监控服务启动成功!");
        }else {
        	logger.info("不启用 网关在线信息监控服务!");
		}
    }

    /**
     * 向网关服务器发送消息 要求返回当前在线信息
     */
    private void sendMessageToGatewayForGetOnlineInfo() {
        try {
            SystemConfig urlConfig = systemConfigService.getByCode("SYSCONF_GATEWAY_ONLINE_FORWARD_URL");
            // A missing or blank URL throws, but the catch below only logs it, so this method
            // never throws to its caller.
            if(urlConfig==null || !StringUtils.hasText(urlConfig.getValue())){
                throw new IllegalArgumentException("安全卡在线状态转发处理服务地址不能为空!");
            }

            // 1分钟后开始
            logger.info("1分钟后向网关发消息获取当前在线信息!");
            // Blocks the calling thread for a full minute; an interrupt during the wait ends up in
            // the catch and is only logged.
            TimeUnit.MINUTES.sleep(1);

            logger.info("向网关"+urlConfig.getValue()+"发消息获取当前在线信息!");
            // http发送消息
            new HttpRequestUtil().post(urlConfig.getValue(),"");

        }catch (Exception e){
            logger.error("通知网关获取当前在线信息失败!",e);
        }
    }

    @Override
    public void destroy() throws Exception {
        // The server exists only if afterPropertiesSet found the switch set to "1".
        if (httpServer!=null){
            httpServer.shutdown();
        }
        executorService.shutdownNow();
    }
}
