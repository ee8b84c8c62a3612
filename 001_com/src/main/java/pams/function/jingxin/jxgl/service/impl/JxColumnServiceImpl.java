/*
 * Forwards column operations to a remote server whose URL is read from system configuration under
 * JXMS_SERVER_URL. Each method wraps a method name and a parameter bean in a ReqBean, serializes
 * it to JSON and posts it. The reply is URL-decoded as UTF-8 and parsed into a ResBean. Detail
 * lookups then re-serialize the reply's info object and read it back as the typed bean.
 * queryColumnListForSelect reuses queryList and turns its rows into code/name option maps headed
 * by a localized placeholder.
 */
package pams.function.jingxin.jxgl.service.impl;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.ColumnBean;
import pams.function.jingxin.jxgl.bean.ColumnGrabConfigBean;
import pams.function.jingxin.jxgl.bean.ColumnListBean;
import pams.function.jingxin.jxgl.bean.PageList;
import pams.function.jingxin.jxgl.bean.ReqBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.service.JxColumnService;

@Service
public class JxColumnServiceImpl implements JxColumnService {

    /**
     * Used only to look up the localized placeholder label in queryColumnListForSelect.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    /**
     * Supplies the server URL, which is looked up again on every call rather than kept in a field.
     */
    @Autowired
    SystemConfigService systemConfigService;

    /**
     * 获取栏目列表
     * @param columnListBean
     * @return
     */
    @Override
    public ResBean queryList(ColumnListBean columnListBean, PageParam page) throws Exception{
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "QueryColumnList";
        ReqBean reqBean = new ReqBean();
        // Paging is written into the caller's bean before serialization, so the caller's
        // columnListBean is changed.
        columnListBean.setCurPageNo(page.getPage());
        columnListBean.setPageSize(page.getRows());
        reqBean.setMethod(method);
        reqBean.setParams(columnListBean);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // Decoding turns '+' into a space, and a '%' that is not followed by two hex digits makes
        // URLDecoder throw IllegalArgumentException.
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);

        return resBean;
    }

    /**
     * 保存采集栏目
     * @param columnBean
     * @return
     */
    @Override
    public ResBean saveColumn(ColumnBean columnBean) throws Exception{
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod("addColumn");
        reqBean.setParams(columnBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        return resBean;
    }

    /**
     * 查询栏目详情
     * @param columnBean
     * @return
     */
    @Override
    public ColumnBean getColumnDetail(ColumnBean columnBean) throws Exception{
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod("queryColumnDetail");
        reqBean.setParams(columnBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result, ResBean.class);
        // If parsing yields null, returnJson stays null and nothing is read from the reply.
        Object returnJson = null;
        if(null!=resBean){
            returnJson = resBean.getResult().getInfo();
        }
        // Round-tripping through JSON converts the untyped info object into a ColumnBean.
        String resStr = Util.toJsonStr(returnJson);
        ColumnBean returnColumnBean = Util.readValue(resStr, ColumnBean.class);
        return returnColumnBean;
    }

    /**
     * 获取采集配置详情
     * @param cgcb
     * @return
     */
    @Override
    public ColumnGrabConfigBean getColumnGrabConfigById(ColumnGrabConfigBean cgcb) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "GetColumnGrabConfigById";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(cgcb);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // This reply is parsed as it arrives, without the URL decoding the other calls in this
        // class apply.
        String result = httpRequestUtil.postJson(url,param);
        ResBean resBean = Util.readValue(result, ResBean.class);
        Object returnJson = null;
        if(null!=resBean){
            returnJson = resBean.getResult().getInfo();
        }
        // Round-tripping through JSON converts the untyped info object into a
        // ColumnGrabConfigBean.
        String resStr = Util.toJsonStr(returnJson);
        ColumnGrabConfigBean cgcBean = Util.readValue(resStr, ColumnGrabConfigBean.class);
        return cgcBean;
    }

    /**
     * 根据ID修改栏目的采集配置
     * @param cgcBean
     * @return
     */
    @Override
    public ResBean updateColumnGrabConfig(ColumnGrabConfigBean cgcBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "UpdateColumnGrabConfig";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(cgcBean);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);
        return resBean;
    }

    /**
     * Sends UpdateColumn with the whole column bean and returns the server's ResBean as parsed.
     */
    @Override
    public ResBean updateColumn(ColumnBean columnBean) throws Exception {
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "UpdateColumn";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(columnBean);
        String params = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,params),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);
        return resBean;
    }

    /**
     * 获取栏目列表
     * @param columnListBean
     * @return
     */
    @Override
    public List<Map<String, Object>> queryColumnListForSelect(ColumnListBean columnListBean, PageParam page,int newsSourceType) throws Exception{
        // With no paging given, only page "1" of "50" rows is requested, so at most the first 50
        // columns can become options.
        if(page==null){
            page = new PageParam();
            page.setPage("1");
            page.setRows("50");
        }
        columnListBean.setPersonId(columnListBean.getPersonId());
        ResBean resBean = queryList(columnListBean,page);

        Object returnJson = null;
        if(null!=resBean){
            returnJson = resBean.getResult().getInfo();
        }
        
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        // The placeholder entry with an empty code is always first, even when no column matches.
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put("code", "");
        map0.put("name", MessageManager.getProMessage(message,"commontree.commoncode.select"));
        listmap.add(map0);

        // channelId must parse as a long; a null or non-numeric value throws
        // NumberFormatException. For example, with channelId "0" the remote list is still fetched,
        // but only the placeholder is returned.
        if(Long.parseLong(columnListBean.getChannelId())>0){
            String resStr = Util.toJsonStr(returnJson);
            // The info object is re-read as a PageList of ColumnListBean so that its rows are
            // typed.
            PageList<ColumnListBean>  pageList =  Util.readValue(resStr, PageList.class,ColumnListBean.class);
            List<ColumnListBean> columnBeanList =pageList.getRows();
            
            for (ColumnListBean columnBeanSelect:columnBeanList) {
            	// Filtering happens after paging, so fewer rows than requested may remain. For
            	// example, with newsSourceType 2 a column whose type is "1" is skipped. A column
            	// whose type is null or not numeric makes parseInt throw whenever the filter is
            	// active.
            	if (newsSourceType != 0 && Integer.parseInt(columnBeanSelect.getNewsSourceType()) != newsSourceType) {
            		continue;
            	}
                // Each option maps code to the column id and name to the column name.
                Map<String, Object> typMap = new HashMap<String, Object>();
                typMap.put("code", columnBeanSelect.getId());
                typMap.put("name", columnBeanSelect.getName());
                listmap.add(typMap);
            }
        }

        return listmap;
    }

    /**
     * 启动栏目
     * @param columnBean
     * @return
     */
    @Override
    public ResBean startColumn(ColumnBean columnBean) throws Exception {
        // Sends StartColumn with the column bean; the remote server decides the outcome, and it is
        // returned as a ResBean.
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "StartColumn";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(columnBean);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);
        return resBean;
    }

    /**
     * 停止栏目
     * @param columnBean
     * @return
     */
    @Override
    public ResBean stopColumn(ColumnBean columnBean) throws Exception {
        // Sends StopColumn with the column bean; the result is returned as the server's parsed
        // ResBean.
        String url = this.systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = "StopColumn";
        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(columnBean);
        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String result = java.net.URLDecoder.decode(httpRequestUtil.postJson(url,param),"utf-8");
        ResBean resBean = Util.readValue(result,ResBean.class);
        return resBean;
    }
}
