/*
 * Forwards comment list and delete requests to a remote server, and enriches user beans from the
 * local database. Each remote call reads the server URL and a method name from SystemConfigService
 * and wraps them with the parameters in a ReqBean. It posts that as JSON, URL-decodes the reply as
 * UTF-8 and parses it into a ResponseBean. setUserBeanList needs no remote call: it gathers the
 * user ids, fetches the matching rows with one MomentDao query and copies names onto the beans in
 * place.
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.ReqBean;
import pams.function.jingxin.moments.bean.CommentBean;
import pams.function.jingxin.moments.bean.ParamBean;
import pams.function.jingxin.moments.bean.PersonDepBean;
import pams.function.jingxin.moments.bean.UserBean;
import pams.function.jingxin.moments.bean.result.ResponseBean;
import pams.function.jingxin.moments.dao.MomentDao;
import pams.function.jingxin.moments.service.CommentService;

@Service
public class CommentServiceImpl implements CommentService {
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private MomentDao momentDao;

    @Override
    public ResponseBean<CommentBean> getPamsCommentList(ParamBean paramBean) throws Exception {
        String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = systemConfigService.getValueByCode("JXMS_MOMENT_COMMENT_LIST");

        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        reqBean.setParams(paramBean);
        String param = Util.toJsonStr(reqBean);

        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String response = httpRequestUtil.postJson(url, param);
        // The reply is URL-decoded before parsing, so any "+" in it becomes a space and %XX
        // sequences become UTF-8 characters.
        response = URLDecoder.decode(response, "utf-8");

        return  (ResponseBean) Util.readValue(response, ResponseBean.class, CommentBean.class);
    }

    @Override
    public void setUserBeanList(List<UserBean> userBeanList){
        // Null or empty input leaves nothing to update, so no query is made.
        if(userBeanList == null || userBeanList.size() == 0){
            return ;
        }
        List<String> userIdList = new ArrayList<>();
        for(UserBean userBean : userBeanList){
            userIdList.add(userBean.getUserId());
        }
        // One query covers all ids instead of one per user; ids with no matching row are simply
        // absent from the result.
        List<PersonDepBean>  personDepBeanList = momentDao.queryPersonDepBeanList(userIdList);
        for(UserBean userBean : userBeanList){
            PersonDepBean personDepBean = findPersonDepBean(userBean.getUserId(), personDepBeanList);
            // Users with no matching row keep whatever userName and depName they already had.
            if(personDepBean != null){
                userBean.setUserName(personDepBean.getUserName());
                userBean.setDepName(personDepBean.getDepName());
            }
        }

    }
    /**
     * Linear scan that returns the first row whose userId equals the given id; a null or empty id,
     * or no rows, gives null.
     */
    private PersonDepBean findPersonDepBean(String userId, List<PersonDepBean> personDepBeanList){
        if(StringUtils.isEmpty(userId) || personDepBeanList == null || personDepBeanList.size() == 0){
            return null;
        }
        for(PersonDepBean personDepBean : personDepBeanList){
            if(userId.equals(personDepBean.getUserId())){
                return personDepBean;
            }
        }
        return null;

    }

    @Override
    public ResponseBean<String> deleteComment(String commentId) throws Exception{
        String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
        String method = systemConfigService.getValueByCode("JXMS_MOMENT_COMMENT_DELETE");

        ReqBean reqBean = new ReqBean();
        reqBean.setMethod(method);
        Map<String, Object> params = new HashMap<>();
        // The delete request carries sessionId "0" and ignoreCheckSession true beside the
        // commentId, all as plain entries of the params map.
        params.put("sessionId", "0");
        params.put("ignoreCheckSession", true);
        params.put("commentId", commentId);
        reqBean.setParams(params);

        String param = Util.toJsonStr(reqBean);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String response = httpRequestUtil.postJson(url, param);
        response = URLDecoder.decode(response, "utf-8");

        return  (ResponseBean) Util.readValue(response, ResponseBean.class, String.class);
    }

}
