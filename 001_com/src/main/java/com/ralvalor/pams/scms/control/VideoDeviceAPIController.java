/*
 * Passes the queryCondition request parameter to VideoDeviceAPIService.queryVideoInfo and writes
 * the string it returns to the response as UTF-8 text. If the service throws, the body is instead
 * a JSON object whose info key holds the exception message.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.service.VideoDeviceAPIService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class VideoDeviceAPIController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(VideoDeviceAPIController.class);

	@Autowired
	private VideoDeviceAPIService videoDeviceAPIService;

	/**
	 * 插叙视频设备信息
	 * @param queryCondition
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "VedioServlet/VedioDeviceApi.do")
	public void VedioServlet(String queryCondition,HttpServletRequest request,HttpServletResponse response){
		// Holds either the service result or the serialized error map. Only one of the two reaches
		// the response.
		String rst = null;

		try {
			rst = this.videoDeviceAPIService.queryVideoInfo(queryCondition);
		} catch (Exception e) {
			log.error("插叙视频设备信息失败："+e.getMessage(),e);
			
			// The error body has the single key info. Its value is e.getMessage(), which can be
			// null.
			Map<String,String> rstMap = new HashMap<String,String>();
			rstMap.put("info", e.getMessage());
			
			rst = Util.toJsonStr(rstMap);
		}
		
		// The service's result is written without any wrapping, and the body is the error JSON
		// only when the service threw.
		Util.writeUtf8Text(response, rst);
	}
}
