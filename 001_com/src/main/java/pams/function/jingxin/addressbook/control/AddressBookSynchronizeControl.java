/*
 * Exposes HTTP endpoints that answer address-book sync clients by writing JSON straight to the
 * response. Each handler delegates to AddressBookSynchronizeService or SingleSignOnService. Most
 * handlers follow one pattern: build an empty result, replace it with the service's result, and on
 * any exception keep the empty one marked with code "1" and a bundle message, then serialize
 * whichever object remains. Person and department queries share basicInfoSyn and are told apart by
 * the "0" or "1" passed with the query bean. The single-record variants pin paging to page 1 with
 * a size of 1.
 */
package pams.function.jingxin.addressbook.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.sso.bean.UpdatePasswordParam;
import com.ralvalor.pams.sso.service.SingleSignOnService;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

import pams.function.jingxin.addressbook.bean.AddressBookCheckBean;
import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.service.AddressBookSynchronizeService;

@Controller
public class AddressBookSynchronizeControl {
    @Autowired
    AddressBookSynchronizeService addressBookSynchronizeService;
    /**
     * Used only to look up result texts by key through MessageManager.getProMessage.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    SystemLogService systemLogService;
    @Autowired
    CommonCodeService commonCodeService;
    @Autowired
    SingleSignOnService singleSignOnService;
    private static final Logger log = LoggerFactory.getLogger(AddressBookSynchronizeControl.class);

    /**
     * 【同步】根据分页查询人员信息【WS接口】
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/getPersoninfosyn.do")
    public void getPersoninfosyn(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("同步人员信息");
        // Created before the try so the catch block has an object to mark as failed if the service
        // throws before the assignment happens.
        SynRst<SynPersonBean> synRst = new SynRst<>();
        // The bean's type is set to "0" to match the "0" passed as the second argument; getPerson
        // below passes the argument but leaves the bean's type as the caller sent it.
        synQueryParamBean.setType("0");
        try {
            synRst = addressBookSynchronizeService.basicInfoSyn(synQueryParamBean, "0");
            log.info("(通讯录)同步人员信息成功");
        } catch (Exception e) {
            // On failure the response keeps the normal SynRst shape, with code "1", the localized
            // text for syn.basicinfosynservice.error and no data; the exception detail goes only
            // to the log.
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("(通讯录)人员同步失败：" + e.getMessage(), e);
        }
        // Runs on the success and failure paths alike, so the caller gets a JSON body rather than
        // a servlet error page.
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));

    }

    /**
     * 获取警信用户资料，pageSize=1
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/getPerson.do")
    public void getPerson(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("获取警信用户资料");
        SynRst<SynPersonBean> synRst = new SynRst<>();
        // These values overwrite whatever paging the caller sent, so only page 1 with a size of 1
        // is requested; for example, pageNo=3&pageSize=50 still becomes page 1, size 1.
        String pageNo = "1";
        String pageSize = "1";
        synQueryParamBean.setPageNo(pageNo);
        synQueryParamBean.setPageSize(pageSize);
        try {
            synRst = addressBookSynchronizeService.basicInfoSyn(synQueryParamBean, "0");
            log.info("获取警信用户资料成功");
        }catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("获取警信用户资料失败：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 【同步】根据时间分页查询单位信息【WS接口】
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/getDepartmentinfosyn.do")
    public void getDepartmentinfosyn(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("同步单位信息");
        SynRst<SynDepartment> synRst = new SynRst<>();
        // Department sync uses "1" both on the bean and as the service argument, the counterpart
        // of the "0" used for persons.
        synQueryParamBean.setType("1");
        try {
            synRst = addressBookSynchronizeService.basicInfoSyn(synQueryParamBean, "1");
            log.info("(通讯录)同步单位信息成功");
        } catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("(通讯录)单位同步失败：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 获取警信单位资料
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/getDepartment.do")
    public void getDepartment(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("同步单位信息");
        SynRst<SynDepartment> synRst = new SynRst<>();
        // Paging is pinned as in getPerson, and the bean's type is again left as sent while "1" is
        // passed to the service.
        String pageNo = "1";
        String pageSize = "1";
        synQueryParamBean.setPageNo(pageNo);
        synQueryParamBean.setPageSize(pageSize);
        try {
            synRst = addressBookSynchronizeService.basicInfoSyn(synQueryParamBean, "1");
            log.info("(通讯录)同步单位信息成功");
        } catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("(通讯录)单位同步失败：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 【对比】通讯录比对接口【WS接口】
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/getAddressBookCheck.do")
    public void getAddressBookCheck(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("通讯录检测接口");
        SynRst<AddressBookCheckBean> synRst = new SynRst<AddressBookCheckBean>();
        try {
            // Unlike the sync handlers, the query bean is handed over unchanged, with no type or
            // paging forced.
            synRst = addressBookSynchronizeService.getAddressBookCheck(synQueryParamBean);
            log.info("通讯录检测接口成功");
        } catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("通讯录检测接口：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 【保存】更新人员时间戳【WS接口】
     *
     * @param request
     * @param response
     * @param synQueryParamBean
     */
    @RequestMapping("/addressBookSynControl/updatePersonTime.do")
    public void updatePersonTime(HttpServletRequest request, HttpServletResponse response, SynQueryParamBean synQueryParamBean) {
        log.debug("更新人员信息时间戳接口");
        SynRst<AddressBookCheckBean> synRst = new SynRst<AddressBookCheckBean>();
        try {
            // The query bean is passed as bound from the request; a failure yields the same code
            // "1" and bundle message as the sync handlers.
            synRst = addressBookSynchronizeService.updatePersonTime(synQueryParamBean);
            log.info("更新人员信息时间戳接口成功");
        } catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("更新人员信息时间戳接口接口：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 用户修改密码
     */
    @RequestMapping("/addressBookSynControl/updatepassword.do")
    public void updatePassword(HttpServletResponse response,
                               HttpServletRequest request, UpdatePasswordParam param) {
        Result result = null;
        log.debug("修改密码接口");
        try {
            // This handler returns a Result instead of a SynRst, and on failure it sends the raw
            // exception message to the client rather than a bundle text.
            result = singleSignOnService.updatePassword(param);
        } catch (Exception e) {
            // Only the message is logged here, without the stack trace.
            log.error("用户修改密码失败：" + e.getMessage());
            result = new Result("1", e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 通过本级单位id获取上级单位id
     *
     * @param response
     * @param request
     * @param depId
     */
    @RequestMapping("/addressBookSynControl/superiorDep.do")
    public void superiorDep(HttpServletResponse response,
                            HttpServletRequest request, String depId) {
        // Used only on the failure path, where it wraps the exception message and is attached to
        // synRst.
        Result result = null;
        log.debug("获取上级单位id接口");
        SynRst<String> synRst = new SynRst<>();
        List<String> list = new ArrayList<>();
        try {
            List<Department> deptList = addressBookSynchronizeService.getHLDep(depId);
            // setList is called after each add with the same list instance, so the JSON holds
            // every id in the order the service returned them; for example, departments A then B
            // give ["A","B"]. If no departments come back, setList is never called and the list
            // keeps whatever SynRst starts with. A null deptList throws in the loop and ends in
            // the catch with code "1".
            for (Department department :
                    deptList) {
                list.add(department.getId());
                synRst.setList(list);
            }
        } catch (Exception e) {
            log.error("获取上级单位id失败：" + e.getMessage());
            result = new Result("1", e.getMessage());
            synRst.setResult(result);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 上传人员头像
     *
     * @param response
     * @param request
     * @param personImage
     */
    @RequestMapping("/addressBookSynControl/createPersonImage.do")
    public void createPersonImage(HttpServletResponse response,
                                  HttpServletRequest request, PersonImage personImage) {
        SynRst<String> synRst = new SynRst<>();
        log.debug("上传人员头像接口");
        try {
            // Success is reported only after the save returns without throwing, and the image bean
            // is passed on as bound from the request.
            addressBookSynchronizeService.saveOrUpdatePersonImage(personImage);
            synRst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
        } catch (Exception e) {
            log.error("上传人员头像失败：" + e.getMessage());
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

    /**
     * 用于第一次登陆时更新updateTime为当前时间
     * @param personId
     * @param request
     * @param response
     * @param map
     */
    @RequestMapping("/addressBookSynControl/updatePersonTimeForFirstLogin.do")
    public void updatePersonLastTimeForFirstLogin(String personId,HttpServletRequest request,HttpServletResponse response,ModelMap map){
        // The service's int is written as a bare JSON number. There is no try/catch here, so a
        // service exception propagates to Spring instead of producing a JSON error body.
        int ret = addressBookSynchronizeService.updatePersonLastTimeForFirstLogin(personId);
        Util.writeUtf8Text(response, Util.toJsonStr(ret));
    }

    /**
     * 修改私人手机号
     *
     * @param response
     * @param request
     * @param param
     */
    @RequestMapping("/addressBookSynControl/updatePersonOfficePhone.do")
    public void updatePersonOfficePhone(HttpServletResponse response,
                                        HttpServletRequest request, UpdatePersonalMobileParam param) {
        Result result = null;
        log.debug("修改私人手机号接口");
        try {
            // Has the same shape as updatePassword: the service's Result is returned as is, and an
            // exception becomes code "1" carrying its own message.
            result = addressBookSynchronizeService.updatePersonOfficePhone(param);
        } catch (Exception e) {
            log.error("用户修改私人手机号失败：" + e.getMessage());
            result = new Result("1", e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }
}
