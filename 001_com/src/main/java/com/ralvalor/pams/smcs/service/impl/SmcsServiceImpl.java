/*
 * Reports application, department, person, security-card device and app-authorization data to a
 * remote management service over HTTP JSON, and keeps a report log so failed sends can be tried
 * again. Each report method is gated by one of three config switches, builds one string map per
 * record, serializes the whole list and posts it through reqSmcsApi, which caches a login token in
 * a static field and resends once with a new token when the call throws. Most save and delete
 * methods then write one log row per record id with a success flag derived from the single shared
 * result. The Asyn variants run the same methods on a shared cached thread pool.
 * reReportFialLogHandle reads failed rows back and reReportByLog dispatches each on its dataType
 * and type codes to rebuild the payload from current data, resend it and update the same row.
 */
package com.ralvalor.pams.smcs.service.impl;

import com.alibaba.fastjson.JSON;
import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.service.AppManagerService;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Base64Encrypt;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.smcs.bean.ReportLogBean;
import com.ralvalor.pams.smcs.bean.SmcsResult;
import com.ralvalor.pams.smcs.dao.SmcsDao;
import com.ralvalor.pams.smcs.entity.AppStatus;
import com.ralvalor.pams.smcs.entity.AppUserArea;
import com.ralvalor.pams.smcs.entity.ReportLog;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Synchronous methods return null when their switch is off, a result with code "0" when they fail
 * locally before sending (no token, record not found), and otherwise whatever reqSmcsApi returns.
 */
@Service
public class SmcsServiceImpl implements SmcsService {
    private static final Logger log = LoggerFactory.getLogger(SmcsServiceImpl.class);
    
    /**
     * Static, so it is shared by every instance in the class loader; set to true while a resend
     * pass runs and reset in that pass's finally block, so an overlapping call to reReportFailLog
     * returns without doing anything.
     */
    private static boolean RE_REPORT_FAIL_HANDLE_RUN = false;
    
    @Autowired
    SystemConfigService systemConfigService;
    @Autowired
    AppManagerService appManagerService;
    
    @Autowired
    SmcsDao smcsDao;
    
    /**
     * Shared by every Asyn method and by reReportFailLog; a cached pool starts a new thread when
     * none is idle and reuses idle ones, so a burst of async reports runs concurrently rather than
     * queued in order.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Cached login token, shared through a static field; a blank value makes getToken log in
     * again, and reqSmcsApi sets it to null after a failed call so the next attempt fetches a
     * fresh one.
     */
    private static String TOKEN = null;
    
    /**
     * Codes passed to systemConfigService.getValueByCode: SMCS_URL is the base address prefixed to
     * every API path, the two credentials feed the login call, and the three switch codes enable
     * reporting only when their value is exactly "on".
     */
    private static final String SMCS_URL = "SMCS_URL";
    private static final String SMCS_USERNAME = "SMCS_USERNAME";
    private static final String SMCS_PASSWORD = "SMCS_PASSWORD";
    private static final String SMCS_IS_USE_REPORT = "SMCS_IS_USE_REPORT";
    private static final String SMCS_APP_STATUS_SWITCH = "SMCS_APP_STATUS_SWITCH";
    private static final String SMCS_DEVICE_SWITCH = "SMCS_DEVICE_SWITCH";
    
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private PersonMDPService personMDPService;
    @Autowired
    private CommonCodeService commonCodeService; 
    @Autowired
    private DepManageService depManageService;
    @Autowired
    private DeviceService deviceService;
    
    
    
    
    
