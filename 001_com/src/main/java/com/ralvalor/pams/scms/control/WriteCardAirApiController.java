/*
 * Exposes four JSON endpoints for the over-the-air card writing process, each handing request data
 * to WriteCardAirService and writing the returned WriteCardAirRtn back as UTF-8 JSON text. Spring
 * binds request parameters into a WriteCardAirApply or into plain strings. The controller keeps no
 * state of its own beyond the injected service. It is session scoped, so each HTTP session gets
 * its own instance.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.WriteCardAirRtn;
import com.ralvalor.pams.scms.entity.WriteCardAirApply;
import com.ralvalor.pams.scms.service.WriteCardAirService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope(value = "session")
public class WriteCardAirApiController extends BaseControler {
	
	private static final Logger log = LoggerFactory.getLogger(WriteCardAirApiController.class);
	
	@Autowired
	private WriteCardAirService writeCardAirService;
	
	@RequestMapping("scms/devicecontroller/applyCardAir.do")
	public void applyCardAir(final HttpServletRequest request,final HttpServletResponse response,PageParam pageParam,WriteCardAirApply apply) {
		// The whole bound application object goes to the service, so every form field Spring could
		// bind reaches apply().
		WriteCardAirRtn rtn = this.writeCardAirService.apply(apply);
		Util.writeUtf8Text(response, Util.toJsonStr(rtn));
	}
	
	@RequestMapping("scms/devicecontroller/getApplyCardStateAir.do")
	public void getApplyCardStateAir(final HttpServletRequest request,final HttpServletResponse response, PageParam pageParam, WriteCardAirApply apply) {
		// Only the identifier and card number are taken from the bound object, and the other bound
		// fields are ignored for the state lookup.
		WriteCardAirRtn rtn = this.writeCardAirService.getApplyState(apply.getIdentifier(), apply.getCardno());
		Util.writeUtf8Text(response, Util.toJsonStr(rtn));
	}
	
	@RequestMapping("scms/devicecontroller/certIssueAir.do")
	public void certIssueAir(final HttpServletRequest request,final HttpServletResponse response,
			PageParam pageParam,WriteCardAirApply apply) {
		// Looks up certificate issuance by the same identifier and card number pair used for the
		// state query.
		WriteCardAirRtn rtn = this.writeCardAirService.getCardCertIssue(apply.getIdentifier(), apply.getCardno());
		Util.writeUtf8Text(response, Util.toJsonStr(rtn));
	}
	
	/**
	 * This second applyCardAir differs only in its parameter list, and the request mapping, not
	 * the name, routes writeCardAir.do here; the flag string is passed through unchanged to
	 * updateWriteCardState.
	 */
	@RequestMapping("scms/devicecontroller/writeCardAir.do")
	public void applyCardAir(HttpServletRequest request,HttpServletResponse response,String identifier,String cardno,String flag) {
		WriteCardAirRtn rtn = this.writeCardAirService.updateWriteCardState(identifier,cardno,flag);
		Util.writeUtf8Text(response, Util.toJsonStr(rtn));
	}
}
