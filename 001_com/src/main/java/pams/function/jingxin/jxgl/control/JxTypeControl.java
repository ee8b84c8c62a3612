/*
 * Handles web requests for the type records kept through JxTypeService: a menu entry page, a paged
 * list, an edit form, add/update/enable/disable actions, a dropdown list and manager assignment.
 * Most handlers stamp the current person's id onto a request bean, call one JxTypeService method
 * and turn its ResBean into either a JSON reply written straight to the response or a view name.
 * The write handlers map service status "1" to reply code "0" and any other status to "1", and all
 * but the manager save record an operate log through SystemLogService. The handlers read the
 * inherited person, operator, menuCode and menuName fields. Within this class only index assigns
 * operator, from the session attribute "operator", so later handlers that log
 * operator.getLoginIp() depend on that state being in place.
 */
package pams.function.jingxin.jxgl.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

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

import pams.function.jingxin.jxgl.bean.ChannelDetailAndSubRelationBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.bean.TypeBean;
import pams.function.jingxin.jxgl.service.JxTypeService;

/**
 * Session scope gives each HTTP session its own controller instance, so the inherited person and
 * operator fields hold per-user state from one request to the next.
 */
@Controller
@Scope(value="session")
public class JxTypeControl extends BaseControler {

    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private SystemConfigPbService systemConfigPbService;
    @Autowired
    private JxTypeService jxTypeService;
    @Autowired
    private ResourceBundleMessageSource message;
    private static final Logger log = LoggerFactory.getLogger(JxTypeControl.class);

