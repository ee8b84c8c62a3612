/*
 * Serves the single sign-on HTTP endpoints for logging in, checking and extending a bill, changing
 * a password and reading the login type, and writes every reply as UTF-8 JSON through
 * Util.writeUtf8Text. Each handler builds a result bean, fills it from SingleSignOnService, and on
 * any exception replaces it with a failure bean, so a JSON body is written on every path. The bill
 * endpoints first decrypt strBill with the EncryptDeciphering singleton and pass only the
 * decrypted text on to the service. Login, both checks and delay then look up the Person by the
 * result id and save an operation log through SystemLogService. That logging step has its own
 * try/catch, so a logging failure never changes the reply.
 */
package com.ralvalor.pams.sso.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.EncryptDeciphering;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sso.bean.CheckBillResult;
import com.ralvalor.pams.sso.bean.LoginParam;
import com.ralvalor.pams.sso.bean.LoginRst;
import com.ralvalor.pams.sso.bean.LoginTypeRst;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.UpdatePasswordParam;
import com.ralvalor.pams.sso.bean.UserInfo;
import com.ralvalor.pams.sso.service.AppPlatformService;
import com.ralvalor.pams.sso.service.SingleSignOnService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own instance; the only instance fields are injected
 * services, so no request data is kept between calls.
 */
@Controller
@Scope("session")
public class SingleSignOnControl extends BaseControler {

    /**
     * Resolves the fixed failure texts, through MessageManager.getProMessage, that replace the
     * reply when login, the bill checks or delay throw.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    /**
     * Does the actual work behind every endpoint except limitsTest; every handler here only wraps
     * its results and exceptions.
     */
    @Autowired
    private SingleSignOnService singleSignOnService;

    /**
     * Receives the login, check and delay operation records; the action code passed to it differs
     * per endpoint (6, 7 or 8).
     */
    @Autowired
    private SystemLogService systemLogService;

    /**
     * Used only to turn a result id into a Person whose code, name and department fill the
     * operation log.
     */
    @Autowired
    private UserManageService userManagerService;

    /**
     * Used only by checkBill2, to load the limit list for the user named in the decrypted bill.
     */
    @Autowired
    private AppPlatformService appPlatformService;

    /**
     * Static logger shared by all session instances; it records timings, card numbers and
     * failures.
     */
    private static Logger log = Logger.getLogger(SingleSignOnControl.class);

    /**
     * 获取登录方式
     *
     * @param request
     * @param page
     * @param response
     */
    @RequestMapping("/sso/singlesignoncontrol/getlogintype.do")
    public void getLoginType(HttpServletRequest request,
                             PageParam page,
                             HttpServletResponse response) {
        // Flag "0" marks success and "1" failure, the same convention the other endpoints use in
        // their result beans.
        LoginTypeRst rst = new LoginTypeRst();
        try {
            String loginType = singleSignOnService.getLoginType();
            rst.setFlag("0");
            rst.setMessage("");
            rst.setLoginType(loginType);
        } catch (Exception e) {
            // Keeps the stack trace in the log while the client only sees the exception message in
            // the reply.
            log.error("获取登录方式失败：" + e.getMessage(), e);
            rst.setFlag("1");
            rst.setMessage(e.getMessage());
            rst.setLoginType("");
        }
        // Runs after both branches, so the caller always gets a body with flag, message and
        // loginType set.
        Util.writeUtf8Text(response, Util.toJsonStr(rst));
    }

