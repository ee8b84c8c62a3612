/*
 * Handles offline card writing over USB. One endpoint renders the write page with the device id in
 * the model as "id". The other asks WriteOfflineService to perform the write and returns its
 * ReturnResult as UTF-8 JSON. The controller is not session scoped. The getter and setter let the
 * service be supplied without field injection.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.service.WriteOfflineService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class WriteOfflineControl { 
	private static final Logger log = LoggerFactory.getLogger(WriteOfflineControl.class);

	@Autowired
	WriteOfflineService writeOfflineService;
	
	@RequestMapping("scms/devicecontroller/towritecardoffline.do")
	public String toWriteCardOffline(String deviceId, ModelMap map){
		map.addAttribute("id", deviceId);
		return "scms/manage/default/writecardUSBOffline";
	}
	
	@RequestMapping("scms/devicecontroller/writeoffline.do")
	public void writeOffline(String deviceId, String password, String personType, HttpServletRequest request, HttpServletResponse response){
		ReturnResult rst = null;
		try{
			// Any exception from the service is caught so the client always receives a JSON
			// result.
			rst = writeOfflineService.writeOffline(deviceId, password, personType);
		}catch(Exception e){
			log.error(e.getMessage(), e);
			rst = new ReturnResult();
			// Failure uses rtnCode "1" and the exception's own message, which is null for
			// exceptions created without one.
			rst.setRtnCode("1");
			rst.setRtnMsg(e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rst));
	}

	/**
	 * @return the writeOfflineService
	 */
	public WriteOfflineService getWriteOfflineService() {
		return writeOfflineService;
	}

	/**
	 * @param writeOfflineService the writeOfflineService to set
	 */
	public void setWriteOfflineService(WriteOfflineService writeOfflineService) {
		this.writeOfflineService = writeOfflineService;
	}
}
