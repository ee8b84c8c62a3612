/*
 * Serves the feedback screens: a menu-aware index view, a paged JSON list, a detail view, a JSON
 * detail and a reply action. Each of the three read paths turns a stored feedback record into a
 * flat map. In that map the two code fields are replaced with names from code tables 2051 and
 * 2050, and the status code is turned into a text label. The session-scoped instance reads the
 * inherited person, operator, menuCode and menuName fields. The list and reply actions write an
 * operation log entry whether or not they succeed.
 */
package com.ralvalor.pams.tims.control;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.tims.bean.QueryFeedBackBean;
import com.ralvalor.pams.tims.entity.FeedBack;
import com.ralvalor.pams.tims.service.FeedBackService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Session scope gives each HTTP session its own controller instance, so inherited fields read
 * below, such as person, belong to that one session.
 */
@Controller
@Scope("session")
public class FeedBackController extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(FeedBackController.class);

	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private FeedBackService feedBackService;

	@Autowired
	private UserManageService userManageService;

	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private CommonCodePbService commonCodePbService;

	@RequestMapping("/tims/feedbackcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// The error view is the default and is replaced only once setMenuInfo returns without
		// throwing; any failure there shows the error view with errMsg set.
		String sendUrl = "error/error";
		try {
			super.setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = "tims/feedback/default/index";
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("/tims/feedbackcontroller/query.do")
	public void query(QueryFeedBackBean queryBean, PageParam pageParam, HttpServletResponse response,
			HttpServletRequest request) {
		// Starts at 1 for the operation log and becomes 0 if any step in the try block throws.
		int operateResult = 1;
		log.info(Util.toJsonStr(queryBean));
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Page page = new Page(pageParam.getPage(), pageParam.getRows());
		try {
			// The loop below reads each element as a FeedBack, so QueryFeedBackBean must be a
			// FeedBack subtype; the total sent back is read from this same Page after the call.
			List<QueryFeedBackBean> list = feedBackService.query(queryBean, page);
			Map<String, Object> map = null;
			for (FeedBack fb : list) {
				map = new HashMap<String, Object>();
				map.put("id", fb.getId());
				// Both code fields are stored as codes and shown by name: yjlx is looked up in
				// code table 2051 and gnmk in 2050.
				map.put("yjlx", commonCodePbService.getCodeNameByCode(fb.getYjlx(), "2051"));
				map.put("gnmk", commonCodePbService.getCodeNameByCode(fb.getGnmk(), "2050"));
				map.put("title", fb.getTitle());
				map.put("content", fb.getContent());
				map.put("clbz", fb.getClbz());
				String clbzmx = "";
				// Status 1 is labelled unprocessed and 2 processed; any other value, including
				// null, gives an empty label while the raw code stays under clbz.
				if ("1".equals(fb.getClbz())) {
					clbzmx = "未处理";
				} else if ("2".equals(fb.getClbz())) {
					clbzmx = "已处理";
				}
				map.put("clbzmx", clbzmx);
				map.put("jh", fb.getJh());
				map.put("mjxm", fb.getMjxm());
				map.put("lxdh", fb.getLxdh());
				map.put("dwbm", fb.getDwbm());
				map.put("dwmc", fb.getDwmc());
				map.put("fksj", Util.getDate("yyyy-MM-dd", fb.getFksj()));
				map.put("fhnr", fb.getFhnr());
				// A record not yet handled has no clsj and is sent as an empty string rather than
				// formatted.
				String clsj = "";
				if (fb.getClsj() != null) {
					clsj = Util.getDate("yyyy-MM-dd", fb.getClsj());
				}
				map.put("clsj", clsj);
				listmap.add(map);
			}

		} catch (Exception e) {
			// Rows mapped before the failure stay in listmap and are still sent, with the failure
			// recorded as 0 in the log.
			operateResult = 0;
			log.error(e.getMessage(), e);
		}
		// Written after the try block so that both successful and failed queries are logged.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode,
				menuName);
		Map<String, Object> map = new HashMap<String, Object>();
		// The response has the shape {total, rows}, which is what the paged list on the index page
		// reads.
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));

	}

	@RequestMapping("/tims/feedbackcontroller/toShowDetail.do")
	public String showDetail(String id, ModelMap map) {
		// The record is loaded outside the try block, so an exception from the service is not
		// caught here; a null result fails on the first getter inside the try, which is logged,
		// and the view is returned with an empty model.
		FeedBack fb = null;
		fb = feedBackService.getFeedbackDetail(id);
		try {

			map.put("id", fb.getId());
			map.put("yjlx", commonCodePbService.getCodeNameByCode(fb.getYjlx(), "2051"));
			map.put("gnmk", commonCodePbService.getCodeNameByCode(fb.getGnmk(), "2050"));
			map.put("title", fb.getTitle());
			map.put("content", fb.getContent());
			map.put("clbz", fb.getClbz());
			String clbzmx = "";
			if ("1".equals(fb.getClbz())) {
				clbzmx = "未处理";
			} else if ("2".equals(fb.getClbz())) {
				clbzmx = "已处理";
			}
			// Unlike the list rows, the detail model also carries jb, and keeps both the raw
			// status in clbz and its label in clbzmx.
			map.put("jb", fb.getJb());
			map.put("clbzmx", clbzmx);
			map.put("jh", fb.getJh());
			map.put("mjxm", fb.getMjxm());
			map.put("lxdh", fb.getLxdh());
			map.put("dwbm", fb.getDwbm());
			map.put("dwmc", fb.getDwmc());
			map.put("fksj", Util.getDate("yyyy-MM-dd", fb.getFksj()));
			map.put("fhnr", fb.getFhnr());
			String clsj = "";
			if (fb.getClsj() != null) {
				clsj = Util.getDate("yyyy-MM-dd", fb.getClsj());
			}
			map.put("clsj", clsj);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		return "tims/feedback/default/showDetail";
	}

	@RequestMapping("/tims/feedbackcontroller/getFeedbackDetail.do")
	public void getFeedbackDetail(String id, HttpServletResponse response) {

		// Same mapping as showDetail but sent as JSON; a failure while mapping is logged and the
		// fields put before it are still written out.
		FeedBack fb;
		fb = feedBackService.getFeedbackDetail(id);
		Map<String, Object> map = new HashMap<String, Object>();
		try {

			map.put("id", fb.getId());
			map.put("yjlx", commonCodePbService.getCodeNameByCode(fb.getYjlx(), "2051"));
			map.put("gnmk", commonCodePbService.getCodeNameByCode(fb.getGnmk(), "2050"));
			map.put("title", fb.getTitle());
			map.put("content", fb.getContent());
			// Here the label takes the place of the code: the clbz key holds the text label, not
			// the raw status as in the other two mappings.
			String clbz = "";
			if ("1".equals(fb.getClbz())) {
				clbz = "未处理";
			} else if ("2".equals(fb.getClbz())) {
				clbz = "已处理";
			}
			map.put("jb", fb.getJb());
			map.put("clbz", clbz);
			map.put("jh", fb.getJh());
			map.put("mjxm", fb.getMjxm());
			map.put("lxdh", fb.getLxdh());
			map.put("dwbm", fb.getDwbm());
			map.put("dwmc", fb.getDwmc());
			map.put("fksj", Util.getDate("yyyy-MM-dd", fb.getFksj()));
			map.put("fhnr", fb.getFhnr());
			String clsj = "";
			if (fb.getClsj() != null) {
				clsj = Util.getDate("yyyy-MM-dd", fb.getClsj());
			}
			map.put("clsj", clsj);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(map));

	}

	/**
	 * Records a reply to a feedback item and marks it handled, answering with a ReturnResult whose
	 * code is 0 on success and 1 on failure.
	 */
	@RequestMapping("/tims/feedbackcontroller/replay.do")
	public void replay(FeedBack feedBack, HttpServletResponse response, HttpServletRequest request) {

		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;

		try {
			// Only the reply text and jb are taken from the submitted form, and they are saved
			// before the stored record is reloaded by id; every other submitted field is dropped
			// and the stored values are kept.
			String fhnr = feedBack.getFhnr();
			String jb = feedBack.getJb();
			feedBack = feedBackService.getFeedbackDetail(feedBack.getId());
			feedBack.setJb(jb);
			feedBack.setFhnr(fhnr);
			// The handling department, name and code come from the session person, and the
			// handling time is the moment of the reply.
			feedBack.setCldwbm(person.getDepartment().getCode());
			feedBack.setCldwmc(person.getDepName());
			feedBack.setClrjh(person.getCode());
			feedBack.setClsj(new Date());
			// Status 2 is the value that query and both detail mappings label as processed.
			feedBack.setClbz("2");
			feedBackService.update(feedBack);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error("保存失败", e);
			operateResult = 0;

			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// Logged after the try block, so a failed reply is recorded too with operateResult 0.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));

	}

}
