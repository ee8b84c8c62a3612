/*
 * Exposes two HTTP endpoints that pass the request data to SxmsApiService and write the returned
 * SxmsResult to the response as UTF-8 JSON text, with no view rendered. Each handler catches any
 * exception from the service, logs it with its stack trace, and builds a result with flag "1" and
 * a message holding the exception text. Either way the client gets a JSON body.
 */
package com.ralvalor.pams.sxmsapi.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sxmsapi.bean.PCLoginReq;
import com.ralvalor.pams.sxmsapi.bean.SxmsResult;
import com.ralvalor.pams.sxmsapi.service.SxmsApiService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance.
 */
@Controller
@Scope("session")
public class SxmsApiController extends BaseControler {
	
	private static final Logger log = LoggerFactory.getLogger(SxmsApiController.class);
	
	@Autowired
	private SxmsApiService sxmsApiService;
	/**
	 * 
	     * 描述   PC端登录接口
	     * @param request
	     * @param response
	     * @param map
	     * @param pcLoginReq
	 */
	@RequestMapping("/sxmsapi/SxmsApiController/pcLogin.do")
	public void pcLogin(HttpServletRequest request, HttpServletResponse response,
			ModelMap map,PCLoginReq pcLoginReq) {
		SxmsResult rst = null;
		try {
			// The request parameters are bound into PCLoginReq and passed to the service
			// unchecked; the service does the blank checks.
			rst = sxmsApiService.pcLogin(pcLoginReq);
		} catch (Exception e) {
			log.error("税信登录异常："+e.getMessage(),e);
			rst = new SxmsResult();
			// Flag "1" marks failure, the same value the service uses for its own rejected logins.
			rst.setFlag("1");
			rst.setMessage("税信登录异常："+e.getMessage());
		}
		// Reached on both the success path and the catch path, so rst holds either the service
		// result or the error result built above.
		Util.writeUtf8Text(response, Util.toJsonStr(rst));
	}
	
	/**
     * 
         * 描述      获取用户终端权限
         * @param request
         * @param response
         * @param map
         * @param id
     */
    @RequestMapping("/sxmsapi/SxmsApiController/getUserPower.do")
	public void getUserPower(HttpServletRequest request, HttpServletResponse response,
			ModelMap map,String id) {
    	SxmsResult rst = null;
		try {
			// The id parameter is passed through without any blank check.
			rst = sxmsApiService.getUserPower(id);
		} catch (Exception e) {
			log.error("获取用户终端权限异常："+e.getMessage(),e);
			rst = new SxmsResult();
			rst.setFlag("1");
			rst.setMessage("获取用户终端权限异常："+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rst));
	}

}
