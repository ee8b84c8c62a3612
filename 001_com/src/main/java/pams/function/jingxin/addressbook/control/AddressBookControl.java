/*
 * Exposes the address-book queries over HTTP: each handler takes a request bean bound from the
 * request parameters, passes it to AddressBookService, and writes the outcome itself as UTF-8 JSON
 * instead of returning a view. Every handler except the last-update-time one wraps its output in a
 * ResBean whose ResBeanStatus gets flag "0" and a localized success text when the service returns,
 * or the localized error text plus the exception message when it throws. The last-update-time
 * handler uses SynRst instead and sets "0" or "1" explicitly. The binder setup at the end controls
 * how request parameters with indexes fill list fields of the request beans.
 */
package pams.function.jingxin.addressbook.control;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.bean.SynRst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.jingxin.addressbook.bean.ReqChangePersonsByIds;
import pams.function.jingxin.addressbook.bean.ReqChangePersonsByPersonid;
import pams.function.jingxin.addressbook.bean.ReqDeletedPersons;
import pams.function.jingxin.addressbook.bean.ReqDepByPersonId;
import pams.function.jingxin.addressbook.bean.ReqDepsByType;
import pams.function.jingxin.addressbook.bean.ReqDepsNewByPersonId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByDepartmentId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByIds;
import pams.function.jingxin.addressbook.bean.ReqPersonsByPersonId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByQueryKey;
import pams.function.jingxin.addressbook.bean.ReqPersonsDepChange;
import pams.function.jingxin.addressbook.bean.ResBean;
import pams.function.jingxin.addressbook.bean.ResBeanStatus;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.DepDetail2;
import pams.function.jingxin.addressbook.entity.PersonDetail;
import pams.function.jingxin.addressbook.service.AddressBookService;

/**
 * Spring MVC controller whose handlers return void because each one writes its own response body
 * through Util.writeUtf8Text.
 */
@Controller
public class AddressBookControl {
	/**
	 * Source for the addressBook.controller.success and addressBook.controller.error texts, looked
	 * up through MessageManager.getProMessage.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	/**
	 * Performs every lookup; the controller itself only adds status wrapping, logging and JSON
	 * serialization around the service calls.
	 */
	@Autowired
	private AddressBookService addressBookService;
	private static final Logger log = LoggerFactory.getLogger(AddressBookControl.class);

