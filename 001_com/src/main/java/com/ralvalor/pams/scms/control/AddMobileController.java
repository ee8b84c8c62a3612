/*
 * Session-scoped Spring MVC controller behind the add-mobile pages for security cards. index
 * resolves the menu page. query returns a JSON page of devices in card state "6" within the
 * operator's scope, and toCardInfo renders one device's details. cardAddMobile passes a device id
 * and phone number to DeviceService.addCardMobile and replies with a JSON ReturnResult. query and
 * cardAddMobile both write an operate log entry whether or not the work succeeded, with result 1
 * for success and 0 for failure, using the menu code and name from BaseControler.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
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
public class AddMobileController extends BaseControler {

    private static final Logger log = LoggerFactory.getLogger(AddMobileController.class);

    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private UserManageService userManagerService;
    @Autowired
    private CommonCodeService commonCodeService;
    @Autowired
    private CommonCodePbService commonCodePbService;

    @RequestMapping(value = "scms/deviceaddmobilecontroller/index.do")
    public String index(HttpServletRequest request, PageParam page,
                        HttpServletResponse response, ModelMap map) {

        // 去向页面
                String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());

            sendUrl = menuLinkPage;


        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message,
                    "common.error.exception"));

        }

        return sendUrl;
    }

    @RequestMapping(value = "scms/deviceaddmobilecontroller/query.do")
    public void query(QueryForm form, PageParam pageParam, HttpServletResponse response, HttpServletRequest request){
        Page page = new Page();
        // rows and page must be numeric strings; they are parsed before the try block, so a bad
        // value ends the request with no JSON and no log entry.
        page.setRp(Integer.parseInt(pageParam.getRows()));
        page.setPage(Integer.parseInt(pageParam.getPage()));
        List<Map<String,Object>> listmap = new ArrayList<>();

        HttpSession session = request.getSession();
        // The session must hold an "operator" attribute; it is dereferenced before the try block.
        Operator operator = (Operator) session
                .getAttribute("operator");
        //操作人
        Person person = operator.getPerson();
        int operateResult = 0;
        try {
            // The operator's department scope applies only when no department is chosen; the
            // police scope on the next line always applies.
            if(StringUtils.isBlank(form.getDepId())) {//根据登录人设置查询条件的部门ids
                form.setControlDeps(operator.getControlDeps());
            }
            form.setControlPolice(operator.getControlPolices());
            form.setCardState("6");
            // The same Page object supplies total for the response after this call.
            List<Device> list = deviceService.query(form,page);
            for (Device device:list) {
                Map<String,Object> map = new HashMap<>();
                // Each row costs one person lookup plus three code lookups, so a page of 10
                // devices makes 10 person queries.
                Person personb = userManagerService.queryPersonById(device.getPersonId());
                map.put("id",device.getId());
                map.put("name", Util.cvNameByPersonType(personb.getName(), personb.getPersonType()));
                map.put("code",personb.getCode());
                map.put("depname",personb.getDepartment().getName());
                map.put("identifier",personb.getIdentifier());
                // A device with no mobile gives an empty string.
                map.put("mobile",device.getMobile()!=null?device.getMobile().getMobile():"");
                // A code missing from its table gives an empty string instead of a null name.
                CommonCode cardtype = commonCodeService.getByCode(device.getType(),"2000");
                map.put("cardtype", cardtype!=null?cardtype.getName():"");
                CommonCode usetype = commonCodeService.getByCode(device.getUseType(),"useType");
                map.put("usetype", usetype!=null?usetype.getName():"");
                CommonCode commType = commonCodeService.getByCode(device.getCommType(),"2015");
                map.put("commType", commType!=null?commType.getName():"");
                map.put("devicename",device.getName());
                map.put("videoState",device.getVideoDeviceOpenState());
                map.put("personTypeName", commonCodePbService.getCodeNameByCode(personb.getPersonType(),"PERSON_TYPE"));
                listmap.add(map);
            }
            // Reached only if every row was converted; on any exception the rows built so far are
            // still written below, and operateResult stays 0.
            operateResult = 1;
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        //日志记录
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(),
                operator.getLoginIp(),
                1, operateResult,
                "", "", "",
                menuCode, menuName);
        // Operation type 1 is logged just above, even after a failure; the response shape is
        // {"total": n, "rows": [...]}, with one map per device.
        Map<String,Object> map = new HashMap<>();
        map.put("total",page.getTotal());
        map.put("rows",listmap);
        Util.writeUtf8Text(response, Util.toJsonStr(map));
    }

    @RequestMapping(value = "scms/deviceaddmobilecontroller/toCardInfo.do")
    public String toCardInfo(
            HttpServletRequest request, HttpServletResponse response,ModelMap modelMap,String id) {
        // No try block here, so any exception from these lookups reaches the framework instead of
        // an error view.
        Device device = deviceService.get(id);
        Map<String,Object> map = new HashMap<>();
        Person personb = userManagerService.queryPersonById(device.getPersonId());
        map.put("id",device.getId());
        // Same row mapping as query, minus personTypeName.
        map.put("name", Util.cvNameByPersonType(personb.getName(), personb.getPersonType()));
        map.put("code",personb.getCode());
        map.put("depname",personb.getDepartment().getName());
        map.put("identifier",personb.getIdentifier());
        map.put("mobile",device.getMobile()!=null?device.getMobile().getMobile():"");
        CommonCode cardtype = commonCodeService.getByCode(device.getType(),"2000");
        map.put("cardtype", cardtype!=null?cardtype.getName():"");
        CommonCode usetype = commonCodeService.getByCode(device.getUseType(),"useType");
        map.put("usetype", usetype!=null?usetype.getName():"");
        CommonCode commType = commonCodeService.getByCode(device.getCommType(),"2015");
        map.put("commType", commType!=null?commType.getName():"");
        map.put("devicename",device.getName());
        map.put("videoState",device.getVideoDeviceOpenState());
        modelMap.put("device", map);
        return "scms/addmobile/default/cardInfo";
    }
    @RequestMapping(value = "scms/deviceaddmobilecontroller/cardAddMobile.do")
    public void cardAddMobile(HttpServletRequest request, HttpServletResponse response,ModelMap modelMap,String deviceId,String mobile){
        ReturnResult rr = new ReturnResult();
        int operateResult = 0;
        try {
            // Any exception from the service becomes rtnCode "1", with its message appended to the
            // text sent back.
            deviceService.addCardMobile(deviceId,mobile);
            rr.setRtnCode("0");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            operateResult=1;
        }catch (Exception e){
            log.error("添加安全卡入网手机号失败："+e.getMessage(),e);
            rr.setRtnCode("1");
            rr.setRtnMsg("操作失败："+e.getMessage());
        }
        // 操作人取自父类中保存的登录信息
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(),
                operator.getLoginIp(),
                3, operateResult,
                "", "", "",
                menuCode, menuName);
        // Operation type 3 is logged just above in both outcomes; the ReturnResult JSON is written
        // whether the service call succeeded or not.
        Util.writeUtf8Text(response, Util.toJsonStr(rr));

    }

}
