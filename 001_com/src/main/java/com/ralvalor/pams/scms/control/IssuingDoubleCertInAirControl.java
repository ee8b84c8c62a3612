/*
 * Exposes JSON-over-HTTP endpoints for applying for, downloading, revoking, checking and reviewing
 * certificates tied to a hardware number. Each handler follows the same steps: read the raw
 * request body, reject an empty body with the parameter-error result, parse it with fastjson,
 * check the fields that operation needs, then pass them to IssuingDoubleCertInAirService. The
 * service's result object is serialized back as UTF-8 JSON. Every validation failure returns
 * early, so the service is called only with non-empty required fields.
 */
package com.ralvalor.pams.scms.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.IssuingDoubleCertInAirRtn;
import com.ralvalor.pams.scms.service.IssuingDoubleCertInAirService;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class IssuingDoubleCertInAirControl extends BaseControler{
	private static final Logger log = LoggerFactory.getLogger(IssuingDoubleCertInAirControl.class);
	@Autowired
	private IssuingDoubleCertInAirService issuingDoubleCertInAirService;
	/**
	 * 申请实体及双证
	 * @param param
	 * @param response
	 */
	@RequestMapping("scms/issuingdoublecertinaircontrol/apply.do")
	public void apply(@RequestBody String param,HttpServletResponse response){
		log.debug("开始实体认证, 请求参数: {}", param);
		// An empty body is rejected before parsing, so JSON.parseObject never receives empty
		// input.
		if(Util.varCheckEmp(param)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		JSONObject jobj = JSON.parseObject(param);
		String type = jobj.getString("type");
		String hardNo = jobj.getString("hardNo");
		// The JSON key read is "identifyNo", while the local variable is named identityNo; clients
		// must send the former.
		String identityNo = jobj.getString("identifyNo");
		String imsi = jobj.getString("imsi");
		String imei = jobj.getString("imei");
		// All five fields are required; if any one is empty, the generic parameter-error result is
		// returned and the service is not called.
		if(Util.varCheckEmp(type) || Util.varCheckEmp(hardNo) || Util.varCheckEmp(identityNo) || 
				Util.varCheckEmp(imsi) || Util.varCheckEmp(imei)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		// 检查证件号的位数
		if(identityNo.length() != 18){
			// A wrong length gets its own result code "62" instead of the generic parameter error;
			// for example, a 17-character number stops here.
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtn("62")));
			return;
		}
		
		// Only input that passed every check above reaches the service, which produces the result
		// that is returned.
		IssuingDoubleCertInAirRtn rtn = issuingDoubleCertInAirService.apply(type, hardNo, identityNo, imsi, imei);
		log.debug("实体认证返回结果:{}",rtn);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
	
	/**
	 * 证书下载
	 * @param param
	 * @param response
	 */
	@RequestMapping("scms/issuingdoublecertinaircontrol/certDownload.do")
	public void certDownload(@RequestBody String param,HttpServletResponse response){
		log.debug("开始证书签发, 请求参数: {}", param);
		if(Util.varCheckEmp(param)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		JSONObject jobj = JSON.parseObject(param);
		String hardNo = jobj.getString("hardNo");
		String pubKey = jobj.getString("pubKey");
		String p10 = jobj.getString("p10");
		// p10参数为空时公钥不能为空
		if(Util.varCheckEmp(p10) && Util.varCheckEmp(pubKey)){
			// Only when both are empty does this fail; for example, empty p10 with a non-empty
			// pubKey passes, as does the reverse.
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
	
		// The service takes p10 before pubKey, which differs from the order the fields were read
		// above.
		IssuingDoubleCertInAirRtn rtn = issuingDoubleCertInAirService.certDownload(hardNo,p10,pubKey);
		log.debug("证书签发返回结果:{}",rtn);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
	/**
	 * 撤销证书
	 * @param param
	 * @param response
	 */
	@RequestMapping("scms/issuingdoublecertinaircontrol/revoke.do")
	public void revoke(@RequestBody String param,HttpServletResponse response){
		log.debug("开始撤销证书, 请求参数: {}", param);
		if(Util.varCheckEmp(param)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		JSONObject jobj = JSON.parseObject(param);
		String hardNo = jobj.getString("hardNo");
		// 硬件ID为空时
		if(Util.varCheckEmp(hardNo)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
	
		IssuingDoubleCertInAirRtn rtn = issuingDoubleCertInAirService.revoke(hardNo);
		log.debug("撤销证书结果: {}", rtn);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
	/**
	 * 查询证书状态
	 * @param param
	 * @param response
	 */
	@RequestMapping("scms/issuingdoublecertinaircontrol/queryState.do")
	public void queryState(@RequestBody String param,HttpServletResponse response){
		log.debug("开始查询证书状态, 请求参数: {}", param);
		if(Util.varCheckEmp(param)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		JSONObject jobj = JSON.parseObject(param);
		String hardNo = jobj.getString("hardNo");
		// 硬件ID为空时
		if(Util.varCheckEmp(hardNo)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
	
		// Same validation as revoke; the service result is written back unchanged.
		IssuingDoubleCertInAirRtn rtn = issuingDoubleCertInAirService.queryState(hardNo);
		log.debug("证书状态查询结果:{}",rtn);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
	/**
	 * 审核
	 * @param param
	 * @param response
	 */
	@RequestMapping("scms/issuingdoublecertinaircontrol/review.do")
	public void review(@RequestBody String param,HttpServletResponse response){
		// Validation matches queryState, but this handler writes no debug log of the request or
		// the result.
		if(Util.varCheckEmp(param)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
		JSONObject jobj = JSON.parseObject(param);
		String hardNo = jobj.getString("hardNo");
		// 硬件ID为空时
		if(Util.varCheckEmp(hardNo)){
			Util.writeUtf8JSON(response, Util.toJsonStr(IssuingDoubleCertInAirRtn.rtnParamErr()));
			return;
		}
	
		IssuingDoubleCertInAirRtn rtn = issuingDoubleCertInAirService.review(hardNo);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
}
