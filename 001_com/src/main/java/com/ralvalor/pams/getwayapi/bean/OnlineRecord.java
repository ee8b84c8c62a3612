/*
 * Immutable value passed through the online/offline queue: the constructor sets all eight fields
 * and only getters follow, so a queued record cannot be altered. Traffic counts and online seconds
 * stay as the strings received, unparsed.
 */
package com.ralvalor.pams.getwayapi.bean;

/**
 * 网关上下线通知记录（放入上下线处理队列）
 */
public class OnlineRecord {

	/** 虚拟 IP */
	private String ip;

	/** 安全卡 sn */
	private String sn;

	/** 上传字节 */
	private String uploaded;

	/** 下载字节 */
	private String downloaded;

	/** 在线时长 单位S */
	private String onlineTime;

	/** true 上线, false 下线 */
	private boolean online;

	/** 端口 */
	private String port;

	/** 网关地址 */
	private String gatewayUrl;

	/**
	 * Most arguments are strings in a fixed order, so swapping uploaded and downloaded, or port
	 * and gatewayUrl, still compiles; match this order at each call.
	 */
	public OnlineRecord(String ip, String sn, String uploaded, String downloaded, String onlineTime,
			boolean online, String port, String gatewayUrl) {
		this.ip = ip;
		this.sn = sn;
		this.uploaded = uploaded;
		this.downloaded = downloaded;
		this.onlineTime = onlineTime;
		this.online = online;
		this.port = port;
		this.gatewayUrl = gatewayUrl;
	}

	public String getIp() {
		return ip;
	}

	public String getSn() {
		return sn;
	}

	public String getUploaded() {
		return uploaded;
	}

	public String getDownloaded() {
		return downloaded;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public boolean isOnline() {
		return online;
	}

	public String getPort() {
		return port;
	}

	public String getGatewayUrl() {
		return gatewayUrl;
	}
}
