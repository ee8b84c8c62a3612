/*
 * Exposes six POST endpoints that let a mobile client apply for and handle binding, input
 * permission, module permission and unbinding for an fjId. Each handler reads the JSON request
 * body, checks its required keys, builds a bean and passes it to one of four injected services,
 * then writes a ResultBean back as UTF-8 JSON. Any exception, including the ParameterException
 * thrown for a missing key, is logged and answered with status 0 and the exception's message, so
 * each request gets a JSON reply rather than an error page.
 */
package com.ralvalor.pams.fjjg.mobile.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.BindApplyBean;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.bean.InputApplyBean;
import com.ralvalor.pams.fjjg.mobile.bean.ModuleAuthBean;
import com.ralvalor.pams.fjjg.mobile.bean.ResultBean;
import com.ralvalor.pams.fjjg.service.BindApplyService;
import com.ralvalor.pams.fjjg.service.BindInfoService;
import com.ralvalor.pams.fjjg.service.InputApplyService;
import com.ralvalor.pams.fjjg.service.ModulePowerService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.avalon.framework.parameters.ParameterException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Session scope gives each HTTP session its own instance; the handlers keep no per-request state
 * in fields, only the injected services.
 */
@Controller
@Scope("session")
public class MobileController extends BaseControler {

    private static final Logger log = LoggerFactory.getLogger(MobileController.class);

    @Autowired
    private BindApplyService bindApplyService;

    @Autowired
    private InputApplyService inputApplyService;

    @Autowired
    private BindInfoService bindInfoService;

    @Autowired
    private ModulePowerService modulePowerService;

    /**
     * 辅警申请绑定操作
     */
    @RequestMapping(value = "/fjjg/MobileController/applyBind.do", method = RequestMethod.POST)
    public void applyBind(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        // The result keeps its default status on success and gets only a message; only the catch
        // block sets status to 0.
        ResultBean result = new ResultBean();
        try {
            // The body is read as a map of string keys to string values, and a missing or blank
            // fjId throws before the service is called.
            Map<String, String> params = (Map) Util.readValue(reqJson, Map.class, String.class, String.class);
            String fjId = params.get("fjId");
            if(!StringUtils.hasText(fjId)) {
                throw new ParameterException("缺失必要参数");
            }
            bindApplyService.applyBind(fjId);
            result.setMessage("申请成功");
        } catch (Exception e) {
            // The full exception goes to the log before its message is copied into the result.
            log.error("辅警申请绑定异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        // The reply is written after the try block, so success and failure both produce exactly
        // one JSON response.
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 辅警申请录入操作
     */
    @RequestMapping(value = "/fjjg/MobileController/applyInput.do", method = RequestMethod.POST)
    public void applyInput(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        ResultBean result = new ResultBean();
        try {
            Map<String, String> params = (Map) Util.readValue(reqJson, Map.class, String.class, String.class);
            String fjId = params.get("fjId");
            String moduleId = params.get("moduleId");
            // Both fjId and moduleId must have text; a value of only spaces counts as blank under
            // hasText.
            if(!StringUtils.hasText(fjId) || !StringUtils.hasText(moduleId)) {
                throw new ParameterException("缺失必要参数");
            }
            // InputApplyBean is built with two arguments here and with three in doApplyInput,
            // where state is added.
            InputApplyBean bean = new InputApplyBean(fjId, moduleId);
            inputApplyService.applyInput(bean);
            result.setMessage("申请成功");
        } catch (Exception e) {
            log.error("辅警申请高级权限异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 民警办理辅警申请绑定
     */
    @RequestMapping(value = "/fjjg/MobileController/doApplyBind.do", method = RequestMethod.POST)
    public void doApplyBind(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        ResultBean result = new ResultBean();
        try {
            Map<String, String> params = (Map) Util.readValue(reqJson, Map.class, String.class, String.class);
            String fjId = params.get("fjId");
            String state = params.get("state");
            // state is required alongside fjId and is passed on to the service without any check
            // of its value.
            if(!StringUtils.hasText(fjId) || !StringUtils.hasText(state)) {
                throw new ParameterException("缺失必要参数");
            }
            BindApplyBean bean = new BindApplyBean(fjId, state);
            bindApplyService.doApplyBind(bean);
            result.setMessage("操作成功");
        } catch (Exception e) {
            log.error("民警办理绑定申请异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 民警办理辅警申请高级权限
     */
    @RequestMapping(value = "/fjjg/MobileController/doApplyInput.do", method = RequestMethod.POST)
    public void doApplyInput(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        ResultBean result = new ResultBean();
        try {
            Map<String, String> params = (Map) Util.readValue(reqJson, Map.class, String.class, String.class);
            String fjId = params.get("fjId");
            String moduleId = params.get("moduleId");
            String state = params.get("state");
            // Unlike applyInput, moduleId is not required here, so it reaches the bean as null
            // when the key is absent.
            if(!StringUtils.hasText(fjId) || !StringUtils.hasText(state)) {
                throw new ParameterException("缺失必要参数");
            }
            InputApplyBean bean = new InputApplyBean(fjId, moduleId, state);
            inputApplyService.doApplyInput(bean);
            result.setMessage("操作成功");
        } catch (Exception e) {
            log.error("民警办理高级权限申请异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }


    /**
     * 分配模块权限
     */
    @RequestMapping(value = "/fjjg/MobileController/authModule.do", method = RequestMethod.POST)
    public void authModule(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        ResultBean result = new ResultBean();
        try {
            // Values stay typed as Object here because moduleIds is taken out as a list, unlike
            // the string values read by the other handlers.
            Map<String, Object> params = Util.readValue(reqJson, Map.class);
            String fjId = params.get("fjId") + "";
            // moduleIds is cast without a check and is not required, so the bean may carry null.
            List<String> moduleIds = (List<String>) params.get("moduleIds");
            if(!StringUtils.hasText(fjId)) {
                throw new ParameterException("缺失必要参数");
            }
            ModuleAuthBean bean = new ModuleAuthBean(fjId, moduleIds);
            modulePowerService.authModule(bean);
            result.setMessage("操作成功");
        } catch (Exception e) {
            log.error("民警发放模块权限异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 解绑辅警
     */
    @RequestMapping(value = "/fjjg/MobileController/unBind.do", method = RequestMethod.POST)
    public void unBind(@RequestBody String reqJson, HttpServletRequest request, HttpServletResponse response) {
        ResultBean result = new ResultBean();
        try {
            Map<String, String> params = (Map) Util.readValue(reqJson, Map.class, String.class, String.class);
            String fjId = params.get("fjId");
            // Only fjId is required; mjId may be absent, in which case it reaches BindInfoBean as
            // null.
            String mjId = params.get("mjId");
            if(!StringUtils.hasText(fjId)) {
                throw new ParameterException("缺失必要参数");
            }
            BindInfoBean bean = new BindInfoBean(fjId, mjId);
            bindInfoService.unBind(bean);
            result.setMessage("操作成功");
        } catch (Exception e) {
            log.error("民警解绑辅警异常", e);
            result.setStatus("0");
            result.setMessage(e.getMessage());
        }

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }



}
