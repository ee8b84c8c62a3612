/*
 * Forwards topic list and delete requests to a remote server, and builds person search results
 * from the local database. The two remote methods follow the same path: server URL and method name
 * from SystemConfigService, a ReqBean posted as JSON, and the reply URL-decoded as UTF-8 and
 * parsed into a ResponseBean. searchPersonName makes no remote call; it maps MomentDao name-prefix
 * rows to SearchNodeBean entries.
 */
package pams.function.jingxin.moments.service.impl;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.ReqBean;
import pams.function.jingxin.moments.bean.ParamBean;
import pams.function.jingxin.moments.bean.PersonDepBean;
import pams.function.jingxin.moments.bean.SearchNodeBean;
import pams.function.jingxin.moments.bean.TopicBean;
import pams.function.jingxin.moments.bean.result.ResponseBean;
import pams.function.jingxin.moments.dao.MomentDao;
import pams.function.jingxin.moments.service.TopicService;

@Service
public class TopicServiceImpl implements TopicService {
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private MomentDao momentDao;

    @Override
    public ResponseBean<TopicBean> getPamsTopicList(ParamBean paramBean) throws Exception{
        String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = systemConfigService.getValueByCode("JXMS_MOMENT_TOPIC_LIST");

        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(paramBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String response = httpRequestUtil.postJson(url, param);
        response = URLDecoder.decode(response, "utf-8");

        return  (ResponseBean) Util.readValue(response, ResponseBean.class, TopicBean.class);
    }

    @Override
    public ResponseBean<String> deleteTopic(String topicId) throws Exception{
        String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = systemConfigService.getValueByCode("JXMS_MOMENT_TOPIC_DELETE");

        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        Map<String, Object> params = new HashMap<>();
        // As in the comment delete, the params map carries sessionId "0" and ignoreCheckSession
        // true together with the topicId.
        params.put("sessionId", "0");
        params.put("ignoreCheckSession", true);
        params.put("topicId", topicId);
        reqBean.setParams(params);

        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String response = httpRequestUtil.postJson(url, param);
        response = URLDecoder.decode(response, "utf-8");

        return  (ResponseBean) Util.readValue(response, ResponseBean.class, String.class);
    }

    @Override
    public List<SearchNodeBean> searchPersonName(String name, int limit){
        List<SearchNodeBean> searchNodeBeanList = new ArrayList<>();
        // An empty name makes the DAO return an empty list at once, so this method then returns an
        // empty list too.
        List<PersonDepBean> personDepBeanList = momentDao.queryPersonDepBeanList(name, limit);
        // A null result is treated like an empty one.
        if(personDepBeanList == null || personDepBeanList.size() == 0){
            return searchNodeBeanList;
        }
        for(PersonDepBean personDepBean : personDepBeanList){
            SearchNodeBean searchNodeBean = new SearchNodeBean();
            // nodeId is the person id from t_person.
            searchNodeBean.setNodeId(personDepBean.getUserId());
            // The display text joins name and department with an underscore: userName "A" in
            // depName "Sales" gives "A_Sales". A null part appears as "null".
            searchNodeBean.setText(personDepBean.getUserName() + "_" + personDepBean.getDepName());
            // name keeps the bare user name, separate from the combined display text.
            searchNodeBean.setName(personDepBean.getUserName());
            searchNodeBeanList.add(searchNodeBean);
        }
        return searchNodeBeanList;
    }
}
