/*
 * Forwards app-management operations to a remote server whose base URL is read from the
 * system-config key MDP_SERVER_URL on every call. Each method builds a form-style parameter string
 * with encode, posts it through a new HttpRequestUtil, URL-decodes the whole response as UTF-8 and
 * parses it with Util into PageBean-style beans. Six state-changing calls (recommend,
 * upAndDownApp, createApp, updateApp, setAppEnableOrDisable, setAppVersionRollback) call
 * smcsService.appSaveAsyn(appId) only when the returned state equals
 * PageBean.RESPOSE_STATE_SUCCESS. getAppManager chains two requests and then rewrites permission
 * codes through the common-code service. Beyond the injected services, no state is kept between
 * calls.
 */
package com.ralvalor.pams.app.service.impl;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.PageAppBeanList;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.bean.PageBeanList;
import com.ralvalor.pams.app.bean.TmpAppPicture;
import com.ralvalor.pams.app.bean.TmpAppUsesPermission;
import com.ralvalor.pams.app.dao.AppManagerDao;
import com.ralvalor.pams.app.service.AppManagerService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppManagerServiceImpl implements AppManagerService {

	@Autowired
	private AppManagerDao appManagerDao;
	@Autowired
	SystemConfigService systemConfigService;
	@Autowired
	CommonCodePbService commonCodePbService;
	@Autowired
	UserManageService userManageService;
	@Autowired
	PersonMDPService personMDPService;

	@Autowired
	SmcsService smcsService;

	@Override
	public PageAppBeanList queryList(AppBean appBean, PageParam page) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/queryAppListTmp.do?type=json";
		// The list endpoint is chosen only when both applyStatus and publishStatus are exactly
		// "1"; any other combination, including nulls, queries the temporary list instead.
		if ("1".equals(appBean.getApplyStatus()) && "1".equals(appBean.getPublishStatus())) {
			url = pamsUrl + "/appManagerControl/queryAppList.do?type=json";
		}
		// The operator id is always sent; if it is null, encode turns it into the text "null"
		// rather than omitting the parameter.
		String param = "&mdpOperatorUserId=" + encode(appBean.getMdpOperatorUserId());
		if (!Util.varCheckEmp(appBean.getQueryKey())) {
			param = param + "&queryKey=" + encode(appBean.getQueryKey());
		}
		if (!Util.varCheckEmp(appBean.getApplyStatus())) {
			param = param + "&applyStatus=" + encode(appBean.getApplyStatus());
		}
		if (!Util.varCheckEmp(appBean.getPublishStatus())) {
			param = param + "&publishStatus=" + encode(appBean.getPublishStatus());
		} else {
			// An empty publish status is never left out but sent as "0", so the server always
			// receives a publishStatus filter.
			param = param + "&publishStatus=0";
		}
		if (!Util.varCheckEmp(appBean.getAppStatus())) {
			param = param + "&appStatus=" + encode(appBean.getAppStatus());
		}
		// Paging values go through encode, which calls String.valueOf, so non-string rows or page
		// values are sent as their decimal text, for example page 2 becomes "2".
		if (!Util.varCheckEmp(page.getRows())) {
			param = param + "&rows=" + encode(page.getRows());
		}
		if (!Util.varCheckEmp(page.getPage())) {
			param = param + "&page=" + encode(page.getPage());
		}
		if (!Util.varCheckEmp(appBean.getCreateTimeStart())) {
			param = param + "&createTimeStart=" + encode(appBean.getCreateTimeStart());
		}
		if (!Util.varCheckEmp(appBean.getCreateTimeEnd())) {
			param = param + "&createTimeEnd=" + encode(appBean.getCreateTimeEnd());
		}
		if (!Util.varCheckEmp(appBean.getCreateUserId())) {
			param = param + "&createUserId=" + encode(appBean.getCreateUserId());
		}
		if (!Util.varCheckEmp(appBean.getAppRecommendStatus())) {
			param = param + "&appRecommendStatus=" + encode(appBean.getAppRecommendStatus());
		}

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		// The body is URL-decoded before JSON parsing, so the parsed bean sees the plain
		// characters rather than percent escapes.
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageAppBeanList pageBean = Util.readValue(result, PageAppBeanList.class);
		result = Util.toJsonStr(pageBean);
		// Plain text replacement renames every "data" substring in the re-serialised JSON to
		// "rows", including any inside string values or longer key names; the bean itself keeps
		// its data field and only resultJson carries the renamed form.
		result = result.replace("data", "rows");
		pageBean.setResultJson(result);
		return pageBean;
	}

	@Override
	public String queryHistoryList(String appId, PageParam page, String operator) throws Exception {
		// Page is built from the caller's paging, and its getRp() and getPage() values, not the
		// raw PageParam fields, are what reach the server.
		Page p = new Page(page.getPage(), page.getRows());
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/queryAppHistory.do?type=json";
		String param = "&mdpOperatorUserId=" + encode(operator);
		param = param + "&appId=" + encode(appId) + "&rows=" + encode(p.getRp()) + "&page=" + encode(p.getPage());

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		// Unlike queryList, the decoded response is returned as a raw string without parsing,
		// after the same "data"-to-"rows" text replacement.
		result = result.replace("data", "rows");
		return result;
	}

	@Override
	public AppBean getAppManager(String appId) throws Exception {
		// Passing a null applyId routes to the published-app branch below; the null operator is
		// sent as the text "null".
		return getAppManager(null, appId, null);
	}

	@Override
	public AppBean getAppManager(String applyId, String appId, String operator) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String picUrl = "";
		String url = "";
		String param = "";
		// A non-empty applyId takes priority over appId: the temporary-application endpoints are
		// used and appId is ignored entirely; otherwise only appId is sent.
		if (!Util.varCheckEmp(applyId)) {
			url = pamsUrl + "/appManagerControl/queryAppTmp.do?type=json";
			picUrl = pamsUrl + "/appManagerControl/queryAppPictureListTmp.do?type=json";
			param = "applyId=" + encode(applyId);
		} else {
			url = pamsUrl + "/appManagerControl/queryApp.do?type=json";
			param = "appId=" + encode(appId);
			picUrl = pamsUrl + "/publicAppCenter/queryAppPictureList.do?type=json";
		}
		// The same param string is reused for the picture request later, so both calls identify
		// the app the same way.
		param = param + "&mdpOperatorUserId=" + encode(operator);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<AppBean> pageBean = (PageBean) Util.readValue(result, PageBean.class, AppBean.class);
		AppBean appBean = pageBean.getData();
		// The picture request and permission rewriting run only when the detail call returned an
		// app; a null picture response leaves the picture lists untouched.
		if (appBean != null) {
			result = URLDecoder.decode(httpRequestUtil.post(picUrl, param), "utf-8");
			PageBeanList<TmpAppPicture> picPageBean = (PageBeanList) Util.readValue(result, PageBeanList.class,
					TmpAppPicture.class);
			if (picPageBean != null) {
				// Pictures go to tmpAppPictures for an application lookup and to appPictures for a
				// published app, mirroring the branch chosen above.
				if (!Util.varCheckEmp(applyId)) {
					appBean.setTmpAppPictures(picPageBean.getData());
				} else {
					appBean.setAppPictures(picPageBean.getData());
				}
			}

			// The temporary permission list is preferred; the published list is used only when the
			// temporary one is null, not when it is empty.
			List<TmpAppUsesPermission> tmp = appBean.getTmpAppUsesPermission();
			if (tmp == null) {
				tmp = appBean.getAppUsesPermission();
			}
			if (tmp != null) {
				for (TmpAppUsesPermission tmpAppUsesPermission : tmp) {
					// Each permission code is looked up in the ANDROID_PERMISSION common codes and
					// replaced in place by its name; unknown codes keep their original value.
					CommonCode code = commonCodePbService.getByCode(tmpAppUsesPermission.getUsesPermission(),
							"ANDROID_PERMISSION");
					tmpAppUsesPermission
							.setUsesPermission(code == null ? tmpAppUsesPermission.getUsesPermission() : code.getName());
				}
			}
		}
		// Returning here after the enrichment block means a missing app yields null without
		// touching hasIconName.
		if (appBean == null) {
			return null;
		}
		if (StringUtils.isEmpty(appBean.getHasIcon())) {
			appBean.setHasIconName("");
		} else {
			// Only the exact value "1" maps to "是"; any other non-empty value maps to "否", and
			// null or empty gives an empty name.
			String hasIconName = appBean.getHasIcon().equals("1") ? "是" : "否";
			appBean.setHasIconName(hasIconName);
		}
		return appBean;
	}

	@Override
	public PageBean recommend(String appId, String recommend, String creatorId) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/topApp.do?type=json";// 置顶
		// Only "0" cancels the top placement; any other value, including null, tops the app.
		if ("0".equals(recommend)) {
			url = pamsUrl + "/appManagerControl/downApp.do?type=json";// 取消置顶
		}
		String param = "appId=" + encode(appId);
		param = param + "&mdpOperatorUserId=" + encode(creatorId);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);
		// The follow-up save runs only on a success state, so a failed or rejected operation
		// leaves smcsService untouched.
		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}
		return pageBean;
	}

	@Override
	public PageBean zjbb(String appId, String recommend, String creatorId) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		// The endpoint path comes from the MDP_APP_ZJBB config value appended to the server URL,
		// rather than a fixed path.
		String url = pamsUrl + systemConfigService.getValueByCode("MDP_APP_ZJBB");
		// This call sends the operator as creatorId and passes recommend through unchanged,
		// instead of using mdpOperatorUserId like the other methods.
		String param = "appId=" + encode(appId) + "&recommend=" + encode(recommend) + "&creatorId=" + encode(creatorId);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);
		return pageBean;
	}

	@Override
	public PageBean upAndDownApp(String appId, String showStatus, String creatorId) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/disableApp.do?type=json";
		// Only "1" enables; every other showStatus value disables the app.
		if ("1".equals(showStatus)) {
			url = pamsUrl + "/appManagerControl/enableApp.do?type=json";
		}
		String param = "appId=" + encode(appId);
		param = param + "&mdpOperatorUserId=" + encode(creatorId);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);

		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}

		return pageBean;
	}

	@Override
	public PageBean appAduit(String auditUserId, String applyId, String auditResult, String approveStatus,
			String lockVersion) throws Exception {
		String resultStr = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/approved.do?type=json";
		String param = "applyId=" + encode(applyId) + "&mdpOperatorUserId=" + encode(auditUserId) + "&lockVersion="
				+ encode(lockVersion);
		// Only status "2" switches to the disapproval endpoint and adds the audit text; any other
		// status approves and auditResult is not sent.
		if ("2".equals(approveStatus)) {
			url = pamsUrl + "/appManagerControl/disapproved.do?type=json";
			param = param + "&auditResult=" + encode(auditResult);
		}
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		resultStr = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(resultStr, PageBean.class, Object.class);
		return pageBean;
	}

	@Override
	public PageBean createApp(String appId, String applyId, String operator, String lockVersion) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/createApp.do?type=json";
		// Both ids and lockVersion are forwarded as given; lockVersion lets the server reject a
		// change made against an outdated record.
		String param = "appId=" + encode(appId) + "&applyId=" + encode(applyId);
		param = param + "&mdpOperatorUserId=" + encode(operator) + "&lockVersion=" + encode(lockVersion);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);

		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}
		return pageBean;
	}

	@Override
	public PageBean updateApp(String appId, String applyId, String operator, String lockVersion) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/updateApp.do?type=json";
		String param = "appId=" + encode(appId) + "&applyId=" + encode(applyId);
		param = param + "&mdpOperatorUserId=" + encode(operator) + "&lockVersion=" + encode(lockVersion);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);

		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}
		return pageBean;
	}

	@Override
	public PageBean setAppEnableOrDisable(String appId, String able, String operator) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/disableApp.do?type=json";
		if ("1".equals(able)) {
			url = pamsUrl + "/appManagerControl/enableApp.do?type=json";
		}
		String param = "appId=" + encode(appId);
		param = param + "&mdpOperatorUserId=" + encode(operator);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);

		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}

		return pageBean;
	}

	@Override
	public PageBean setAppResEnableOrDisable(String appId, String able, String operator) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		// Same enable/disable rule as setAppEnableOrDisable but on the resource endpoints, and no
		// appSaveAsyn call follows on success.
		String url = pamsUrl + "/appManagerControl/disableAppRes.do?type=json";
		if ("1".equals(able)) {
			url = pamsUrl + "/appManagerControl/enableAppRes.do?type=json";
		}
		String param = "appId=" + encode(appId);
		param = param + "&mdpOperatorUserId=" + encode(operator);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);
		return pageBean;
	}

	@Override
	public PageBean setAppVersionRollback(String appId, String operator) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/rollbackApp.do?type=json";
		String param = "appId=" + encode(appId);
		param = param + "&mdpOperatorUserId=" + encode(operator);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);

		if (PageBean.RESPOSE_STATE_SUCCESS.equals(pageBean.getState())) {
			smcsService.appSaveAsyn(appId);
		}
		return pageBean;
	}

	@Override
	public PageBean silentInstall(String appId, String silentInstall, String updateId) throws Exception {
		String result = "";
		String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		String url = pamsUrl + "/appManagerControl/silentInstall.do?type=json";
		// The updateId argument is sent under the createUserId parameter name.
		String param = "appId=" + encode(appId) + "&silentInstall=" + encode(silentInstall) + "&createUserId="
				+ encode(updateId);

		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
		PageBean<Object> pageBean = (PageBean) Util.readValue(result, PageBean.class, Object.class);
		return pageBean;
	}

	/**
	 * String.valueOf makes null arrive as the literal "null" and numbers as their decimal text
	 * before UTF-8 URL encoding, so no parameter is ever dropped.
	 */
	private static String encode(Object value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "utf-8");
	}
}
