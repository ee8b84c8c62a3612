/*
 * Polls one or more gateways with JSON-RPC calls over HTTP and turns their user login, logout and
 * online-list data into calls on a UdpCallback. Each public start method submits one task per
 * non-blank URL to a shared cached thread pool. The three task kinds are a users.getupdate loop
 * for login and logout events, a one-shot users.getall that reports current users online, and a
 * users.getall loop every 20 minutes that reports traffic and reconciles who is offline. The loops
 * run until their thread is interrupted, which shutdown triggers through shutdownNow.
 */
package com.ralvalor.pams.getwayapi;

import com.google.common.io.ByteArrayDataInput;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.getwayapi.httpservice.client.HttpRequestUtil;
import com.ralvalor.pams.getwayapi.service.UdpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpServer {
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Shared by every task thread; every parsed event and online list ends up here, tagged with
	 * the gateway URL it came from.
	 */
	private final UdpCallback callback;
	/**
	 * A cached pool gives each submitted task its own thread, so each looping task holds a thread
	 * per gateway until interrupted.
	 */
	private final ExecutorService executorService = Executors.newCachedThreadPool();
	private String url;
	
	private String[] urlArr;
	public HttpServer(String url, UdpCallback callback) {
		this.callback = callback;
		this.url = url;
		// The url argument must not be null; for example "gw1, ,gw2" yields three entries, and the
		// blank middle one is skipped by the start methods.
		urlArr = url.split(",");
	}
	
	/**
	 * <pre>
	 * 启动监听上下线服务
	 * </pre>
	 * @return void
	 */
	public void startOnlineInfoListenServer(){
		for(final String gatewayUrl : urlArr){
			if( StringUtils.isBlank(gatewayUrl) ){
				continue;
			}
			logger.debug("启动上下线监听服务,地址:"+ gatewayUrl );
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					HttpRequestUtil httpUtil = new HttpRequestUtil();
					
					// JSON-RPC request asking the gateway for login and logout events since the
					// last call.
					String param = "{\"jsonrpc\": \"2.0\",\"method\": \"users.getupdate\"}";
					
					Map<String,String> header = new HashMap<String,String>();
					header.put("Content-Type", "application/json; charset=UTF-8");
					header.put("Connection", "keep-alive");
					
					// Counts consecutive failures: with errTime at 1 or 2 the full stack trace is
					// logged, and from 3 on only the message is logged; one success resets it to
					// 0.
					int errTime = 0;
					// Loops until the thread is interrupted, for example by shutdownNow.
					while(!Thread.currentThread().isInterrupted()){
						try {
							String respJson = httpUtil.post(gatewayUrl, param, header);
							processReceiveHttpData(respJson, gatewayUrl);
							errTime = 0;
						} catch (Exception e) {
							if(++errTime < 3){
								logger.warn(gatewayUrl+"---处理收到的数据出错！" + e.getMessage(), e);
							}else{
								logger.warn(gatewayUrl+"---处理收到的数据出错！" + e.getMessage());
							}
							try {
								// Waits 10 seconds after a failure; an interrupt during the wait
								// restores the flag and ends the task.
								Thread.sleep(10000);
							} catch (InterruptedException e1) {
								Thread.currentThread().interrupt();
								return;
							}
						}
					}
				}
			});
		}
	}
	
	//{"jsonrpc":"2.0","result":[
	//		{"event":"user.login","type":1,"message":{"ip":"10.22.188.11","sn":"032021","port":60292}},
	//		{"event":"user.logout","type":1,"message":{"ip":"10.22.188.12","sn":"032022","online-time":24863,"uploaded":24863,"downloaded":24863,"port":60292}}
	//			]}
	@SuppressWarnings("unchecked")
	private void processReceiveHttpData(String respJson, String gatewayUrl) {
		// A reply without "result" is checked for an error object, and code -32604 reports an
		// empty online list so that the callback marks every user of this gateway offline; parse
		// and cast errors propagate to the loop, which counts them as failures.
		Map<String,Object> rsp = Util.readValue(respJson, Map.class);
		List<Map<String,Object>> result = (List<Map<String, Object>>) rsp.get("result" );
		if(null == result){
			//处理错误码
			Map<String,Object> error = (Map<String, Object>) rsp.get("error");
			if(null != error){
				int code = (Integer) error.get("code");
				if(code == -32604){
					//以空列表更新在线列表，全部置为下线。
					List<String> snList = new ArrayList<>();
					callback.updateOffLine(snList, new Date(), gatewayUrl);
				}
			}
			return;
		}
		if(null == result || result.isEmpty()){
			return;
		}
		// Only "user.login" and "user.logout" events are handled; any other event name is ignored.
		for(Map<String,Object> param : result){
			String type = (String) param.get("event");
			Map<String,Object> msg = (Map<String, Object>) param.get("message");
			if("user.login".equals(type)){//登录
				// Numeric fields are unboxed with (int), so a missing field throws and the loop
				// counts a failure; port 60292 becomes "60292", and online-time is passed as null
				// because a login carries none.
				String port = Integer.toString( (int) msg.get("port" ));
				/*
				"message":{"ip":"10.22.188.11","sn":"032021","port":60292}},
				 */
				callback.online((String) msg.get("ip" ), (String) msg.get("sn" ), 
								null, port, gatewayUrl);
			}else if("user.logout".equals(type)){//注销，下线
				// A logout carries online-time, uploaded and downloaded, each turned into a
				// decimal string before the offline callback.
				String onlineTime = Integer.toString( (int) msg.get("online-time" ));
				String uploaded = Integer.toString( (int) msg.get("uploaded" ));
				String downloaded = Integer.toString( (int) msg.get("downloaded" ));
				String port = Integer.toString( (int) msg.get("port" ));
				/*
				{"ip":"10.22.188.12","sn":"032022","online-time":24863,
				"uploaded":24863,"downloaded":24863,"port":60292}
				 */
				callback.offline((String) msg.get("ip" ), (String) msg.get("sn" ), 
							uploaded, downloaded, onlineTime, port, gatewayUrl);
			}
		}
	}
	
	/**
	 * <pre>
	 * 获取已在线信息
	 * </pre>
	 * @return void
	 */
	public void startGetCurrentOnlineInfo(){
		for(final String gatewayUrl : urlArr){
			if( StringUtils.isBlank(gatewayUrl) ){
				continue;
			}
			logger.debug("获取已在线信息,地址:"+ gatewayUrl );
			// One attempt per gateway with no retry; a failure is only logged.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					HttpRequestUtil httpUtil = new HttpRequestUtil();
					
					String param = "{\"jsonrpc\": \"2.0\",\"method\": \"users.getall\"}";
					
					Map<String,String> header = new HashMap<String,String>();
					header.put("Content-Type", "application/json; charset=UTF-8");
					try {
						String respJson = httpUtil.post(gatewayUrl, param, header);
						logger.debug(gatewayUrl+"---users.getall收到网关的通知信息:" + respJson);
						processReceiveHttpDataForCurrentOnlineInfo(respJson, gatewayUrl);
					} catch (Exception e) {
						logger.warn(gatewayUrl+"---处理收到的数据出错！" + e.getMessage(), e);
					}
				}
			});
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private void processReceiveHttpDataForCurrentOnlineInfo(String respJson, String gatewayUrl) {
		// Each listed user is reported online with its online-time and port; an empty or missing
		// result reports nothing.
		Map<String,Object> rsp = Util.readValue(respJson, Map.class);
		List<Map<String,Object>> result = (List<Map<String, Object>>) rsp.get("result" );
		if(null == result || result.isEmpty()){
			return;
		}
		for(Map<String,Object> param : result){
			String onlineTime = Integer.toString( (int) param.get("online-time" ));
			String port = Integer.toString( (int) param.get("port" ));
			callback.online((String) param.get("ip" ), (String) param.get("sn" ), 
							onlineTime, port, gatewayUrl);
		}
	}
	
	
	
	/**
	 * <pre>
	 * 定时获取已在线信息
	 * </pre>
	 * @return void
	 */
	public void startGetCurrentOnlineInfoTimer(){
		for(final String gatewayUrl : urlArr){
			if( StringUtils.isBlank(gatewayUrl) ){
				continue;
			}
			logger.debug("启动定时检测在线服务,地址:"+ gatewayUrl );
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					HttpRequestUtil httpUtil = new HttpRequestUtil();
					
					String param = "{\"jsonrpc\": \"2.0\",\"method\": \"users.getall\"}";
					
					Map<String,String> header = new HashMap<String,String>();
					header.put("Content-Type", "application/json; charset=UTF-8");
					int errTime = 0;
					while(!Thread.currentThread().isInterrupted()){
						// Taken before the request so that the offline reconcile is stamped with
						// the time the list was asked for.
						Date reqDate = new Date();
						try {
							String respJson = httpUtil.post(gatewayUrl, param, header);
							logger.debug(gatewayUrl+"---users.getall定时任务收到网关的通知信息:" + respJson);
							// Processing errors are logged here and do not count as connection
							// failures, and the 20-minute wait still follows.
							try {
								timerProcessReceiveHttpDataForCurrentOnlineInfo(respJson, reqDate, gatewayUrl);
							} catch (Exception e) {
								logger.warn(gatewayUrl+"---处理收到的数据出错！" +e.getMessage(),e);
							}
							// The 20-minute wait is 1,200,000 ms inside the outer try, so an
							// interrupt during it reaches the catch below and ends the task.
							errTime = 0;
							//间隔20分钟后再取一次
							Thread.sleep(20*60*1000);
						} catch (Exception e) {
							if(e instanceof InterruptedException){
								Thread.currentThread().interrupt();
								return;
							}
							// The first four consecutive failures log the stack trace, and later
							// ones log only the message.
							if(++errTime < 5){
								logger.error(gatewayUrl+"---调用-B在线人员接口失败："+ e.getMessage(),e);
							}else{
								logger.error(gatewayUrl+"---调用-B在线人员接口失败："+ e.getMessage());
							}
							try {
								//出错后1分钟后再取一次
								Thread.sleep(60*1000);
							} catch (InterruptedException e1) {
								Thread.currentThread().interrupt();
								return;
							}
						}
						// Fires only when errTime equals exactly 10, after about ten one-minute
						// retries, so every user of this gateway is marked offline once; errTime
						// keeps rising until a success resets it.
						if(10 == errTime){
							//将时间通过退出时间传入，这样可以正确排定下线。如果连不上网关，就全部下线了。
							List<String> snList = new ArrayList<>();
							callback.updateOffLine(snList, reqDate, gatewayUrl);
						}
					}
				}
			});
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private void timerProcessReceiveHttpDataForCurrentOnlineInfo(String respJson, Date reqDate, String gatewayUrl) {
		
		// An empty or missing result returns before updateOffLine, so no user is marked offline in
		// that round.
		Map<String,Object> rsp = Util.readValue(respJson, Map.class);
		List<Map<String,Object>> result = (List<Map<String, Object>>) rsp.get("result" );
		if(null == result || result.isEmpty()){
			return;
		}
		
		List<String> snList = new ArrayList<>();
		for(Map<String,Object> param : result){
			//ip = 10.22.188.31;
			//port = 27193;
			//sn = 011104;
			//online-time = 5929;
			//uploaded = 13075;
			//downloaded = 13075;
			String ip = (String)param.get("ip" );
			String port = Integer.toString( (int) param.get("port" ));
			String sn = (String) param.get("sn" );
			// Key of one session, for example ip, port 27193 and sn 011104 give
			// "<ip>,27193,011104".
			String ipPortSn = ip + "," + port + "," + sn;
			snList.add(ipPortSn);
			String onlineTime = Integer.toString( (int) param.get("online-time" ));
			String uploaded = Integer.toString( (int) param.get("uploaded" ));
			String downloaded = Integer.toString( (int) param.get("downloaded" ));
			
			callback.onlineFlowTimer((String) param.get("ip" ), (String) param.get("sn" ), 
					uploaded, downloaded, onlineTime, port, gatewayUrl);
		}
		// Receives every key of this round together with reqDate, so the callback can compare them
		// with the users it has recorded as online.
		callback.updateOffLine(snList, reqDate, gatewayUrl);
	}
	
	
	
	
	
	/**
	 * Reads snLen bytes and writes each as two lowercase hex digits, then drops a single leading
	 * '0'; bytes 0x03 0x20 0x21 give "032021" and then "32021", and snLen 0 makes charAt(0) throw.
	 */
	private String getSnFromPack(ByteArrayDataInput input, int snLen) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < snLen; i++) {
			String s = Integer.toHexString(input.readUnsignedByte());
			if (s.length() == 1) {
				sb.append('0');
			}
			sb.append(s);
		}
		if (sb.charAt(0) == '0') {
			sb.deleteCharAt(0);
		}
		return sb.toString();
	}

	/**
	 * Reads two bytes as a big-endian unsigned short in the range 0..65535, so 0xEB 0x84 gives
	 * 60292.
	 */
	private Integer getForwardPort(ByteArrayDataInput input, int markLen) {
		int i =  input.readUnsignedShort();
		return i;
	}

	private String getVirtualIp(ByteArrayDataInput input, int markLen) {
		return input.readUnsignedByte() + "." + input.readUnsignedByte()
				+ "." + input.readUnsignedByte() + "."
				+ input.readUnsignedByte();
	}
	
	
	public void shutdown() throws Exception {
		// Interrupts every running task; the loops stop at their interrupt check or at an
		// interrupted sleep.
		executorService.shutdownNow();
	}


}
