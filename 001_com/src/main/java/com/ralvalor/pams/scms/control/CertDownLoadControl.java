/*
 * Controller for the certificate download lookup. index opens the menu page. query finds a person
 * by code and returns a CertDownLoadReturn as JSON, holding the person's details and whether an
 * offline certificate exists for that code. Its flag is "0" when the person is found and "1" when
 * not found or on error.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.CertDownLoadReturn;
import com.ralvalor.pams.scms.service.CertDownLoadService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class CertDownLoadControl extends BaseControler {

	@Autowired
	CertDownLoadService certDownLoadService ;

	@Autowired
	UserManageService userManageService;
	@Autowired
	private ResourceBundleMessageSource message;

	private static final Logger log = LoggerFactory.getLogger(CertDownLoadControl.class);

	@RequestMapping("scms/certdownloadcontrol/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Returned only when setMenuInfo throws; otherwise the view is menuLinkPage.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("scms/certdownloadcontrol/query.do")
	public void query(String code ,HttpServletResponse response, HttpServletRequest request) {
		CertDownLoadReturn rtn = new CertDownLoadReturn();
		try {
			Person person = userManageService.getUserByCode(code);
			// An unknown code gives flag "1" with the unfindcode message and no person fields.
			if (person == null) {
				rtn.setFlag("1");
				rtn.setMsg(MessageManager.getProMessage(message, "scms.device.certdownload.unfindcode"));
			} else {
				rtn.setFlag("0");
				// The code is echoed back as sent, not read from the person.
				rtn.setCode(code);
				rtn.setDepname(person.getDepName());
				rtn.setIdentifier(person.getIdentifier());
				rtn.setName(person.getName());
				rtn.setPolice(person.getPolice());

				// Checked by the code passed in, after the person fields are filled.
				rtn.setCertExist(certDownLoadService.checkOfflineCert(code));
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// On an exception, any fields already set stay in rtn, the flag becomes "1", and the
			// exception text is added to the message.
			rtn.setFlag("1");
			rtn.setMsg(MessageManager.getProMessage(message, "scms.device.certdownload.error") + ":" + e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtn));
	}

	public CertDownLoadService getCertDownLoadService() {
		return certDownLoadService;
	}

	public void setCertDownLoadService(CertDownLoadService certDownLoadService) {
		this.certDownLoadService = certDownLoadService;
	}

	public UserManageService getUserManageService() {
		return userManageService;
	}

	public void setUserManageService(UserManageService userManageService) {
		this.userManageService = userManageService;
	}

	public ResourceBundleMessageSource getMessage() {
		return message;
	}

	public void setMessage(ResourceBundleMessageSource message) {
		this.message = message;
	}
	
}
