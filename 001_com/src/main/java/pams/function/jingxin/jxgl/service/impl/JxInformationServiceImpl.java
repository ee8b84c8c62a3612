/*
 * Forwards information operations to the remote server configured under JXMS_SERVER_URL. Each call
 * wraps a method name and parameters in a ReqBean and posts it as JSON. The reply is URL-decoded
 * as UTF-8 and parsed into a ResBean that is returned unchanged. List, add and edit send the whole
 * bean. View, delete and publish send only articleId, taken from the bean's id, together with
 * personId. viewInformation also escapes stray percent signs before decoding.
 */
package pams.function.jingxin.jxgl.service.impl;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.InformationBean;
import pams.function.jingxin.jxgl.bean.InformationListBean;
import pams.function.jingxin.jxgl.bean.ReqBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.service.JxInformationService;

@Service
public class JxInformationServiceImpl implements JxInformationService {

    /**
     * Looked up on every call to obtain the server URL.
     */
    @Autowired
    private SystemConfigService systemConfigService;

    /**
     * 获取信息列表
     * @param informationListBean
     * @return
     */
    @Override
    public ResBean queryList(InformationListBean informationListBean, PageParam page) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "QueryInformationList";
        ReqBean reqBean = new ReqBean();

        // Page number and size are copied into the caller's bean, which changes it, before the
        // bean is sent.
        informationListBean.setCurPageNo(page.getPage());
        informationListBean.setPageSize(page.getRows());

        reqBean.setMethod(method);
        reqBean.setParams(informationListBean);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);
        return resBean;
    }

    /**
     * 新增信息
     *
     * @param informationBean
     * @return
     */
    @Override
    public ResBean addInformation(InformationBean informationBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "AddInformation";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(informationBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }

    /**
     * 查看消息
     *
     * @param informationBean
     * @return
     */
    @Override
    public ResBean viewInformation(InformationBean informationBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "ViewInformation";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        // Only the article id and the person id are sent, not the whole bean.
        Map<String,Object> params = new HashMap<>();
        params.put("articleId",informationBean.getId());
        params.put("personId",informationBean.getPersonId());
        reqBean.setParams(params);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String jxResult = httpRequestUtil.postJson(url,param);
        // A '%' not followed by two hex digits becomes "%25", so URLDecoder does not throw on it.
        // For example, "50% off" becomes "50%25 off" and decodes back to "50% off", while "%41" is
        // left alone and decodes to "A".
        jxResult = jxResult.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        String result = java.net.URLDecoder.decode(jxResult,"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }

    /**
     * 编辑信息
     *
     * @param informationBean
     * @return
     */
    @Override
    public ResBean editInformation(InformationBean informationBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "EditInformation";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        // The whole bean is sent, so every field it carries goes to the server.
        reqBean.setParams(informationBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }

    /**
     * 删除信息
     *
     * @param informationBean
     * @return
     */
    @Override
    public ResBean delInformation(InformationBean informationBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "DelInformation";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        // As in viewInformation, only articleId and personId identify the item, but this reply is
        // decoded without escaping stray '%' first.
        Map<String,Object> params = new HashMap<>();
        params.put("articleId",informationBean.getId());
        params.put("personId",informationBean.getPersonId());
        reqBean.setParams(params);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }

    /**
     * 发布信息
     *
     * @param informationBean
     * @return
     */
    @Override
    public ResBean publishInformation(InformationBean informationBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "PublishInformation";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        // Publishing sends the same two keys as delete, and its reply is decoded the same way.
        Map<String,Object> params = new HashMap<>();
        params.put("articleId",informationBean.getId());
        params.put("personId",informationBean.getPersonId());
        reqBean.setParams(params);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }


}