    /**
     * Returns the cached token when it is not blank; otherwise posts the configured username and
     * password as JSON to base URL plus "/api/public/login" and caches whatever getResult() of the
     * parsed reply holds. Any exception from the post or the parse is logged and leaves result
     * null, which stores and returns null so reqSmcsApi can report the missing token.
     */
    private String getToken(){
        if(StringUtils.isNotBlank(TOKEN)){
            return TOKEN;
        }
        
        String url = systemConfigService.getValueByCode(SMCS_URL);
        // 获取用户名密码
        String username = systemConfigService.getValueByCode(SMCS_USERNAME);
        String password = systemConfigService.getValueByCode(SMCS_PASSWORD);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        url += "/api/public/login";
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json;charset=UTF-8");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", username);
        paramMap.put("password", password);
        String param = Util.toJsonStr(paramMap);
        SmcsResult result = null;
        try {
        	String rst = httpRequestUtil.post(url, param , header);
            result = Util.readValue(rst,SmcsResult.class);
		} catch (Exception e) {
			log.error("获取集中管控的token失败,{}", e);
		}
        // A failed login also clears the cache, so the next caller tries to log in again instead
        // of reusing a stale token.
        if(result != null){
            TOKEN = result.getResult();
        } else {
            TOKEN = null;
        }
        return TOKEN;
    }


    /**
     * 自定义的调用集中管控的接口 如/api/public/login
     * @param param
     * @param url
     * @return
     */
    @Override
    public SmcsResult reqSmcsApi(String param, String url){
        // The url argument is only a path; it is appended to the configured base, so callers pass
        // values such as "/api/public/app/save".
        String smcsUrl = systemConfigService.getValueByCode(SMCS_URL);
        url = smcsUrl + url;
        SmcsResult result = null;
        String token = getToken();
        // Without a token nothing is sent; the code "0" result is still passed to saveReportLog by
        // the callers, so every record in the batch is logged as failed and becomes eligible for
        // resending.
        if(token == null){
            result = new SmcsResult();
            result.setCode("0");
            result.setMessage("获取票据失败!");
            return result;
        }
        Map<String, String> header = new HashMap<String, String>();
        // The token travels in a header named "token" next to the JSON content type.
        header.put("token", token);
        header.put("Content-Type", "application/json;charset=UTF-8");
        
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();

        // Only an exception (connection error or unreadable reply) triggers the retry below; a
        // reply that parses but carries a failure code is returned as is, with no second attempt.
        try {
            String rst = httpRequestUtil.post(url,param , header);
            log.debug("集中管控上报结果：{}" ,rst);
            result = Util.readValue(rst,SmcsResult.class);
        } catch (Exception e) {
            // 再次重新获取token再调用一次
            log.debug("上报集中管控失败，再次重新获取token上报开始。");
            // Clearing the cached token first forces getToken to log in again, on the assumption
            // that the old token may have expired.
            TOKEN = null;
            token = getToken();
            // The same header map is reused; put replaces the old token value, so the second
            // request differs from the first only in the token.
            header.put("token", token);
            header.put("Content-Type", "application/json;charset=UTF-8");
            try {
                String rst = httpRequestUtil.post(url,param , header);
                log.debug("再次上报结果:{}" , rst);
                result = Util.readValue(rst,SmcsResult.class);
            } catch (Exception e1) {
                // After two exceptions the method builds its own code "0" result, so callers
                // always get a result object on this path rather than an exception.
                log.error("再次重新上报失败:{}", e1);
                result = new SmcsResult();
                result.setCode("0");
                result.setMessage("再次重新上报失败");
                return result;
            }
        }
        return result;
    }
    
    /**
     * Queried from the config service on each call; only the exact string "on" enables device
     * reporting, so null, "ON" or any other value disables it.
     */
    private boolean isDeviceSwitch() {
        boolean flag = false;
        String deviceSwitch = systemConfigService.getValueByCode(SMCS_DEVICE_SWITCH);
        log.debug("安全卡同步开关:{}",deviceSwitch);
        flag = "on".equals(deviceSwitch);
        return flag;
    }
    
    /**
     * Gates all application, application status and app-authorization reporting; same "on" rule as
     * the device switch.
     */
    private boolean isAppSwith() {
        boolean flag = false;
        String appSwitch = systemConfigService.getValueByCode(SMCS_APP_STATUS_SWITCH);
        log.debug("应用同步开关:{}",appSwitch);
        flag = "on".equals(appSwitch);
        return flag;
    }
    
    /**
     * Gates department and person reporting; same "on" rule as the other switches.
     */
    private boolean isUseReport() {
        boolean flag = false;
        String isUse = systemConfigService.getValueByCode(SMCS_IS_USE_REPORT);
        log.debug("部门人员资料开关:{}",isUse);
        flag = "on".equals(isUse);
        return flag;
    }
    
    
    /**
     * 同步单个应用信息到集中管控
     * @param appId
     * @return
     */
    @Override
    public SmcsResult appSave(String appId){
        // A disabled switch returns null rather than a failure result, and nothing is logged.
        if(!isAppSwith()){
            //不使用应用上报
            return null;
        }
        AppBean app = null;
        SmcsResult result = null;
        // A lookup exception is only logged and treated like a missing application, giving a code
        // "0" result; that failure is not written to the report log because the list overload is
        // never reached.
        try {
            app = appManagerService.getAppManager(appId);
        } catch (Exception e) {
            log.error("获取应用信息失败：{}" , e.getMessage());
        }
        if(app == null){
            result = new SmcsResult();
            result.setCode("0");
            result.setMessage("获取应用信息失败!");
            return result;
        }
        List<AppBean> appList = new ArrayList<>();
        appList.add(app);
        // The list overload checks the switch again and does the sending and logging.
        return appSave(appList);
    }
    
    private SmcsResult appSaveByApplyId(String applyId, String personId){
        if(!isAppSwith()){
            //不使用应用上报
            return null;
        }
        AppBean app = null;
        SmcsResult result = null;
        try {
            // Looks the application up through the three-argument getAppManager, passing null as
            // the middle argument and the person id as the last.
            app = appManagerService.getAppManager(applyId, null, personId);
        } catch (Exception e) {
            log.error("获取应用信息失败：{}" , e.getMessage());
        }
        if(app == null){
            result = new SmcsResult();
            result.setCode("0");
            result.setMessage("获取应用信息失败!");
            return result;
        }
        // Only applications whose publish status is "1" are reported; any other status, including
        // null, returns a code "0" result without sending.
        if(!"1".equals(app.getPublishStatus())){
            result = new SmcsResult();
            result.setCode("0");
            result.setMessage("应用未发布，无需上报!");
            return result;
        }
        List<AppBean> appList = new ArrayList<>();
        appList.add(app);
        return appSave(appList);
    }
    
    
    @Override
    public void appSaveAsyn(final String appId){
        // The switch is checked on the calling thread so nothing is queued when reporting is off;
        // the task checks it again when it runs.
        if(!isAppSwith()){
            return;
        }
        // The caller gets no result; the SmcsResult of the task is discarded and any exception it
        // throws stays on the pool thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                appSave(appId);
            }
        });
    }
    /**
     * 根据所给的url获取相应的图片byte数组
     * @param logoUrl
     * @return
     */
    private byte[] getLogo(String logoUrl){
        URL url = null;
        try {
            url = new URL(logoUrl);
        } catch (MalformedURLException e) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, to 3000 milliseconds.
            conn.setConnectTimeout(3000);
            conn.setRequestProperty("User-Agent", 
                            "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the body in chunks of at most 1024 bytes until read returns -1 at end of
            // stream.
            while( (len = inputStream.read(buffer)) != -1 ){
                bos.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
            // still returns the collected bytes.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null){
                    inputStream.close();
                }   
            } catch (IOException e) {
            }
        }
        return bos.toByteArray();
    }
    
    /**
     * 同步多个应用信息到集中管控
     * @param appList
     * @return
     */
    @Override
    public SmcsResult appSave(List<AppBean> appList){
        // 图像的远程地址前缀
        String logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        if(!isAppSwith()){
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> >(); 
        Map<String, String> dataIds = new HashMap<String,String>();
        // All applications go out in one request, so the single result below decides the logged
        // flag for every one of them.
        for(AppBean app : appList){
            Map<String, String> param = new HashMap<String, String>();
            // 下载获取图片，并且转换为相应的字符串，然后调用接口
            String logoFileName = app.getAppLogoFileName();
            // The extension is the text after the last dot, e.g. "icon.png" gives "png"; a name
            // without a dot gives lastIndexOf -1, so the whole name is used ("icon" stays "icon").
            // The logo file name must not be null.
            String logoFileExt = logoFileName.substring(logoFileName.lastIndexOf(".")+1);
            byte[] logoByte = getLogo(logoUrl + app.getAppLogoFilePath());
            if(logoByte != null && logoByte.length > 0){
                Base64Encrypt base64Encrypt = new Base64Encrypt();
                String imgBase64 = base64Encrypt.getBase64FromBytes(logoByte);
                // Builds a data URI such as "data:image/png;base64,iVBO..."; when the download
                // yields nothing the "logo" key is left out entirely.
                param.put("logo", "data:image/" + logoFileExt + ";base64," + imgBase64);
            }
            param.put("appId", app.getAppId());
            param.put("appPackage", app.getAppPackage());
            param.put("name", app.getAppName());
            // 获取组织机构和开发商需根据用户获取
            String userId = app.getCreateUserId();
            // Organization and developer come from the creating user's record; each is added only
            // when that record exists and the value is not blank.
            MDPAndPolice creater = personMDPService.getMDPAndPoliceById(userId); 
            if(creater != null){
                if(StringUtils.isNotBlank(creater.getDepName())){
                    param.put("org", creater.getDepName());
                }
                
                if(StringUtils.isNotBlank(creater.getVendorsName())){
                    param.put("developer", creater.getVendorsName());
                }
            }
            param.put("type", app.getAppTypeName());
            param.put("version", app.getAppVersion());
            param.put("description", app.getAppDescription());
            param.put("state", app.getAppStatus());
            param.put("fileUrl", app.getAppFilePath());
            param.put("fileSize", app.getAppFileSizeMB());
            param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", app.getModifyTime()));
            param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", app.getCreateTime()));
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            // Keyed by application id, so duplicate ids in the list keep only the last map and get
            // one log row, although both maps are still sent.
            dataIds.put(app.getAppId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/save");
        // Logged with dataType "3" (application) and type "1" (save), the pair reReportByLog uses
        // to route a resend to reReportAppSave.
        saveReportLog(dataIds, "3", "1" , result);
        return result;
    }
    
    
    /**
     * 删除应用，可批量
     * @param ids，逗号隔开
     * @return
     */
    @Override
    public SmcsResult appDel(String ids){
        if(!isAppSwith()){
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Ids are comma separated: "a,b" sends [{"appId":"a"},{"appId":"b"}]. String.split drops
        // trailing empty parts, so "a,b," gives two ids, while "a,,b" keeps an empty middle id and
        // an empty string gives one empty id. ids must not be null.
        String[] idArr = ids.split(",");
        Map<String, String> dataIds = new HashMap<String,String>();
        for(String id : idArr){
            Map<String, String> param = new HashMap<String, String>();
            param.put("appId", id);
            paramList.add(param);
            dataIds.put(id, Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/delete");
        // dataType "3" with type "3" routes resends to reReportAppDel, which uses the stored
        // dataId as the application id.
        saveReportLog(dataIds, "3", "3" , result);
        return result;
    }

    /**
     * 应用状态变更，同步应用下载量和评分等
     * @return
     */
    @Override
    public SmcsResult appSaveStatus(){
        if(!isAppSwith()){
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Sends the current figures of every row the dao returns, not just changed ones; an empty
        // query still sends an empty list but logs no rows.
        List<AppStatus> appStatusList = smcsDao.queryAppStatus();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(AppStatus appStatus : appStatusList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("appId", appStatus.getAppId());
            param.put("score", appStatus.getScore());
            param.put("downNum", appStatus.getDownNum());
            param.put("appraiseNum", appStatus.getAppraiseNum());
            param.put("downRank", appStatus.getDownRank());
            param.put("pointsRank", appStatus.getPointsRank());
            paramList.add(param);
            dataIds.put(appStatus.getAppId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/saveStatus");
        // dataType "5" marks status reports; reReportByLog resends them for any type value.
        saveReportLog(dataIds, "5", "1" , result);
        return result;
    }
    
    /**
     * 机构同步
     * @param depList
     * @return
     */
    @Override
    public SmcsResult depSave(List<Department> depList){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(Department dep : depList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("orgId", dep.getId());
            param.put("orgName", dep.getName());
            param.put("parentOrgId", dep.getParentID());
            // Update and create time are both built from the same department timestamp, so the
            // remote side sees them as equal.
            Date date = new Date(dep.getTimestamp());
            param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            String area ="";
            // Area is the first four characters of the department code, e.g. "3301020000" gives
            // "3301"; a null code or one shorter than four characters gives an empty area.
            if(dep.getCode() != null && dep.getCode().length() >=4){
                area = dep.getCode().substring(0,4);
            }
            param.put("area", area);
            paramList.add(param);
            dataIds.put(dep.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/org/save");
        log.debug("部门上报结果为：{}",JSON.toJSONString(result));
        // dataType "2" with type "1" routes resends to reReportDepSave.
        saveReportLog(dataIds, "2", "1" , result);
        return result;
    }
    
    @Override
    public void depSaveAsyn(final List<Department> depList) {
        // Checked on the caller thread; when off nothing is queued.
        if(!isUseReport()){
            // 不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                depSave(depList);
                
            }
            
        });
        
    }
    
    @Override
    public SmcsResult depDel(String ids){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Same comma splitting as appDel; each id becomes an orgId entry.
        String[] idArr = ids.split(",");
        Map<String, String> dataIds = new HashMap<String,String>();
        for(String id : idArr){
            Map<String, String> param = new HashMap<String, String>();
            param.put("orgId", id);
            paramList.add(param);
            dataIds.put(id, Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/org/delete");
        // dataType "2" with type "3" routes resends to reReportDepDel.
        saveReportLog(dataIds, "2", "3" , result);
        return result;
    }
    
    @Override
    public void depDelAsyn(final String ids) {
        if(!isUseReport()){
            // 不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                depDel(ids);
            }
        });
    }
    /**
     * 用户同步
     * @param personList
     * @return
     */
    @Override
    public SmcsResult personSave(List<Person> personList){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        // 查询主部门，并同步部门
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        // Each person also queues an asynchronous report of their department, so a list of N
        // people queues N department reports, repeating a department as often as it appears; these
        // run on the pool and may reach the remote side before or after this person batch.
        for(Person person : personList){
            Map<String, String> param = new HashMap<String, String>();
            // 查询部门
            if(StringUtils.isNotBlank(person.getDepId())){
                Department dep = depManageService.queryDepById(person.getDepId());
                // 同步部门
                depSaveAsyn(dep);
                param.put("orgId", person.getDepId());
            } else {
                Department dep = person.getDepartment();
                // 同步部门
                depSaveAsyn(dep);
                param.put("orgId", dep.getId());
            }
            param.put("userId", person.getId());
            param.put("userName", person.getName());
            // 性别   改成1:男 ，2：女
            param.put("sex", "1".equals(person.getSex()) ? "1" : "2");
            param.put("officePhone", person.getOfficePhone());
            param.put("mobile", person.getMobile());
            // 人员类别
            param.put("type", person.getPersonType());
            
            param.put("cardNo", person.getIdentifier());
            param.put("policeId", person.getCode());
            String police = person.getPolice();
            // 警种名称
            param.put("classification", commonCodeService.getCodeNameByCode(police, "2012"));
            Date date = new Date(person.getTimestamp());
            param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            
            dataIds.put(person.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/save");
        // dataType "1" with type "1" routes resends to reReportPersonSave.
        saveReportLog(dataIds, "1", "1" , result);
        return result;
    }
    
    @Override
    public void personSaveAsyn(final List<Person> personList) {
        if(!isUseReport()){
            //不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                personSave(personList);
                
            }
        });
    }
    
    
    
    /**
     * 用户同步
     * @param personList
     * @return
     */
    @Override
    public SmcsResult personSave2(List<QueryPersonBean> personList){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        // 查询主部门，并同步部门
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        // Compiles only because the list elements are typed as Person, so QueryPersonBean must be
        // a Person subtype. Unlike personSave, the department is always looked up by depId with no
        // fallback to an embedded department, and orgId is sent as depId even when it is blank.
        for(Person person : personList){
            Department dep = depManageService.queryDepById(person.getDepId());
            // 同步部门
            depSaveAsyn(dep);
            Map<String, String> param = new HashMap<String, String>();
            param.put("userId", person.getId());
            param.put("userName", person.getName());
            // 性别   改成1:男 ，2：女
            param.put("sex", "1".equals(person.getSex()) ? "1" : "2");
            param.put("officePhone", person.getOfficePhone());
            param.put("mobile", person.getMobile());
            // 人员类别
            param.put("type", person.getPersonType());
            
            param.put("cardNo", person.getIdentifier());
            param.put("policeId", person.getCode());
            // 部门id
            param.put("orgId", person.getDepId());
            String police = person.getPolice();
            // 警种名称
            param.put("classification", commonCodeService.getCodeNameByCode(police, "2012"));
            Date date = new Date(person.getTimestamp());
            param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            
            dataIds.put(person.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/save");
        // Logged under the same codes as personSave, so a resend goes through reReportPersonSave
        // and reloads the person by id.
        saveReportLog(dataIds, "1", "1" , result);
        return result;
    }
    
    @Override
    public void personSave2Asyn(final List<QueryPersonBean> personList) {
        if(!isUseReport()){
            //不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                personSave2(personList);
                
            }
        });
    }
    
    
    @Override
    public SmcsResult personDel(String ids){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Same comma splitting as appDel; each id becomes a userId entry.
        String[] idArr = ids.split(",");
        Map<String, String> dataIds = new HashMap<String,String>();
        for(String id : idArr){
            Map<String, String> param = new HashMap<String, String>();
            param.put("userId", id);
            paramList.add(param);
            dataIds.put(id, Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/delete");
        // dataType "1" with type "3" routes resends to reReportPersonDel.
        saveReportLog(dataIds, "1", "3" , result);
        return result;
    }
    @Override
    public void personDelAsyn(final String ids) {
        if(!isUseReport()){
            //不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                personDel(ids);
            }
        });
    }
    /**
     * 安全卡同步
     * @param list
     * @return
     */
    @Override
    public SmcsResult deviceSave(List<Device> list){
        if(!isDeviceSwitch()){
            //不同步安全卡
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        // Date fields are added only when set, so an unset date is absent from the JSON; other
        // fields are put even when null, and "certificate" is always an empty string.
        for(Device device : list){
            Map<String, String> param = new HashMap<String, String>();
            param.put("deviceId", device.getId());
            param.put("userId", device.getPersonId());
            param.put("name", device.getName());
            param.put("state", device.getState());
            param.put("type", device.getType());
            param.put("isUse", device.getFlag());
            if(device.getApplyDate() != null){
                param.put("applyDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getApplyDate()));
            }
            if(device.getOpenDate() != null){
                param.put("openDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getOpenDate()));
            }
            if(device.getExamineDate() != null){
                param.put("examineDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getExamineDate()));
            }
            if(device.getRevocationDate() != null){
                param.put("revocationDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getRevocationDate()));
            }
            if(device.getPauseDate() != null){
                // The pause date is sent under the key "pauseTime", unlike the other dates which
                // keep their field names.
                param.put("pauseTime", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getPauseDate()));
            }
            param.put("sn", device.getSn());
            param.put("hardNo", device.getHardNo());
            param.put("iccid", device.getIccid());
            param.put("algType", device.getAlgType());
            param.put("certificate", "");
            if(device.getWriteCardDate() != null){
                param.put("writeCardDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getWriteCardDate()));
            }
            param.put("imsi", device.getImsi());
            param.put("imei", device.getImei());
            param.put("lockState", device.getLockState());
            param.put("bindingState", device.getBindingState());
            // 绑定日期
            if(device.getBindingDate() != null){
                param.put("bindingDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getBindingDate()));
            }
            param.put("commType", device.getCommType());
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            dataIds.put(device.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/device/save");
        // dataType "4" with type "1" routes resends to reReportDeviceSave.
        saveReportLog(dataIds, "4", "1" , result);
        return result;
    }

    @Override
    public SmcsResult deviceDel(String ids){
        if(!isDeviceSwitch()){
            //不同步安全卡
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Same comma splitting as appDel; each id becomes a deviceId entry.
        String[] idArr = ids.split(",");
        Map<String, String> dataIds = new HashMap<String,String>();
        for(String id : idArr){
            Map<String, String> param = new HashMap<String, String>();
            param.put("deviceId", id);
            paramList.add(param);
            dataIds.put(id, Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/device/delete");
        // dataType "4" with type "3" routes resends to reReportDeviceDel.
        saveReportLog(dataIds, "4", "3" , result);
        return result;
    }
    
    @Override
    public void deviceDelAsyn(final String ids) {
        if(!isDeviceSwitch()){
            //不同步安全卡
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                deviceDel(ids);
            }
        });
    }
    
    @Override
    public SmcsResult depSave(Department dep) {
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        ArrayList<Department> depList = new ArrayList<>();
        depList.add(dep);
        return depSave(depList);
    }

    @Override
    public void depSaveAsyn(final Department dep) {
        if(!isUseReport()){
            //不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                depSave(dep);
            }
        });
        
    }
    
    @Override
    public SmcsResult personSave(Person person) {
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        ArrayList<Person> personList = new ArrayList<>();
        personList.add(person);
        return personSave(personList);
    }
    
    @Override
    public void personSaveAsyn(final Person person) {
        if(!isUseReport()){
            //不使用上报功能
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                personSave(person);
            }
        });
    }
    
    @Override
    public SmcsResult deviceSave(Device device) {
        if(!isDeviceSwitch()){
            //不同步安全卡
            return null;
        }
        List<Device> list = new ArrayList<>();
        list.add(device);
        return deviceSave(list);
    }
    
    @Override
    public void deviceSaveAsyn(final Device device) {
        if(!isDeviceSwitch()){
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                deviceSave(device);
            }
        });
    }
    
    @Override
    public SmcsResult appAuthSaveAppId(String appId) {
        if(!isAppSwith()){
            //不使用应用上报
            return null;
        }
        List<AppUserArea> appUserAreaList = smcsDao.queryAppUserArea(appId , null);
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(AppUserArea appUserArea : appUserAreaList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("authId", appUserArea.getId());
            param.put("appId", appUserArea.getAppId());
            param.put("areaId", appUserArea.getAreaId());
            // type 状态
            param.put("type", appUserArea.getType());
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            dataIds.put(appUserArea.getId(), Util.toJsonStr(param));
        }
        if(paramList.isEmpty()){
            return null;
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/appAuth/save");
        return result;
    }
    
    @Override
    public void appAuthSaveAppIdAsyn(final String appId) {
        if(!isAppSwith()){
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                appAuthSaveAppId(appId);
            }
        });
    }
    
    @Override
    public SmcsResult appAuthDeleteAppId(String appId) {
        if(!isAppSwith()){
            //不使用应用同步
            return null;
        }
        List<AppUserArea> appUserAreaList = smcsDao.queryAppUserArea(appId , null);
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(AppUserArea appUserArea : appUserAreaList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("authId", appUserArea.getId());
            paramList.add(param);
            dataIds.put(appUserArea.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/appAuth/delete");
        return result;
    }
    
    
    @Override
    public SmcsResult appAuthSavePersonId(String personId) {
        if(!isAppSwith()){
            //不使用应用上报
            return null;
        }
        List<AppUserArea> appUserAreaList = smcsDao.queryAppUserArea(null , personId);
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(AppUserArea appUserArea : appUserAreaList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("authId", appUserArea.getId());
            param.put("appId", appUserArea.getAppId());
            param.put("areaId", appUserArea.getAreaId());
            param.put("type", appUserArea.getType());
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
            dataIds.put(appUserArea.getId(), Util.toJsonStr(param));
        }
        if(paramList.isEmpty()){
            return null;
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/appAuth/save");
        return result;
    }
    
    @Override
    public void appAuthSavePersonIdAsyn(final String personId) {
        if(!isAppSwith()){
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                appAuthSavePersonId(personId);
            }
        });
    }
    
    @Override
    public SmcsResult appAuthDeletePersonId(String personId) {
        if(!isAppSwith()){
            //不使用应用同步
            return null;
        }
        List<AppUserArea> appUserAreaList = smcsDao.queryAppUserArea(null , personId);
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        for(AppUserArea appUserArea : appUserAreaList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("authId", appUserArea.getId());
            paramList.add(param);
            dataIds.put(appUserArea.getId(), Util.toJsonStr(param));
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/appAuth/delete");
        return result;
    }
    
    @Override
    public void appAuthDeletePersonIdAsyn(final String personId) {
        if(!isAppSwith()){
            //不使用应用同步
            return;
        }
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                appAuthDeletePersonId(personId);
            }
        });
    }
    
    @Override
    public void saveReportLog(Map<String, String> dataIds, String dataType, String type ,
            SmcsResult result) {
        String flag = "0".equals(result.getCode()) ? "1" : "0";
        String errorInfo = result.getMessage();
        for (Map.Entry<String, String> dataEntry : dataIds.entrySet()) {
            // Each insert has its own try, so one failed row is logged and the remaining rows are
            // still written.
            try {
                saveReportLog(dataEntry.getKey() , dataType, type, dataEntry.getValue() , flag, errorInfo);
            } catch (Exception e) {
                log.error("保存集中管控上报日志失败：id-" + dataEntry.getKey() + "-dataType-" + dataType
                        + "-type-" + type + "-flag-" + flag,  e);
            }
        }
    }
    
    @Transactional
    private void saveReportLog(String dataId, String dataType, String type, String data , SmcsResult result){
        String flag = "0".equals(result.getCode()) ? "1" : "0";
        String errorInfo = result.getMessage();
        saveReportLog(dataId, dataType, type, flag, data, errorInfo);
    }
    
    /**
     * 保存上报日志
     * dataId - 数据标识
     * dataType - 数据类型
     * type - 新增、修改、删除
     * data - 上报数据
     * flag - 成功或失败
     * errorInfo - 返回的失败信息
     */
    @Transactional
    private void saveReportLog(String dataId, String dataType, String type, String data,
            String flag, String errorInfo) {
        // reportDate is the time the row is first written; dataId, type and data stay as written
        // here, while flag and errorInfo can later be overwritten by updateReportLog.
        ReportLog reportLog = new ReportLog();
        reportLog.setDataId(dataId);
        reportLog.setReportDate(new Date());
        reportLog.setType(type);
        reportLog.setErrorInfo(errorInfo);
        reportLog.setFlag(flag);
        reportLog.setDataType(dataType);
        // 保存上报信息
        reportLog.setData(data);
        smcsDao.saveReportLog(reportLog);
    }
    
    /**
     * 根据上报结果更新上报日志的成功标志和失败信息
     * reportLog - 上报日志
     * result - 上报结果
     */
    @Transactional(readOnly = false)
    private void updateReportLog(ReportLog reportLog ,SmcsResult result) {
        String flag = "0".equals(result.getCode()) ? "1" : "0";
        String errorInfo = result.getMessage();
        reportLog.setErrorInfo(errorInfo);
        reportLog.setFlag(flag);
        smcsDao.updateReportLog(reportLog);
    }
    
    @Override
    public void reReportFailLog() {
        // Returns at once; the pass runs on a pool thread and the caller learns nothing about its
        // outcome.
        executorService.execute(new Runnable(){
            @Override
            public void run() {
                reReportFialLogHandle();
            }
        });
    }
    
    /**
     * 查询失败的上报，并重新上报
     * 
     */
    private void reReportFialLogHandle(){
        // 如果正在运行，则不继续执行。防止前一个未执行完
        if(RE_REPORT_FAIL_HANDLE_RUN){
            return;
        }
        RE_REPORT_FAIL_HANDLE_RUN = true;
        // 查询上报失败的记录，重新上报
        try {
            List<ReportLog> reportLogFailList = smcsDao.queryFailReportLog();
            for(ReportLog reportLog : reportLogFailList){
            	try {
					reReportByLog(reportLog);
				} catch (Exception e) {
					log.error("上报失败:" + e.getMessage(), e);
				}
            }
        } catch (Exception e) {
            log.error("上报失败:" + e.getMessage(), e);
        } finally {
        	RE_REPORT_FAIL_HANDLE_RUN = false;
        }
    }
    
    
    @Override
    @Transactional
    public void reReportByLogId(String ids) {
        // A null argument does nothing; otherwise ids are split on commas as in the delete
        // methods.
        if(ids == null){
            return;
        }
        String[] idArr = ids.split(",");
        // Runs on the caller's thread with no per-row catch, so an exception for one id stops the
        // loop and reaches the caller, leaving later ids unsent.
        for(String id : idArr){
            ReportLog reportLog = smcsDao.getReportLogById(id);
            reReportByLog(reportLog);
        }
    }
    
    @Transactional
    public void reReportByLog(ReportLog reportLog) {
            if("0".equals(reportLog.getFlag())){
                return;
            }
            String dataType = reportLog.getDataType();
            String reportType = reportLog.getType();
            
            if("3".equals(dataType)){
                if("1".equals(reportType)){
                    reReportAppSave(reportLog);
                }
                if("3".equals(reportType)){
                    reReportAppDel(reportLog);
                }
            }
            if("5".equals(dataType)){
                reReportAppSaveStatus(reportLog);
            }
            if("2".equals(dataType)){
                if("1".equals(reportType)){
                    reReportDepSave(reportLog);
                }
                if("3".equals(reportType)){
                    reReportDepDel(reportLog);
                }
            }
            if("1".equals(dataType)){
                if("1".equals(reportType)){
                    reReportPersonSave(reportLog);
                }
                if("3".equals(reportType)){
                    reReportPersonDel(reportLog);
                }
            }
            if("4".equals(dataType)){
                if("1".equals(reportType)){
                    reReportDeviceSave(reportLog);
                }
                if("3".equals(reportType)){
                    reReportDeviceDel(reportLog);
                }
            }
            if("5".equals(dataType)){
            }
    }
    
    
    /**
     * Reloads the application by the logged dataId; when it is missing, a code "0" result is
     * returned without updating the row, so it stays failed and is tried again on the next pass.
     */
    public SmcsResult reReportAppSave(ReportLog reportLog) {
        if(!isAppSwith()){
            //不使用应用上报
            return null;
        }
        AppBean appBean = null;
        SmcsResult result = null;
        try {
            appBean = appManagerService.getAppManager(reportLog.getDataId());
        } catch (Exception e) {
            log.error("获取应用信息失败：{}" , e.getMessage());
        }
        if(appBean == null){
            result = new SmcsResult();
            result.setCode("0");
            result.setMessage("获取应用信息失败!");
            return result;
        }
        List<AppBean> appList = new ArrayList<>();
        appList.add(appBean);
        
        // 图像的远程地址前缀
        String logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        if(!isAppSwith()){
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> >(); 
        // Builds the same fields as appSave for the single reloaded application, but updates the
        // existing log row instead of inserting new ones.
        for(AppBean app : appList){
            Map<String, String> param = new HashMap<String, String>();
            // 下载获取图片，并且转换为相应的字符串，然后调用接口
            String logoFileName = app.getAppLogoFileName();
            String logoFileExt = logoFileName.substring(logoFileName.lastIndexOf(".")+1);
            byte[] logoByte = getLogo(logoUrl + app.getAppLogoFilePath());
            if(logoByte != null && logoByte.length > 0){
                Base64Encrypt base64Encrypt = new Base64Encrypt();
                String imgBase64 = base64Encrypt.getBase64FromBytes(logoByte);
                param.put("logo", "data:image/" + logoFileExt + ";base64," + imgBase64);
            }
            param.put("appId", app.getAppId());
            param.put("appPackage", app.getAppPackage());
            param.put("name", app.getAppName());
            // 获取组织机构和开发商需根据用户获取
            String userId = app.getCreateUserId();
            MDPAndPolice creater = personMDPService.getMDPAndPoliceById(userId); 
            if(creater != null){
                if(StringUtils.isNotBlank(creater.getDepName())){
                    param.put("org", creater.getDepName());
                }
                
                if(StringUtils.isNotBlank(creater.getVendorsName())){
                    param.put("developer", creater.getVendorsName());
                }
            }
            param.put("type", app.getAppTypeName());
            param.put("version", app.getAppVersion());
            param.put("description", app.getAppDescription());
            param.put("state", app.getAppStatus());
            param.put("fileUrl", app.getAppFilePath());
            param.put("fileSize", app.getAppFileSizeMB());
            param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", app.getModifyTime()));
            param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", app.getCreateTime()));
            param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
            paramList.add(param);
        }
        result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/save");
        // A successful resend turns the row's flag to "0"; a failed one keeps flag "1" with the
        // new error message.
        updateReportLog(reportLog ,result);
        return result;
    }
    
    public SmcsResult reReportAppDel(ReportLog reportLog) {
        if(!isAppSwith()){
            return null;
        }
        Map<String, String> param = new HashMap<String, String>();
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // The stored dataId is the application id that was deleted.
        param.put("appId", reportLog.getDataId());
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/delete");
        updateReportLog(reportLog , result);
        return result;
    }
    
    public SmcsResult reReportAppSaveStatus(ReportLog reportLog) {
        if(!isAppSwith()){
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Sends the current status of every application, regardless of which row triggered it, so
        // several failed status rows each resend the full set and are each updated with its own
        // result.
        List<AppStatus> appStatusList = smcsDao.queryAppStatus();
        for(AppStatus appStatus : appStatusList){
            Map<String, String> param = new HashMap<String, String>();
            param.put("appId", appStatus.getAppId());
            param.put("score", appStatus.getScore());
            param.put("downNum", appStatus.getDownNum());
            param.put("appraiseNum", appStatus.getAppraiseNum());
            param.put("downRank", appStatus.getDownRank());
            param.put("pointsRank", appStatus.getPointsRank());
            paramList.add(param);
        }
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/app/saveStatus");
        updateReportLog(reportLog ,result);
        return result;
    }
    
    public SmcsResult reReportDepSave(ReportLog reportLog){
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Relies on the department still being found by the logged id; its current name, parent
        // and code are sent, not the values originally logged.
        Department dep = depManageService.queryDepById(reportLog.getDataId());
        Map<String, String> param = new HashMap<String, String>();
        param.put("orgId", dep.getId());
        param.put("orgName", dep.getName());
        param.put("parentOrgId", dep.getParentID());
        Date date = new Date(dep.getTimestamp());
        param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
        param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
        param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
        String area ="";
        if(dep.getCode() != null && dep.getCode().length() >=4){
            area = dep.getCode().substring(0,4);
        }
        param.put("area", area);
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/org/save");
        updateReportLog(reportLog ,result);
        return result;
    }
    public SmcsResult reReportDepDel(ReportLog reportLog) {
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        Map<String, String> param = new HashMap<String, String>();
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        param.put("orgId", reportLog.getDataId());
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/org/delete");
        updateReportLog(reportLog ,result);
        return result;
    }
    public SmcsResult reReportPersonSave(ReportLog reportLog) {
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // Reloads the person by the logged id and, like personSave, queues an asynchronous report
        // of the person's department before sending.
        Person person = userManageService.queryPersonById(reportLog.getDataId());
        Map<String, String> param = new HashMap<String, String>();
        if(StringUtils.isNotBlank(person.getDepId())){
            Department dep = depManageService.queryDepById(person.getDepId());
            // 同步部门
            depSaveAsyn(dep);
            param.put("orgId", person.getDepId());
        } else {
            Department dep = person.getDepartment();
            // 同步部门
            depSaveAsyn(dep);
            param.put("orgId", dep.getId());
        }
        
        param.put("userId", person.getId());
        param.put("userName", person.getName());
        // 性别   改成1:男 ，2：女
        param.put("sex", "1".equals(person.getSex()) ? "1" : "2");
        param.put("officePhone", person.getOfficePhone());
        param.put("mobile", person.getMobile());
        // 人员类别
        param.put("type", person.getPersonType());
        
        param.put("cardNo", person.getIdentifier());
        param.put("policeId", person.getCode());
        String police = person.getPolice();
        // 警种名称
        param.put("classification", commonCodeService.getCodeNameByCode(police, "2012"));
        Date date = new Date(person.getTimestamp());
        param.put("updateTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
        param.put("createTime", Util.getDate("yyyy-MM-dd HH:mm:ss", date));
        param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/save");
        updateReportLog(reportLog ,result);
        return result;
    }
    public SmcsResult reReportPersonDel(ReportLog reportLog) {
        if(!isUseReport()){
            //不使用上报功能
            return null;
        }
        Map<String, String> param = new HashMap<String, String>();
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // The stored dataId is the deleted person's id.
        param.put("userId", reportLog.getDataId());
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/delete");
        updateReportLog(reportLog ,result);
        return result;
    }
    public SmcsResult reReportDeviceSave(ReportLog reportLog) {
        if(!isDeviceSwitch()){
            //不同步安全卡
            return null;
        }
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        Map<String, String> dataIds = new HashMap<String,String>();
        // Reloads the device by the logged id and rebuilds the same fields as deviceSave, with
        // unset dates left out.
        Device device = deviceService.get(reportLog.getDataId());
        Map<String, String> param = new HashMap<String, String>();
        param.put("deviceId", device.getId());
        param.put("userId", device.getPersonId());
        param.put("name", device.getName());
        param.put("state", device.getState());
        param.put("type", device.getType());
        param.put("isUse", device.getFlag());
        if(device.getApplyDate() != null){
            param.put("applyDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getApplyDate()));
        }
        if(device.getOpenDate() != null){
            param.put("openDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getOpenDate()));
        }
        if(device.getExamineDate() != null){
            param.put("examineDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getExamineDate()));
        }
        if(device.getRevocationDate() != null){
            param.put("revocationDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getRevocationDate()));
        }
        if(device.getPauseDate() != null){
            param.put("pauseTime", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getPauseDate()));
        }
        param.put("sn", device.getSn());
        param.put("hardNo", device.getHardNo());
        param.put("iccid", device.getIccid());
        param.put("algType", device.getAlgType());
        param.put("certificate", "");
        if(device.getWriteCardDate() != null){
            param.put("writeCardDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getWriteCardDate()));
        }
        param.put("imsi", device.getImsi());
        param.put("imei", device.getImei());
        param.put("lockState", device.getLockState());
        param.put("bindingState", device.getBindingState());
        // 绑定日期
        if(device.getBindingDate() != null){
            param.put("bindingDate", Util.getDate("yyyy-MM-dd HH:mm:ss", device.getBindingDate()));
        }
        param.put("commType", device.getCommType());
        param.put("time", Util.getDate("yyyy-MM-dd HH:mm:ss"));
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/device/save");
        updateReportLog(reportLog ,result);
        return result;
    }
    public SmcsResult reReportDeviceDel(ReportLog reportLog) {
        if(!isDeviceSwitch()){
            //不同步安全卡
            return null;
        }
        Map<String, String> param = new HashMap<String, String>();
        List<Map<String, String> > paramList = new ArrayList<Map<String, String> > ();
        // The stored dataId is the deleted device's id.
        param.put("deviceId", reportLog.getDataId());
        paramList.add(param);
        SmcsResult result = reqSmcsApi(Util.toJsonStr(paramList),"/api/public/person/device/delete");
        updateReportLog(reportLog ,result);
        return result;
    }
    @Override
    public List<ReportLog> queryReportLogs(ReportLogBean queryBean, Page page) {
        // Filtering and paging are handled entirely by the dao query.
        return smcsDao.queryReportLog(queryBean,page);
    }
}
