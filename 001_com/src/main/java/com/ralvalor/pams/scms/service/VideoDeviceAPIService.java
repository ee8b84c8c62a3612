package com.ralvalor.pams.scms.service;

/**
 * 
 * 描述: 视频终端对接接口service
 *
 */
public interface VideoDeviceAPIService {
     /**
      * 描述: 注册信息查询
      * @param ocode
      * @return
      */
	public String queryVideoInfo(String ocode);
}
