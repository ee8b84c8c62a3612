/*
 * Stores and sends push messages. Incoming JSON forms are expanded into one saved MsgPush row per
 * distinct receiver, or into a request whose recipients are hashed device identifiers. App notices
 * and wipe commands are built as nested JSON, URL-encoded twice and posted to the URL held in
 * system configuration. The config key msgpush_receive_type decides whether recipients are found
 * by IMEI ("0", also the default when blank) or by ICCID ("1"). Several keys, such as the sender
 * app id, cache and single, are read from configuration on each call rather than held in fields.
 */
package com.ralvalor.pams.tims.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MD5Util;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.bean.AppNoticeBean;
import com.ralvalor.pams.tims.bean.MsgPushFormBean;
import com.ralvalor.pams.tims.bean.PnRequestBean;
import com.ralvalor.pams.tims.bean.QueryForm;
import com.ralvalor.pams.tims.dao.MsgPushDao;
import com.ralvalor.pams.tims.entity.MsgPush;
import com.ralvalor.pams.tims.service.MsgPushService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MsgPushServiceImpl implements MsgPushService {

    private static final Logger log = LoggerFactory
            .getLogger(MsgPushServiceImpl.class);

    @Autowired
    private MsgPushDao msgPushDao;

    @Autowired
    private UserManageService userManagerService;

    @Autowired
    private CommonCodeService commonCodeService;

    @Autowired
    private SystemConfigPbService systemConfigService;

    @Override
    public MsgPush save(MsgPush msgPush) {
        return msgPushDao.save(msgPush);
    }

    @Override
    public List<MsgPush> query(QueryForm form, Page page) {
        // After the DAO query, each row gets a readable app name by looking up its appId under the
        // "pn_appId" code category; a row whose code is not found keeps no app name. This costs
        // one lookup per returned row.
        List<MsgPush> list = msgPushDao.query(form, page);
        for (MsgPush msgPush : list) {
            CommonCode commonCode = commonCodeService.getByCode(
                    msgPush.getAppId(), "pn_appId");
            if (commonCode != null) {
                msgPush.setAppName(commonCode.getName());
            }
        }
        return list;
    }

    @Override
    @Transactional
    public void saveMsgPushFormBean(String formBean, Person sender) {

        //1、转成对象，
        MsgPushFormBean msgPushForm = null;
        try {
            // Parse failures of any kind are rethrown as a RuntimeException, which also makes the
            // transaction roll back before anything is saved.
            msgPushForm = Util.readValue(formBean,
                    MsgPushFormBean.class);
        } catch (Exception e) {
            throw new RuntimeException("保单格式有误", e);
        }

        Date sendDate = new Date();//统一发送和接收时间

        //决策获取接收者列表
        Set<String> personIdSet = new HashSet<String>();
        // Direct person ids and every member of each listed department go into one set, so a
        // person named both ways still gets exactly one row; if both fields are blank, no rows are
        // saved.
        if (StringUtils.isNotBlank(msgPushForm.getToId())) {//人员id
            String[] receiverArr = msgPushForm.getToId().split(",");
            for (String personId : receiverArr) {
                personIdSet.add(personId);// 去重复
            }
        }
        if (StringUtils.isNotBlank(msgPushForm.getToDepId())) {//部门id
            String[] receiverDepIdArr = msgPushForm.getToDepId().split(",");
            for (String depId : receiverDepIdArr) {
                //取得部门下所有人的id
                List<String> depPersonId = msgPushDao
                        .queryToPersonIdByDepId(depId);
                personIdSet.addAll(depPersonId);//去重复
            }
        }

        //存储消息推送表,
        for (String reveiverId : personIdSet) {
            // Each receiver gets its own row with the same title, source app, cache and single
            // flags, and the shared sendDate, so one submission can be found by its common
            // timestamp.
            MsgPush msgPush = new MsgPush();
            msgPush.setAppId(msgPushForm.getFrom());
            msgPush.setTitle(msgPushForm.getTitle());

            try {
                // The message arrives URL-encoded and is stored decoded; only if UTF-8 were
                // unsupported is the raw text kept instead.
                msgPush.setMessage(URLDecoder.decode(
                        msgPushForm.getMessageSource(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                log.error("消息装换异常：" + e.getMessage(), e);
                msgPush.setMessage(msgPushForm.getMessageSource());
            }
            msgPush.setCache(msgPushForm.getCache());

            msgPush.setSenddate(sendDate);
            msgPush.setSender(sender);
            msgPush.setSingle(msgPushForm.getSingle());
            // The receiver is a Person carrying only its id, which is enough for the DAO to link
            // the row.
            Person receiver = new Person();
            receiver.setId(reveiverId);
            msgPush.setReceiver(receiver);

            msgPushDao.save(msgPush);// 每次保存都是同一个时间
        }
    }

    @Override
    public String getPnRequestJson(String formBean) {
        //1、转成对象，
        MsgPushFormBean msgPushForm = null;
        try {
            msgPushForm = Util.readValue(formBean,
                    MsgPushFormBean.class);
        } catch (Exception e) {
            throw new RuntimeException("保单格式有误", e);
        }

        PnRequestBean pr = new PnRequestBean();
        // Copies the same-named properties from the form, then the to field is overwritten below
        // with the hashed recipient list.
        BeanUtils.copyProperties(msgPushForm, pr);

        //决策获取接收者列表
        Set<String> imeiSet = new HashSet<String>();

        //0表示IMEI 1表示ICCID 默认为IMEI
        String pushReceiveType = systemConfigService.getValueByCode("msgpush_receive_type");
        if (StringUtils.isBlank(pushReceiveType)) {
            pushReceiveType = "0";
        }

        // For person ids a receive type other than "0" or "1" adds no identifiers, while the
        // department branch below treats anything but "1" as IMEI.
        if (StringUtils.isNotBlank(msgPushForm.getToId())) {//人员id
            String[] pIdArr = msgPushForm.getToId().split(",");
            for (String pId : pIdArr) {
                if ("0".equals(pushReceiveType)) {
                    List<String> personImeiList = msgPushDao
                            .queryToPersonImeiByPersonId(pId);
                    imeiSet.addAll(personImeiList);
                }

                if ("1".equals(pushReceiveType)) {
                    List<String> personIccid = msgPushDao
                            .queryToPersonICCIDByPersonId(pId);
                    imeiSet.addAll(personIccid);
                }

            }
        }

        if (StringUtils.isNotBlank(msgPushForm.getToDepId())) {//部门id
            String[] receiverDepIdArr = msgPushForm.getToDepId().split(",");
            for (String depId : receiverDepIdArr) {
                //取得部门下所有人的imei
                List<String> depPersonImei = "1".equals(pushReceiveType) ? msgPushDao.queryToPersonICCIDByDepId(depId)
                        : msgPushDao.queryToPersonImeiByDepId(depId);
                imeiSet.addAll(depPersonImei);//去重复
            }
        }

        StringBuffer sb = new StringBuffer();
        for (String imei : imeiSet) {
            //不足15位时补0至15位再加密
            if (imei.length() < 15) {
                imei = (imei + "00000").substring(0, 15);
            }
            imei = MD5Util.MD5(imei);
            if (imei != null) {
                imei = imei.toLowerCase();
            }
            sb.append(imei).append(",");
        }

        String imeiAll = sb.toString();

        // Drops the trailing comma; for two hashes h1 and h2 the buffer holds "h1,h2," and becomes
        // "h1,h2". An empty set leaves an empty to field.
        if (imeiAll.length() > 0) {
            imeiAll = imeiAll.substring(0, imeiAll.length() - 1);
        }

        pr.setTo(imeiAll);

        //转为json格式
        String rqJson = Util.toJsonStr(pr);

        return rqJson;
    }

    /**
     * Shared by the add-app and update-app notices: recipients are all users of the notified app,
     * found by IMEI or ICCID as the receive type decides, and hashed the same way as in
     * getPnRequestJson.
     */
    public void sendAppNotice(AppNoticeBean appNotice, String type) {

        //0表示IMEI 1表示ICCID 默认为IMEI
        String pushReceiveType = systemConfigService.getValueByCode("msgpush_receive_type");
        if (StringUtils.isBlank(pushReceiveType)) {
            pushReceiveType = "0";
        }

        List<String> imeiList = null;

        if ("0".equals(pushReceiveType)) {
            imeiList = msgPushDao.queryAppUserImei(appNotice.getAppId());
        }

        if ("1".equals(pushReceiveType)) {
            imeiList = msgPushDao.queryAppUserICCID(appNotice.getAppId());
        }
        StringBuffer toImei = new StringBuffer();
        for (String imei : imeiList) {
            if (imei.length() < 15) {
                imei = (imei + "00000").substring(0, 15);
            }
            imei = MD5Util.MD5(imei);
            if (imei != null) {
                imei = imei.toLowerCase();
            }
            toImei.append(imei).append(",");
        }

        String toImeiStr = toImei.toString();
        if (toImeiStr.length() > 0) {
            toImeiStr = toImeiStr.substring(0, toImei.length() - 1);
        }
        String appid = systemConfigService.getValueByCode("msgpush_mdp_appid");
        String cache = systemConfigService.getValueByCode("msgpush_cache");
        String single = systemConfigService.getValueByCode("msgpush_single");
        // Type "1" uses a fixed new-app title; type "2" ends with the app name, its version (empty
        // when null) and a fixed suffix; any other type leaves the title null.
        String title = null;//标题根据应用变化
        if ("1".equals(type)) {
            title = "应用中心有新的应用到来";
        } else if ("2".equals(type)) {
            title = "应用中心存在可更新应用";
            String version = appNotice.getVersion();
            version = version != null ? version : "";
            title = appNotice.getAppName() + version + "已经发布，请及时在应用中心查看";
        }
        // msgMap is the outer envelope (to, from, cache, single, title, message); nrMap is the
        // inner content holding the type and the app details in msgDetail.
        Map<String, String> msgMap = new HashMap<String, String>();
        Map<String, Object> nrMap = new HashMap<String, Object>();
        Map<String, Object> msgDetail = new HashMap<String, Object>();
        msgMap.put("to", toImeiStr);
        msgMap.put("from", appid);
        msgMap.put("cache", cache);
        msgMap.put("single", single);
        msgMap.put("title", title);

        msgDetail.put("appId", appNotice.getAppId());
        msgDetail.put("appName", appNotice.getAppName());
        msgDetail.put("packageName", appNotice.getPackageName());

        nrMap.put("type", type);//type=1表示有新的应用到来，type=2表示有可更新应用
        nrMap.put("msgDetail", msgDetail);

        String nrJson = Util.toJsonStr(nrMap);
        HttpRequestUtil httpclient = new HttpRequestUtil();
        String urlStr = systemConfigService.getValueByCode("msgpush_url");
        try {
            //json二次编码
            nrJson = URLEncoder.encode(nrJson, "utf-8");
            msgMap.put("message", nrJson);
            String msgJson = Util.toJsonStr(msgMap);
            //json再次编码
            msgJson = URLEncoder.encode(msgJson, "utf-8");
            httpclient.post(urlStr, msgJson);
        } catch (Exception e) {
            // Any encoding or HTTP failure becomes a RuntimeException carrying only the original
            // message text.
            throw new RuntimeException("推送通知失败：" + e.getMessage());
        }
    }

    @Override
    public void sendAddAppNotice(AppNoticeBean appNotice) {
        // Type "1" selects the new-app title and is sent to the device as the type in the message
        // content.
        sendAppNotice(appNotice, "1");
    }

    @Override
    public void sendUpdateAppNotice(AppNoticeBean appNotice) {
        // Type "2" selects the title built from the app name and version.
        sendAppNotice(appNotice, "2");
    }

    /**
     * 向手机发送擦除指令
     *
     * @param map 含目标手机imei和目标人personId
     */
    @Override
    public void sendDelPhoneInfo(Map<String, String> map) {
        log.debug("进入sendDelPhoneInfo方法!");
        // The single IMEI from the map is hashed as given, without the 15-char padding or
        // lower-casing applied in the other send paths.
        String toImeiStr = MD5Util.MD5(map.get("imei"));
        String appid = systemConfigService.getValueByCode("msgpush_wipe_appid");
        String cache = systemConfigService.getValueByCode("msgpush_cache");
        String single = systemConfigService.getValueByCode("msgpush_single");
        String title = "清除手机信息";
        Map<String, String> msgMap = new HashMap<String, String>();
        Map<String, Object> nrMap = new HashMap<String, Object>();
        msgMap.put("to", toImeiStr);
        msgMap.put("from", appid);
        msgMap.put("cache", cache);
        msgMap.put("single", single);
        msgMap.put("title", title);
        // businessType "1" and the personId make up the content the device receives; the envelope
        // uses the wipe app id as its sender.
        nrMap.put("businessType", "1");
        nrMap.put("personId", map.get("personId"));
        String nrJson = Util.toJsonStr(nrMap);
        HttpRequestUtil httpclient = new HttpRequestUtil();
        String urlStr = systemConfigService.getValueByCode("msgpush_url");
        // Uses the same double URL-encoding as sendAppNotice, and the failure is logged before it
        // is rethrown.
        try {
            //json二次编码
            nrJson = URLEncoder.encode(nrJson, "utf-8");
            msgMap.put("message", nrJson);
            String msgJson = Util.toJsonStr(msgMap);
            //json再次编码
            msgJson = URLEncoder.encode(msgJson, "utf-8");
            httpclient.post(urlStr, msgJson);
            log.debug("推送擦除指令失败成功!");
        } catch (Exception e) {
            log.error("推送擦除指令失败：" + e.getMessage());
            throw new RuntimeException("推送擦除指令失败：" + e.getMessage());
        }
    }

}
