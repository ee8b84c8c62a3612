/*
 * Renders the rule-settings pages and answers one JSON save request. index is the shared entry
 * point: it resolves a rule code from the model, loads that code's dictionary entries and the
 * first stored rule for it, and keeps an error view only when menu setup fails. jxGroupRule only
 * seeds a different default code before delegating to index. The controller is session scoped, so
 * each HTTP session gets its own instance.
 */
package pams.function.jingxin.addressbook.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.util.List;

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

import pams.function.jingxin.addressbook.entity.Rule;
import pams.function.jingxin.addressbook.service.AddressBookSynchronizeService;

@Controller
@Scope("session")
public class RuleControl extends BaseControler {
    @Autowired
    AddressBookSynchronizeService addressBookSynchronizeService;
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    SystemLogService systemLogService;
    @Autowired
    CommonCodeService commonCodeService;
    private static final Logger log = LoggerFactory.getLogger(RuleControl.class);

    /**
     * 所有规则设置跳转的主页
     */
    @RequestMapping("/rule/ruleControl/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map,PageParam page) {
        // This stays the view name only if setMenuInfo throws; once menuLinkPage has been read,
        // later failures still render that page with errMsg set.
        String sendUrl = "error/error";
        List<CommonCode> ruleList = null;
        List<Rule> getRule = null;
        Rule rule = new Rule();
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
            //ruleCode 为空时默认使用通讯录规则
            String ruleCode = (String) map.get("ruleCode");
            if (ruleCode == null || ruleCode.length() == 0) {
                ruleCode = "addressBookRule";
            }
            // If commoncode is null, the getId call below throws, which lands in the catch and
            // leaves ruleList null.
            CommonCode commoncode = commonCodeService.getByCode(ruleCode, null);
            //根据系统数据字典id获取列表list
            ruleList = commonCodeService.queryByTypeId(commoncode.getId());
            getRule = addressBookSynchronizeService.queryRuleListByCode(ruleCode);
            //获取当前规则列表,若不为空则rule赋值
            if (null != getRule && getRule.size() > 0) {
                // Only the first stored rule is shown; with none, the page gets an empty Rule, so
                // the template always has a non-null object.
                rule = getRule.get(0);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // Both entries are put on success and failure alike, so after an error the page sees a
        // null ruleList and a blank or partly loaded rule.
        map.put("ruleList", ruleList);
        map.put("rule", rule);

        return sendUrl;
    }

    @RequestMapping("/jxgl/JxGroup/index.do")
    public String jxGroupRule(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
        String ruleCode = (String) map.get("ruleCode");
        if (ruleCode == null || ruleCode.length() == 0) {
            // An existing ruleCode in the model is kept, and only a missing or empty one is
            // replaced; for example, no code gives jxGroupRule, while addressBookRule stays
            // addressBookRule.
            map.put("ruleCode","jxGroupRule");
        }
        return index(request, response, map, page);
    }


    /**
     * 保存通讯录规则接口，直接返回操作结果
     */
    @RequestMapping("/addressBookRuleControl/saveRule.do")
    public void saveRule(ModelMap map, HttpServletRequest request, HttpServletResponse response) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("保通讯录规则异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response,Util.toJsonStr(rtnResult));
    }

    /**
     * 添加或修改楼宇规则jsp
     */
    @RequestMapping("/ruleControl/addRuleWeb.do")
    public String addRuleWeb(ModelMap map, String id) {
        Rule rule = new Rule();
        // Starts as a Rule holding only the id, so the form has an object even for a new rule or
        // after a failed lookup.
        rule.setId(id);
        //根据数据字典类型id获取规则列表
        List<CommonCode> ruleList = commonCodeService.queryByTypeId("8b8cefb44d795099014d795256a40004");
        if (!Util.varCheckEmp(id)) {
            try {
                // If the lookup fails, the bare Rule built above is kept and the form still opens.
                rule = addressBookSynchronizeService.getRule(id);
            } catch (Exception e) {
                log.error("根据楼宇编号获取楼宇信息异常", e);
            }
        }
        map.put("ruleList", ruleList);
        map.put("rule", rule);

        return "jxgl/addressBookRule/default/addOrEdit";
    }
}