    /**
     * 用户登录
     *
     * @param request
     * @param response
     * @param loginParam
     */
    @RequestMapping("/sso/singlesignoncontrol/login.do")
    public void login(HttpServletRequest request, HttpServletResponse response, LoginParam loginParam) {
        LoginRst loginRst = null;
        long startTime = new Date().getTime();
        try {
            loginRst = singleSignOnService.login(loginParam);
            log.info("生成票据耗时：" + (new Date().getTime() - startTime));
            // A blank id means the service named no user, so there is nothing to log against; a
            // present id is logged even when the flag reports failure. If getResult() returns
            // null, the resulting exception reaches the outer catch and produces the failure
            // reply.
            if (StringUtils.isNotBlank(loginRst.getResult().getId())) {
                // 记录登录日志
                int operateResult = 1;  //0失败 1成功
                // Any flag other than "0" counts as a failed login; for example flag "1" with id
                // "u1" saves a log entry with result 0.
                if (!"0".equals(loginRst.getResult().getFlag())) {
                    operateResult = 0;
                    log.info("登录失败:" + loginRst.getResult().getMessage() + ",硬件编号：" + loginParam.getCardNo());
                } else {
                    log.info("登录成功，硬件编号：" + loginParam.getCardNo());
                }
                long startTime2 = new Date().getTime();

                try {
                    Person person = userManagerService.queryPersonById(loginRst.getResult().getId());
                    if (person != null) {
                        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                                person.getDepartment().getName(), Util.getRemortIP(request), 6, operateResult,
                                "", "", "", "SSO", "");
                    }
                } catch (Exception logEx) {
                    log.error("保存登录日志失败：" + logEx.getMessage(), logEx);
                }
                log.info("保存登录日志耗时：" + (new Date().getTime() - startTime2));
            } else {
                log.info("登录失败，硬件编号：" + loginParam.getCardNo());
            }
        } catch (Exception e) {
            log.error("用户登录失败：" + e.getMessage(), e);
            // Unlike delay and the bill checks, the login failure text appends the exception
            // message after a colon, e.g. resolved text followed by ":timeout".
            loginRst = new LoginRst("1", MessageManager.getProMessage(message, "sso.singlesignonservice.error.loginfail") + ":" + e.getMessage());
        }
        log.info("返回票据耗时：" + (new Date().getTime() - startTime));
        Util.writeUtf8Text(response, Util.toJsonStr(loginRst));
    }

    /**
     * Returns the instance used for operation logging.
     */
    public SystemLogService getSystemLogService() {
        return systemLogService;
    }

    /**
     * Swapping this changes where login, check and delay records are saved.
     */
    public void setSystemLogService(SystemLogService systemLogService) {
        this.systemLogService = systemLogService;
    }

    /**
     * Returns the instance used to look up Person by id.
     */
    public UserManageService getUserManagerService() {
        return userManagerService;
    }

    /**
     * Replaces the instance used for the Person lookups that feed every operation log.
     */
    public void setUserManagerService(UserManageService userManagerService) {
        this.userManagerService = userManagerService;
    }

    /**
     * 票据验证
     *
     * @param response
     * @param request
     * @param strBill
     */
    @RequestMapping("/sso/singlesignoncontrol/checkbill.do")
    public void checkBill(HttpServletResponse response, HttpServletRequest request,
                          String strBill) {
        CheckBillResult result = null;
        try {
            // strBill is overwritten with its decrypted form, so checkBill and
            // getUserInfoFromBillJson both read plain text; a decryption failure goes straight to
            // the flag "4" reply.
            strBill = EncryptDeciphering.getInstance().decrypt(strBill);

            log.info("票据验证参数已解密");

            Result result0 = singleSignOnService.checkBill(strBill);
            // Copies flag, message and id into the reply bean, which alone can also carry user
            // info.
            result = new CheckBillResult(result0.getFlag(), result0.getMessage(), result0.getId());
            if ("0".equals(result.getFlag())) {
                // User info is parsed from the decrypted bill only on flag "0"; on any other flag
                // it is left unset.
                result.setUserInfo(singleSignOnService.getUserInfoFromBillJson(strBill));
            }
            // Same logging rule as login: any non-blank id is logged, with result 0 when the flag
            // is not "0".
            if (StringUtils.isNotBlank(result.getId())) {
                //保存登录日志
                int operateResult = 1;  //0失败 1成功
                if (!"0".equals(result.getFlag())) {
                    operateResult = 0;
                }
                try {
                    Person person = userManagerService.queryPersonById(result.getId());
                    if (person != null) {
                        // Action code 7 is shared with checkBill2, so both check endpoints produce
                        // the same kind of log entry.
                        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                                person.getDepartment().getName(), Util.getRemortIP(request), 7, operateResult,
                                "", "", "", "SSO", "");
                    }
                } catch (Exception logEx) {
                    log.error("保存登录日志失败：" + logEx.getMessage(), logEx);
                }
            }
        } catch (Exception e) {
            log.error("用户票据验证失败：" + e.getMessage(), e);
            // Any failure, decryption included, becomes flag "4" with a fixed message and no
            // exception detail in the reply.
            result = new CheckBillResult("4", MessageManager.getProMessage(message, "sso.signlesignonservice.checkerror"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 票据验证，并返回用户的权限列表
     *
     * @param response
     * @param request
     * @param strBill
     */
    @RequestMapping("/sso/singlesignoncontrol/checkbill2.do")
    public void checkBill2(HttpServletResponse response, HttpServletRequest request,
                           String strBill) {
        CheckBillResult result = null;
        try {
            // Decrypts exactly as checkBill does; everything below works on the plain bill text.
            strBill = EncryptDeciphering.getInstance().decrypt(strBill);

            log.info("票据验证参数已解密");

            Result result0 = singleSignOnService.checkBill(strBill);
            result = new CheckBillResult(result0.getFlag(), result0.getMessage(), result0.getId());
            if ("0".equals(result.getFlag())) {
                // The user id for the limit lookup comes from the parsed bill, not from the id in
                // result0; if parsing yields null, the next line throws and the reply becomes flag
                // "4".
                UserInfo userInfo = singleSignOnService.getUserInfoFromBillJson(strBill);
                // Loads the limit entries for that user through the platform service.
                List<String> limits = appPlatformService.getLimitAndType(userInfo.getId());
                // A null list leaves limits unset in the JSON, while an empty list becomes an
                // empty array.
                if (limits != null) {
                    userInfo.setLimits(limits.toArray(new String[0]));
                }
                result.setUserInfo(userInfo);
            }
            // Logging mirrors checkBill, including action code 7 and the separate catch around it.
            if (StringUtils.isNotBlank(result.getId())) {
                //保存登录日志
                int operateResult = 1;  //0失败 1成功
                if (!"0".equals(result.getFlag())) {
                    operateResult = 0;
                }
                try {
                    Person person = userManagerService.queryPersonById(result.getId());
                    if (person != null) {
                        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                                person.getDepartment().getName(), Util.getRemortIP(request), 7, operateResult,
                                "", "", "", "SSO", "");
                    }
                } catch (Exception logEx) {
                    log.error("保存登录日志失败：" + logEx.getMessage(), logEx);
                }
            }
        } catch (Exception e) {
            log.error("用户票据验证失败：" + e.getMessage(), e);
            // Same flag "4" fallback as checkBill, so callers cannot tell the two endpoints apart
            // on failure.
            result = new CheckBillResult("4", MessageManager.getProMessage(message, "sso.signlesignonservice.checkerror"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 延长票据时间
     *
     * @param response
     * @param request
     * @param strBill
     */
    @RequestMapping("/sso/singlesignoncontrol/delaybill.do")
    public void delayBill(HttpServletResponse response, HttpServletRequest request,
                          String strBill) {
        LoginRst loginRst = null;
        try {
            // The bill must be decrypted before the service sees it, just as for the checks.
            strBill = EncryptDeciphering.getInstance().decrypt(strBill);
            log.info("票据验证参数已解密");
            // The service returns a LoginRst, which is the shape the login endpoint uses, rather
            // than a CheckBillResult.
            loginRst = singleSignOnService.delayBill(strBill);
            // A null result from the service throws here and falls to the catch; a blank id skips
            // logging.
            if (StringUtils.isNotBlank(loginRst.getResult().getId())) {
                //保存登录日志
                int operateResult = 1;  //0失败 1成功
                if (!"0".equals(loginRst.getResult().getFlag())) {
                    operateResult = 0;
                }
                try {
                    Person person = userManagerService.queryPersonById(loginRst.getResult().getId());
                    if (person != null) {
                        // Action code 8 separates delay entries from login (6) and check (7)
                        // entries in the operation log.
                        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                                person.getDepartment().getName(), Util.getRemortIP(request), 8, operateResult,
                                "", "", "", "SSO", "");
                    }
                } catch (Exception logEx) {
                    log.error("保存登录日志失败：" + logEx.getMessage(), logEx);
                }
            }
        } catch (Exception e) {
            log.error("用户票据延期失败：" + e.getMessage(), e);
            // Failure reply is flag "1" with a fixed resolved message; the exception text goes
            // only to the log.
            loginRst = new LoginRst("1", MessageManager.getProMessage(message, "sso.singlesignonservice.error.delaybillfail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(loginRst));
    }

    @RequestMapping("/sso/singlesignoncontrol/updatepassword.do")
    public void updatePassword(HttpServletResponse response, HttpServletRequest request,
                               UpdatePasswordParam param) {
        Result result = null;
        try {
            // The parameter goes to the service unchanged; no decryption and no operation log
            // happen for this endpoint.
            result = singleSignOnService.updatePassword(param);
        } catch (Exception e) {
            // Only the message is logged here, without the stack trace, unlike the other handlers.
            log.error("用户修改密码失败：" + e.getMessage());
            // The client receives flag "1" together with the raw exception message.
            result = new Result("1", e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 读取请求体后返回固定的权限列表测试数据
     *
     * @param response
     * @param request
     */
    @RequestMapping("/sso/singlesignoncontrol/limitstest.do")
    public void limitsTest(HttpServletResponse response, HttpServletRequest request) {
        // Collects the request body as one string; line breaks are dropped because readLine strips
        // them before each append.
        StringBuffer sb = new StringBuffer();
        try {
            // The reader uses the platform default charset, since none is passed.
            InputStreamReader isr = new InputStreamReader(request.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        // Fixed JSON-RPC 2.0 reply with id "1" and resultStatus "0", whose content array lists
        // appName, typeId and appVersion entries, each with typeId "4"; it does not depend on the
        // request.
        String rst = "{\"jsonrpc\":\"2.0\" ,\"id\":\"1\",\"result\":{\"resultStatus\":\"0\",\"content\":[{\"appName\":\"com.ralvalor.authorizelogin\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.simc.jx.plugin\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.example.startmyactivity\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.xxcj\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.hcbd\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.txl\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.jwzs\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.gps\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.mam\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.tyrztest\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.service.XmppService\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"},{\"appName\":\"com.ralvalor.jwt.zhcx\",\"typeId\":\"4\",\"appVersion\":\"1.0.12345\"}]}}";
        // Written as-is, without going through Util.toJsonStr, since rst is already JSON text.
        Util.writeUtf8Text(response, rst);
    }

    /**
     * Returns the same service instance the handlers call.
     */
    public SingleSignOnService getSingleSignOnService() {
        return singleSignOnService;
    }

    /**
     * Replaces the service every handler in this session instance uses; calling it mid-session
     * affects later requests only.
     */
    public void setSingleSignOnService(SingleSignOnService singleSignOnService) {
        this.singleSignOnService = singleSignOnService;
    }
}
