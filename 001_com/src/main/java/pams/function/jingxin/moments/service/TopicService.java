/*
 * Declares topic listing and deletion, which the implementation forwards to a remote server, and a
 * person name search that returns at most limit search nodes.
 */
package pams.function.jingxin.moments.service;

import java.util.List;

import pams.function.jingxin.moments.bean.ParamBean;
import pams.function.jingxin.moments.bean.SearchNodeBean;
import pams.function.jingxin.moments.bean.TopicBean;
import pams.function.jingxin.moments.bean.result.ResponseBean;

public interface TopicService {
	ResponseBean<TopicBean> getPamsTopicList(ParamBean paramBean) throws Exception;

    ResponseBean<String> deleteTopic(String topicId) throws Exception;

    List<SearchNodeBean> searchPersonName(String name, int limit);
}
