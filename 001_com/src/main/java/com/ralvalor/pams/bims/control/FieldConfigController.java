/*
 * Spring MVC controller for the field settings screens, kept one per session by @Scope("session")
 * and delegating all data work to FieldConfigService. It renders the default-field page and can
 * toggle which default fields are displayed. It also lists, checks, adds, edits and deletes custom
 * fields. Apart from index and toAddCode, which return view names, each handler writes its answer
 * straight to the response as plain text or a ReturnResult JSON. The success code is not the same
 * everywhere: updateFieldConfig reports "0" on success, while addCode, updateCode and deleteCode
 * report "1".
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.FieldConfigParam;
import com.ralvalor.pams.bims.entity.FieldConfig;
import com.ralvalor.pams.bims.service.FieldConfigService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *
 * <pre>
 * Title:信息管理-字段设置
 * </pre>
 */
@Controller
@Scope("session")
public class FieldConfigController extends BaseControler {
    /* 日志 */
    private static final Logger log = LoggerFactory.getLogger(FieldConfigController.class);

    /* 字段配置服务操作 */
    @Autowired
    private FieldConfigService service;

    /* 资源文件消息 */
    @Autowired
    private ResourceBundleMessageSource message;


    /**
     * <pre>
     * Title:信息管理-字段设置-首页
     * Desc:默认字段
     * </pre>
     *
     * @param request
     * @param page
     * @param response
     * @param map
     * @return
     */
    @RequestMapping("/bims/FieldConfigController/index.do")
    public String index(HttpServletRequest request, PageParam page,
                        HttpServletResponse response, ModelMap map) {
        // The error view is the fallback and is replaced only after setMenuInfo returns. If the
        // list query fails after that point, the menu page is still shown, with errMsg set.
        String sendUrl = "error/error";
        try {
            this.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;

            List<FieldConfig> list = service.queryDefaultList();
            map.put("list", list);

        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // This sits outside the try block, so rootDep reaches the model on both the success and
        // the failure path.
        map.put("rootDep", this.getRootId(request));
        return sendUrl;
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-查询
     * Desc:默认字段
     * </pre>
     *
     * @param request
     * @param page
     * @param response
     * @param map
     */
    @RequestMapping("/bims/FieldConfigController/query.do")
    public void query(HttpServletRequest request, PageParam page,
                      HttpServletResponse response, ModelMap map) {
        // Runs the same default-field lookup as index but skips the menu setup and does not put
        // rootDep in the model.
        try {
            List<FieldConfig> list = service.queryDefaultList();
            map.put("list", list);

        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-数据更新
     * Desc:默认字段
     * </pre>
     *
     * @param request
     * @param page
     * @param response
     * @param map
     * @param fcp
     */
    @RequestMapping("/bims/FieldConfigController/updateFieldConfig.do")
    public void updateFieldConfig(HttpServletRequest request, PageParam page,
                                  HttpServletResponse response, ModelMap map, FieldConfigParam fcp) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The whole fcbs value from the bound FieldConfigParam goes to the service in a single
            // call.
            service.updateDisplayState(fcp.getFcbs());

            // In this handler "0" means success and "1" means failure, the reverse of the
            // custom-field handlers below.
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }

        // The write comes after the try/catch, so the client always gets a ReturnResult body,
        // whether the update worked or failed.
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-查询
     * Desc:自定义字段
     * </pre>
     *
     * @param request
     * @param response
     */
    @RequestMapping("/bims/FieldConfigController/queryCunstomColumns.do")
    public void queryCode(HttpServletRequest request, HttpServletResponse response) {

        // There is no try/catch here, so a service exception propagates out of the handler. The
        // reply has the shape {"total": n, "rows": [...]}; for example, three custom fields give
        // total 3 and a rows array of three entries.
        List<FieldConfig> list = service.queryCustomList();
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("total", list.size());
        result.put("rows", list);

        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-跳转新增字段信息界面
     * Desc:自定义字段
     * </pre>
     *
     * @param id
     * @return
     */
    @RequestMapping("/bims/FieldConfigController/toAddCode.do")
    public String toAddCode(String id, ModelMap map) {

        // With a blank id the form gets an empty FieldConfig. With a non-blank id the stored
        // record is loaded, and the id is also put in the model.
        FieldConfig fc = new FieldConfig();
        if (StringUtils.isNotBlank(id)) {
            fc = service.getById(id);
            map.put("id",id);
        }
        map.put("fc", fc);
        return "bims/fieldConfig/default/addCode";
    }

    /**
     * <pre>
     * Title:信息管理-字段设置-检测
     * Desc:fieldName、name二者必选其一
     * </pre>
     *
     * @param fieldName 字段名称
     * @param name      字段信息名
     * @param response
     */
    @RequestMapping("/bims/FieldConfigController/checkCode.do")
    public void checkCode(String fieldName, String name, String id, HttpServletResponse response) {
        //若为空，为false，页面提交时报错，提示参数无效
        if (StringUtils.isBlank(fieldName) && StringUtils.isBlank(name)) {
            // When both names are blank the reply is "false", the same text sent when a match is
            // found.
            Util.writeUtf8Text(response, "false");
            return;
        }
        // The reply is the inverse of existed, so "true" means no conflicting field was found. The
        // id is passed along with the names to the service check.
        boolean existed = service.checkFieldIfExisted(fieldName, name, id);
        Util.writeUtf8Text(response, Boolean.toString(!existed));
    }

    /**
     * <pre>
     * Title:信息管理-字段设置-新增
     * Desc:自定义字段
     * </pre>
     *
     * @param fc
     */
    @RequestMapping("/bims/FieldConfigController/addCode.do")
    public void addCode(FieldConfig fc, HttpServletResponse response) {
        ReturnResult result = new ReturnResult();
        try {
          boolean existed = false;
          // The display name is checked first and the field name second, so only the first
          // conflict found is reported. Both conflicts and exceptions use code "0"; only a
          // successful save returns "1".
          existed = service.checkFieldIfExisted(null, fc.getName(), fc.getId());
          if(existed){
            result.setRtnCode("0");
            result.setRtnMsg("信息项名称已经存在");
          } else {
            existed = service.checkFieldIfExisted(fc.getFieldName(), null, fc.getId());
            if(existed){
              result.setRtnCode("0");
              result.setRtnMsg("字段名称已经存在");
            } else {
              // Type "2" marks the field as custom. Both display states are forced to "0" before
              // saving, which overrides any values bound from the request.
              fc.setType("2");//自定义
              fc.setDisplayStateDetail("0");
              fc.setDisplayStateList("0");
              service.save(fc);

              result.setRtnCode("1");
              result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            }
          }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result.setRtnCode("0");
            result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        // This uses writeUtf8JSON, unlike the writeUtf8Text calls in the handlers above.
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-更新
     * Desc:自定义字段
     * </pre>
     *
     * @param fc
     */
    @RequestMapping("/bims/FieldConfigController/updateCode.do")
    public void updateCode(FieldConfig fc, HttpServletResponse response) {
        ReturnResult result = new ReturnResult();
        try {
          boolean existed = false;
          // Runs the same two duplicate checks as addCode with fc.getId(). Unlike addCode, it
          // passes fc to updateField without resetting its type or display states.
          existed = service.checkFieldIfExisted(null, fc.getName(), fc.getId());
          if(existed){
            result.setRtnCode("0");
            result.setRtnMsg("信息项名称已经存在");
          } else {
            existed = service.checkFieldIfExisted(fc.getFieldName(), null, fc.getId());
            if(existed){
              result.setRtnCode("0");
              result.setRtnMsg("字段名称已经存在");
            } else {
              service.updateField(fc);
              result.setRtnCode("1");
              result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            }
          }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result.setRtnCode("0");
            result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }


    /**
     * <pre>
     * Title:信息管理-字段设置-删除
     * Desc:自定义字段
     * </pre>
     * @param fc
     */
    @RequestMapping("/bims/FieldConfigController/deleteCode.do")
    public void deleteCode(FieldConfig fc, HttpServletResponse response){
        ReturnResult result = new ReturnResult();
        try {
            // The bound FieldConfig goes straight to deleteField with no duplicate or existence
            // check in this controller. Any exception turns into code "0".
            service.deleteField(fc);
            result.setRtnCode("1");
            result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result.setRtnCode("0");
            result.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(result));
    }
}