	/**
	 * Sends the DepDetail list returned by the service for reqDepsByType as the data field.
	 */
	@RequestMapping("/addressBookControl/getDepsByType.do")
	public void getDepsByType(HttpServletRequest request, HttpServletResponse response, ReqDepsByType reqDepsByType) {
		// The request bean is converted to JSON even when debug logging is off, because the string
		// is built before log.debug is called; the same holds for the result logging below.
		log.debug("getDepsByType params:{} ", Util.toJsonStr(reqDepsByType));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		// The status is attached before the try so that the written JSON contains a result section
		// on both the success and the failure path.
		resultBean.setResult(resultStatus);
		try {
			List<DepDetail> data = addressBookService.getDepsByType(reqDepsByType);
			// The flag is set only after the service call returns, so an exception from the
			// service leaves the flag at ResBeanStatus's initial value and the data field unset.
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			// The exception text is appended directly to the localized error message; if the
			// exception has no message, the literal text null is appended.
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getDepsByType 失败：" + e.getMessage(),e);
		}
		log.debug("getDepsByType result:{}", Util.toJsonStr(resultBean));
		// Runs after both the success and the catch path, so a failure inside the try is reported
		// in the JSON body rather than by an exception leaving the handler.
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}
	/**
	 * Sends a single DepDetail as data; if the service returns null, data is written as null with
	 * a success flag.
	 */
	@RequestMapping("/addressBookControl/getDepByPersonId.do")
	public void getDepByPersonId(HttpServletRequest request, HttpServletResponse response, ReqDepByPersonId reqDepByPersonId) {
		log.debug("getDepByPersonId params:{} ", Util.toJsonStr(reqDepByPersonId));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			DepDetail data = addressBookService.getDepByPersonId(reqDepByPersonId);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getDepByPersonId 失败：" + e.getMessage(),e);
		}
		log.debug("getDepByPersonId result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}
	/**
	 * The service returns nothing here; it fills two containers created by the caller, and both
	 * are then sent back, data as the data field and appendDetail as a separate field.
	 */
	@RequestMapping("/addressBookControl/getDepsNewByPersonId.do")
	public void getDepsNewByPersonId(HttpServletRequest request, HttpServletResponse response, ReqDepsNewByPersonId reqDepsNewByPersonId) {
		log.debug("getDepsNewByPersonId params:{} ", Util.toJsonStr(reqDepsNewByPersonId));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			// Both containers must exist before the call because the service writes into them;
			// they are only attached to the response after the call succeeds, so partial contents
			// from a failed call are not sent.
			Map<String,String> appendDetail = new HashMap<>();
			List<DepDetail> data = new ArrayList<>();
			addressBookService.getDepsNewByPersonId(reqDepsNewByPersonId, data, appendDetail);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
			resultBean.setAppendDetail(appendDetail);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getDepsNewByPersonId 失败：" + e.getMessage(),e);
		}
		log.debug("getDepsNewByPersonId result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Served at getDepsAddAbbrByPersonId.do; runs the same service call as getDepsNewByPersonId
	 * and then converts each DepDetail into a DepDetail2 before sending.
	 */
	@RequestMapping("/addressBookControl/getDepsAddAbbrByPersonId.do")
	public void getDepsNewByPersonId2(HttpServletRequest request, HttpServletResponse response, ReqDepsNewByPersonId reqDepsNewByPersonId) {
		// These log lines reuse the getDepsNewByPersonId label, so entries from this endpoint and
		// the one above look alike in the log.
		log.debug("getDepsNewByPersonId params:{} ", Util.toJsonStr(reqDepsNewByPersonId));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			Map<String,String> appendDetail = new HashMap<>();
			List<DepDetail> data = new ArrayList<>();
			addressBookService.getDepsNewByPersonId(reqDepsNewByPersonId, data, appendDetail);
			List<DepDetail2> data2 = new ArrayList<>();
			// BeanUtils.copyProperties copies each readable property of dep into the writable
			// property of the same name in dep2; properties found in only one class, or with types
			// that do not match, are skipped, so only what DepDetail2 declares reaches the
			// response. The order of data is kept.
			for(DepDetail dep:data){
				DepDetail2 dep2 = new DepDetail2();
				BeanUtils.copyProperties(dep,dep2);
				data2.add(dep2);
			}
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			// data2 replaces the original list in the response, while appendDetail is passed
			// through unchanged.
			resultBean.setData(data2);
			resultBean.setAppendDetail(appendDetail);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getDepsNewByPersonId 失败：" + e.getMessage(),e);
		}
		log.debug("getDepsNewByPersonId result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}
	/**
	 * 获取部门变化的人员数据
	 * @param request
	 * @param response
	 * @param reqPersonsDepChange
	 */
	@RequestMapping("/addressBookControl/getPersonsDepChange.do")
	public void getPersonsDepChange(HttpServletRequest request, HttpServletResponse response, ReqPersonsDepChange reqPersonsDepChange) {
		log.debug("getPersonsDepChange params:{} ", Util.toJsonStr(reqPersonsDepChange));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			// Each row is a string-keyed map from the service and is written as one JSON object
			// per row.
			List<Map<String,String>> data = addressBookService.getPersonsDepChange(reqPersonsDepChange);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsDepChange 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsDepChange result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Sends the list of strings the service returns for reqPersonsByPersonId; an empty list is
	 * still a success.
	 */
	@RequestMapping("/addressBookControl/getPersonsByPersonId.do")
	public void getPersonsByPersonId(HttpServletRequest request, HttpServletResponse response, ReqPersonsByPersonId reqPersonsByPersonId) {
		log.debug("getPersonsByPersonId params:{} ", Util.toJsonStr(reqPersonsByPersonId));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<String> data = addressBookService.getPersonsByPersonId(reqPersonsByPersonId);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByPersonId 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByPersonId result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Same wrapping as the other handlers, with the string list for reqPersonsByDepartmentId as
	 * data.
	 */
	@RequestMapping("/addressBookControl/getPersonsByDepartmentId.do")
	public void getPersonsByDepartmentId(HttpServletRequest request, HttpServletResponse response, ReqPersonsByDepartmentId reqPersonsByDepartmentId) {
		log.debug("getPersonsByDepartmentId params:{} ", Util.toJsonStr(reqPersonsByDepartmentId));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<String> data = addressBookService.getPersonsByDepartmentId(reqPersonsByDepartmentId);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByDepartmentId 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByDepartmentId result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Sends full PersonDetail records for the ids carried in reqPersonsByIds.
	 */
	@RequestMapping("/addressBookControl/getPersonsByIds.do")
	public void getPersonsByIds(HttpServletRequest request, HttpServletResponse response, ReqPersonsByIds reqPersonsByIds) {
		log.debug("getPersonsByIds params:{} ", Util.toJsonStr(reqPersonsByIds));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<PersonDetail> data = addressBookService.getPersonsByIds(reqPersonsByIds);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByIds 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByIds result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * First of three search endpoints that take the same ReqPersonsByQueryKey bean; each one calls
	 * a different service method.
	 */
	@RequestMapping("/addressBookControl/getPersonsByQueryKey.do")
	public void getPersonsByQueryKey(HttpServletRequest request, HttpServletResponse response, ReqPersonsByQueryKey reqPersonsByQueryKey) {
		log.debug("getPersonsByQueryKey params:{} ", Util.toJsonStr(reqPersonsByQueryKey));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<PersonDetail> data = addressBookService.getPersonsByQueryKey(reqPersonsByQueryKey);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByQueryKey 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByQueryKey result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}
	/**
	 * matchRule is bound from the request parameter of the same name and passed to the service
	 * unchanged; it is null when the parameter is absent.
	 */
	@RequestMapping("/addressBookControl/getPersonsByQueryKeyV3.do")
	public void getPersonsByQueryKeyV3(HttpServletRequest request, HttpServletResponse response, ReqPersonsByQueryKey reqPersonsByQueryKey,
									   String matchRule) {
		// The query-key handlers all log under the getPersonsByQueryKey label, so the version has
		// to be inferred from the surrounding entries.
		log.debug("getPersonsByQueryKey params:{} ", Util.toJsonStr(reqPersonsByQueryKey));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<PersonDetail> data = addressBookService.getPersonsByQueryKeyV3(reqPersonsByQueryKey,matchRule);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByQueryKey 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByQueryKey result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}
	/**
	 * Takes the same request bean as the first search endpoint but delegates to
	 * getPersonsByQueryKeyV2.
	 */
	@RequestMapping("/addressBookControl/getPersonsByQueryKeyV2.do")
	public void getPersonsByQueryKeyV2(HttpServletRequest request, HttpServletResponse response, ReqPersonsByQueryKey reqPersonsByQueryKey) {
		log.debug("getPersonsByQueryKey params:{} ", Util.toJsonStr(reqPersonsByQueryKey));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<PersonDetail> data = addressBookService.getPersonsByQueryKeyV2(reqPersonsByQueryKey);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getPersonsByQueryKey 失败：" + e.getMessage(),e);
		}
		log.debug("getPersonsByQueryKey result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Sends the string list the service returns for reqChangePersonsByIds.
	 */
	@RequestMapping("/addressBookControl/getChangePersonsByIds.do")
	public void getChangePersonsByIds(HttpServletRequest request, HttpServletResponse response, ReqChangePersonsByIds reqChangePersonsByIds) {
		log.debug("getChangePersonsByIds params:{} ", Util.toJsonStr(reqChangePersonsByIds));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<String> data = addressBookService.getChangePersonsByIds(reqChangePersonsByIds);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getChangePersonsByIds 失败：" + e.getMessage(),e);
		}
		log.debug("getChangePersonsByIds result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Sends the string list the service returns for reqChangePersonsByPersonid.
	 */
	@RequestMapping("/addressBookControl/getChangePersonsByPersonid.do")
	public void getChangePersonsByPersonid(HttpServletRequest request, HttpServletResponse response, ReqChangePersonsByPersonid reqChangePersonsByPersonid) {
		log.debug("getChangePersonsByPersonid params:{} ", Util.toJsonStr(reqChangePersonsByPersonid));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<String> data = addressBookService.getChangePersonsByPersonid(reqChangePersonsByPersonid);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getChangePersonsByPersonid 失败：" + e.getMessage(),e);
		}
		log.debug("getChangePersonsByPersonid result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}

	/**
	 * Sends the string list the service returns for reqDeletedPersons.
	 */
	@RequestMapping("/addressBookControl/getDeletedPersons.do")
	public void getDeletedPersons(HttpServletRequest request, HttpServletResponse response, ReqDeletedPersons reqDeletedPersons) {
		log.debug("getDeletedPersons params:{} ", Util.toJsonStr(reqDeletedPersons));
		ResBean resultBean = new ResBean();
		ResBeanStatus resultStatus = new ResBeanStatus();
		resultBean.setResult(resultStatus);
		try {
			List<String> data = addressBookService.getDeletedPersons(reqDeletedPersons);
			resultStatus.setFlag("0");
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.success"));
			resultBean.setData(data);
		} catch (Exception e) {
			resultStatus.setMessage(MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			log.error("getDeletedPersons 失败：" + e.getMessage(),e);
		}
		log.debug("getDeletedPersons result:{}", Util.toJsonStr(resultBean));
		Util.writeUtf8Text(response, Util.toJsonStr(resultBean));
	}



	/**
	 * Reports the time from getLastUpdateTime; the ReqDeletedPersons argument is only logged,
	 * since the service call takes no input.
	 */
	@RequestMapping("/addressBookControl/getLastUpdateTime.do")
	public void getLastUpdateTime(HttpServletRequest request, HttpServletResponse response, ReqDeletedPersons reqDeletedPersons) {
		log.debug("getDeletedPersons params:{} ", Util.toJsonStr(reqDeletedPersons));
		// SynRst carries its own result code and message, so this endpoint's JSON differs from the
		// ResBean handlers.
		SynRst synRst = new SynRst();
		ResBeanStatus resultStatus = new ResBeanStatus();
		try {
			String data = addressBookService.getLastUpdateTime();
			// Both outcomes set the code explicitly here: "0" with the time on success, "1" with
			// the error text on failure, where the time is left unset.
			synRst.setResult("0",MessageManager.getProMessage(message, "addressBook.controller.success"));
			synRst.setTime(data);
		} catch (Exception e) {
			synRst.setResult("1",MessageManager.getProMessage(message, "addressBook.controller.error") + e.getMessage());
			// The log lines in this handler carry the getDeletedPersons label.
			log.error("getDeletedPersons 失败：" + e.getMessage(),e);
		}
		log.debug("getDeletedPersons result:{}", Util.toJsonStr(synRst));
		Util.writeUtf8Text(response, Util.toJsonStr(synRst));
	}

	/**
	 * Applies to every handler in this controller when its request bean is bound.
	 */
	@InitBinder
	protected void initBinder(WebDataBinder binder) {
		// Allows nested and indexed parameter names such as list[2].field to create missing
		// intermediate objects and list slots during binding instead of failing on a null path.
		binder.setAutoGrowNestedPaths(true);
		// Raises Spring's default growth limit of 256, so a list field in a request bean can be
		// filled up to index 29999; higher indexes are not grown automatically.
		binder.setAutoGrowCollectionLimit(30000);
	}


}