    /**
     * Entry page for the menu: it stores the logged-in operator from the session, exposes its
     * person id to the view as personId and resolves the target page through setMenuInfo.
     */
    @RequestMapping("/jxgl/JxTypeControl/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
        // 错误页面
        String sendUrl = "error/error";               
        // sendUrl switches to menuLinkPage only after every step in this block succeeds, so an
        // exception at any step returns the error view with a localized errMsg.
        try{
            operator =  (Operator) request.getSession().getAttribute("operator");
            map.put("personId",operator.getPerson().getId() );
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // 设置跳转页面路径
            sendUrl = menuLinkPage;   
        }catch (Exception e) {
            log.error(e.getMessage(), e);
            // 设置页面错误提示
            map.put("errMsg", MessageManager.getProMessage(message,
                "common.error.exception"));
        }
        return sendUrl;
  }
  /**
   * 查询警信分类信息
   * @param request
   * @param response
   * @param map
   * @param page
   * @param typeBean
   */ 
  @RequestMapping("/jxgl/JxTypeControl/queryList.do")
  public void queryUseList(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page,
      TypeBean typeBean) {
      // operateResult starts at 1 and drops to 0 only when the service call throws; a result whose
      // status is "0" still logs as a successful operation.
      int operateResult = 1;
      ResBean resBean = null;
      Object returnJson = null;
      // Lists only the current person's types with status "0"; the dropdown query further down
      // uses status "1" instead.
      typeBean.setPersonId(person.getId());
      typeBean.setStatus("0");
      String returnStr = "";
      try {
          resBean = jxTypeService.queryList(typeBean,page);
          // If the service returns null, returnStr stays empty and an empty body is written.
          if (null != resBean) {
              returnJson = resBean.getResult().getInfo();
              // Status "0" yields an empty grid payload with zero rows and total "0"; any other
              // status serializes the info object as it is.
              if (resBean.getResult().getResultStatus().equals("0")) {
                  returnStr = "{\"rows\":[],\"total\":\"0\"}";
              } else {
                  returnStr = Util.toJsonStr(returnJson);
              }
          }

      } catch (Exception e) {
          //异常情况下，返回空
          returnStr = "{\"rows\":[],\"total\":\"0\"}";
          operateResult = 0;
          log.error("获取警信分类列表出现异常", e);
      }
      // Written after both the success and the exception path, with operation type 1; the write
      // handlers below use type 2.
      systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
              person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "",
              menuCode, menuName);
      Util.writeUtf8Text(response, returnStr);
  }
  
  /**
   * 添加修改警信分类
   * @param request
   * @param response
   * @param map
   * @param id
   */
  @RequestMapping("/jxgl/JxTypeControl/addAndEditWeb.do")
  public String addAndEditWeb(String appId,ModelMap map,HttpServletRequest request, HttpServletResponse response,String id) {
      // Serves both add and edit: with an empty id the form gets a bean that carries only the
      // person id and that id, otherwise the stored type and its subscriber ids are loaded.
      TypeBean typeBean = new TypeBean();
      typeBean.setPersonId(person.getId());
      ChannelDetailAndSubRelationBean channelDetailAndSubRelationBean = new ChannelDetailAndSubRelationBean();
      typeBean.setId(id);
      String depIds = "";
      if (!Util.varCheckEmp(id)) {
          try {
              channelDetailAndSubRelationBean = jxTypeService.getTypeDetail(typeBean);
              // The loaded channel bean replaces typeBean, so the form shows the stored record
              // rather than the bean built above.
              List<String> depIdList = channelDetailAndSubRelationBean.getSubscribers();
              typeBean = channelDetailAndSubRelationBean.getChannelBean();
              if (null != depIdList) {
                  // Joins subscriber ids with commas and trims the trailing one, e.g. [d1, d2]
                  // becomes "d1,d2," and then "d1,d2"; an empty list leaves depIds as "".
                  for (String depId : depIdList) {
                      depIds += depId+",";
                  }
                  if (depIds.length()>0) {
                      depIds = depIds.substring(0, depIds.length()-1);
                  }
              }

          } catch (Exception e) {
              // A load failure is only logged; the page still renders with whatever typeBean and
              // depIds held when the exception was thrown.
              log.error("添加修改警信分类页面异常", e);
          }
      }

      map.put("typeBean", typeBean);
      map.put("depIds",depIds);
      // Returns the form view name directly, with no error-page fallback.
      return "jxgl/jxType/default/addAndEditWeb";
  }
  
  /**
   * 保存添加警信分类
   * @param map
   * @param request
   * @param response
   * @param typeBean
   */
  @RequestMapping("/jxgl/JxTypeControl/saveAddJxType.do")
  public void saveAddJxType(ModelMap map, HttpServletRequest request,HttpServletResponse response,TypeBean typeBean){
      ReturnResult rtnResult = new ReturnResult();
      // operateResult stays 0 unless the service reports status "1", so failures are logged as
      // failed operations.
      int operateResult = 0;
      try {
          typeBean.setPersonId(person.getId());
          ResBean resBean = jxTypeService.addType(typeBean);
          // Service status "1" means success and becomes reply code "0"; any other status returns
          // code "1" with the service's info text as the message.
          if ("1".equals(resBean.getResult().getResultStatus())) {
              rtnResult.setRtnCode("0");
              rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                  "common.message.operate.success"));
              operateResult = 1;
          } else {
              rtnResult.setRtnCode("1");
              rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
          }
      } catch (Exception e) {
          // Any exception, including a null ResBean, returns code "1" with the generic failure
          // message from the message bundle.
          log.error("保存警信分类异常", e);
          rtnResult.setRtnCode("1");
          rtnResult.setRtnMsg(MessageManager.getProMessage(
              message, "common.message.operate.fail"));
      }

      // Operate log type 2 is written after both the success and the failure path, before the JSON
      // reply.
      systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
              person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "",
              menuCode, menuName);
      Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  }
  
  /**
   * 启用警信分类
   * @param map
   * @param request
   * @param response
   * @param typeBean
   */
  @RequestMapping("/jxgl/JxTypeControl/startJxType.do")
  public void startJxType(ModelMap map, HttpServletRequest request,HttpServletResponse response,TypeBean typeBean){
      ReturnResult rtnResult = new ReturnResult();
      int operateResult = 0;
      try {
          typeBean.setPersonId(person.getId());
          // Same status-to-reply mapping as saveAddJxType, but the service call is startType.
          ResBean resBean = jxTypeService.startType(typeBean);
          if ("1".equals(resBean.getResult().getResultStatus())) {
              rtnResult.setRtnCode("0");
              rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                  "common.message.operate.success"));
              operateResult = 1;
          } else {
              rtnResult.setRtnCode("1");
              rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
          }
      } catch (Exception e) {
          log.error("启用警信分类异常", e);
          rtnResult.setRtnCode("1");
          rtnResult.setRtnMsg(MessageManager.getProMessage(
              message, "common.message.operate.fail"));
      }

      systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
              person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "",
              menuCode, menuName);
      Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  }
  
  /**
   * 停用警信分类
   * @param map
   * @param request
   * @param response
   * @param typeBean
   */
  @RequestMapping("/jxgl/JxTypeControl/stopJxType.do")
  public void stopJxType(ModelMap map, HttpServletRequest request,HttpServletResponse response,TypeBean typeBean){
      ReturnResult rtnResult = new ReturnResult();
      int operateResult = 0;
      try {
          typeBean.setPersonId(person.getId());
          // Same flow as startJxType, with the service call stopType.
          ResBean resBean = jxTypeService.stopType(typeBean);
          if ("1".equals(resBean.getResult().getResultStatus())) {
              rtnResult.setRtnCode("0");
              rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                  "common.message.operate.success"));
              operateResult = 1;
          } else {
              rtnResult.setRtnCode("1");
              rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
          }
      } catch (Exception e) {
          log.error("停用警信分类异常", e);
          rtnResult.setRtnCode("1");
          rtnResult.setRtnMsg(MessageManager.getProMessage(
              message, "common.message.operate.fail"));
      }

      systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
              person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "",
              menuCode, menuName);
      Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  }
  
  /**
   * 修改警信分类
   * @param map
   * @param request
   * @param response
   * @param typeBean
   */
  @RequestMapping("/jxgl/JxTypeControl/updateJxType.do")
  public void updateJxType(ModelMap map, HttpServletRequest request,HttpServletResponse response,TypeBean typeBean){
      ReturnResult rtnResult = new ReturnResult();
      int operateResult = 0;
      try {
          typeBean.setPersonId(person.getId());
          // Same flow as the other write handlers, with the service call updateType.
          ResBean resBean = jxTypeService.updateType(typeBean);
          if ("1".equals(resBean.getResult().getResultStatus())) {
              rtnResult.setRtnCode("0");
              rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                  "common.message.operate.success"));
              operateResult = 1;
          } else {
              rtnResult.setRtnCode("1");
              rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
          }
      } catch (Exception e) {
          log.error("修改警信分类异常", e);
          rtnResult.setRtnCode("1");
          rtnResult.setRtnMsg(MessageManager.getProMessage(
              message, "common.message.operate.fail"));
      }

      systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
              person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "",
              menuCode, menuName);
      Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  }
  
  /**
   * 查询警信分类列表(下拉框)
   * @param request
   * @param response
   * @param personId
   * @param page
   */ 
  @RequestMapping("/jxgl/JxTypeControl/queryTypeListForSelect.do")
  public void queryTypeListForSelect(HttpServletRequest request, HttpServletResponse response,String personId,PageParam page) {
      TypeBean typeBean = new TypeBean();
      typeBean.setPersonId(person.getId());
      // Lists only the current person's types with status "1", unlike the status "0" used by
      // queryUseList.
      typeBean.setStatus("1");
      String jsonlist = "";
      try {
          List<Map<String, Object>> listmap = jxTypeService.queryTypeListForSelect(typeBean);
          jsonlist = Util.toJsonStr(listmap);
      } catch (Exception e) {
          // On failure jsonlist stays empty, so an empty body is written instead of a JSON array.
          log.error("#获取代码异常【" + person.getId()
              + "】：" + e.getMessage(), e);
      }
      Util.writeUtf8Text(response, jsonlist);
  }
  /**
   * @description:查询分类管理员并跳转到选人页面
   * @param request
   * @param response
   */
  @RequestMapping("/jxgl/JxTypeControl/toSelectPersonPage.do")
  public void toSelectPersonPage(HttpServletRequest request, HttpServletResponse response,String typeId){
      
      try{
          // Loads the managers of typeId as seen by the current person; the list and the person's
          // own id are handed to the group member page as request attributes.
          List<Person> list = jxTypeService.queryTypeManagerPersonList(typeId, person.getId());
          request.setAttribute("personList", list);
          request.setAttribute("filterPersonIds", person.getId());
          // Forwarding keeps this request and response, so the group member page renders its reply
          // using the attributes set above.
          request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember.do")
              .forward(request, response);
      }catch (Exception e) {
          // If loading or forwarding throws, the error is only logged and nothing is written to
          // the response.
          log.error("查询分类管理员失败："+e.getMessage(),e);
      }
  }
  
  
  /**
   * @description:保存分类管理员
   * @param request
   * @param response
   */
  @RequestMapping("/jxgl/JxTypeControl/saveTypeManaget.do")
  public void saveTypeManaget(HttpServletRequest request, HttpServletResponse response,String typeId,String managerIds){
      ReturnResult rtnResult = new ReturnResult();
      int operateResult = 0;
      try{
          // managerIds goes to saveTypeManager as it is, together with typeId and the current
          // person's id.
          ResBean resBean = jxTypeService.saveTypeManager(typeId, person.getId(), managerIds);
          // Same status mapping as the other write handlers: "1" becomes reply code "0", anything
          // else returns code "1" with the service's info text.
          if ("1".equals(resBean.getResult().getResultStatus())) {
              rtnResult.setRtnCode("0");
              rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                  "common.message.operate.success"));
              operateResult = 1;
          } else {
              rtnResult.setRtnCode("1");
              rtnResult.setRtnMsg(resBean.getResult().getInfo().toString());
          }
      }catch (Exception e) {
          // Unlike the other write handlers, no operate log is recorded here, and the failure
          // reply uses a fixed message instead of a message-bundle entry.
          log.error("保存分类管理员失败："+e.getMessage(),e);
          rtnResult.setRtnCode("1");
          rtnResult.setRtnMsg("保存分类管理员失败!");
      }
      Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  }
  
  
}
