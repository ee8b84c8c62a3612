/*
 * Spring MVC handlers for managing application comments and their replies, with one controller
 * instance per HTTP session. Each handler passes its bound request data to CommentManagerService.
 * The list and reply-list handlers write the service's string straight to the response. The detail
 * handler puts a JSON object in the model and returns a view. The add and delete handlers write a
 * short success or failure message. The add and delete handlers read the id from the person field
 * inherited from the base controller; when person is null, the exception is caught and they report
 * failure.
 */
package com.ralvalor.pams.app.control;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppCommentQueryBean;
import com.ralvalor.pams.app.bean.AppCommentReplyBean;
import com.ralvalor.pams.app.bean.AppCommentReplyQueryBean;
import com.ralvalor.pams.app.service.CommentManagerService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @ClassName AppCommentManagerController
 * @Description 应用管理-评论管理
 */
@Controller
@Scope("session")
public class AppCommentManagerController extends BaseControler {
	private static Logger logger = LoggerFactory.getLogger(AppCommentManagerController.class);
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private CommentManagerService commentManagerService;

	/**
	 * comment :首页
	 *
	 * @param request request
	 * @param response response
	 * @param modelMap modelMap
	 * @param page page
	 * @return 菜单页面路径
	 */
	@RequestMapping("/app/AppCommentManagerController/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap, PageParam page) {
		// Starts at the error view, so an exception from setMenuInfo returns error/error with
		// errMsg set in the model.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is an inherited field, read only after setMenuInfo has run with the
			// request's menu and parent ids.
			sendUrl = this.menuLinkPage;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			modelMap.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}

	/**
	 * comment :评论列表
	 *
	 * @param queryBean queryBean
	 * @param response response
	 */
	@RequestMapping("/app/AppCommentManagerController/getCommonList.do")
	public void getCommentList(AppCommentQueryBean queryBean, HttpServletResponse response) {
		try {
			// If the service throws, the exception is only logged and this handler writes nothing
			// to the response.
			String ret = commentManagerService.getCommentList(queryBean);
			Util.writeUtf8Text(response, ret);
		} catch (Exception e) {
			logger.info("获取应用评论列表失败" + e.getMessage());
		}
	}

	/**
	 * comment :获取评论详情
	 *
	 * @param arId arId
	 * @param modelMap modelMap
	 * @return String
	 */
	@RequestMapping("/app/AppCommentManagerController/getCommentDetail.do")
	public String getDetailById(@RequestParam("arId") String arId, ModelMap modelMap) {
		// No try block here: an exception from the service propagates to Spring instead of
		// returning a fallback view.
		JSONObject comment = commentManagerService.getCommentDetail(arId);
		modelMap.put("comment", comment);
		return "app/commentManager/default/detail";
	}

	/**
	 * comment :获取评论回复列表
	 *
	 * @param queryBean queryBean
	 * @param response response
	 */
	@RequestMapping("/app/AppCommentManagerController/getReplyList.do")
	public void getReplyListByArId(AppCommentReplyQueryBean queryBean, HttpServletResponse response) {
		try {
			String ret = commentManagerService.getCommentReplyList(queryBean);
			Util.writeUtf8Text(response, ret);
		} catch (Exception e) {
			logger.info(e.getMessage());
		}
	}

	/**
	 * comment :添加评论回复
	 *
	 * @param appCommentReplyBean appCommentReplyBean
	 * @param request request
	 * @param response response
	 */
	@RequestMapping(value = "/app/AppCommentManagerController/addReply.do", method = RequestMethod.POST)
	public void addComment(AppCommentReplyBean appCommentReplyBean,
						   HttpServletRequest request, HttpServletResponse response) {
		String retMessage;
		try {
			// The replier id is overwritten from the session person, so any replier id bound from
			// the request is replaced before the service call.
			appCommentReplyBean.setArrReplyerId(person.getId());
			commentManagerService.addReply(appCommentReplyBean);
			retMessage = "回复成功";
		} catch (Exception e) {
			logger.info("回复失败" + e.getMessage());
			retMessage = "回复失败";
		}
		// Written after the try, so exactly one of the two messages is sent whether the add
		// succeeds or throws.
		Util.writeUtf8Text(response, retMessage);
	}

	/**
	 * comment :删除评论及其回复
	 *
	 * @param arId arId
	 * @param request request
	 * @param response response
	 */
	@RequestMapping("/app/AppCommentManagerController/removeComment.do")
	public void removeComment(@RequestParam("arId") String arId, HttpServletRequest request, HttpServletResponse response) {
		String retMessage;
		try {
			// Passes the session person's id with arId; any exception, including one from a null
			// person, becomes the failure text.
			commentManagerService.deleteCommentById(arId, person.getId());
			retMessage = "删除成功";
		} catch (Exception e) {
			logger.info("删除失败:" + e.getMessage());
			retMessage = "删除失败";
		}
		Util.writeUtf8Text(response, retMessage);
	}

	/**
	 * comment :删除回复
	 *
	 * @param arrId arrId
	 * @param request request
	 * @param response response
	 */
	@RequestMapping("/app/AppCommentManagerController/removeReply.do")
	public void removeReplyByRid(@RequestParam("arrId") String arrId, HttpServletRequest request, HttpServletResponse response) {
		String retMessage;
		try {
			// Any exception is discarded without logging, and only the failure text is written.
			commentManagerService.deleteReplyById(arrId, person.getId());
			retMessage = "删除成功";
		} catch (Exception e) {
			retMessage = "删除失败";
		}
		// The reply id arrives as the arrId request parameter and must be present for Spring to
		// bind it.
		Util.writeUtf8Text(response, retMessage);
	}
}
