package com.ralvalor.pams.tims.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFeedBackBean;
import com.ralvalor.pams.tims.entity.FeedBack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 问题反馈管理
 */
public interface FeedBackDao {

    /**
     * 查询反馈list
     * @param query
     * @param page
     * @return
     */
    List<QueryFeedBackBean> query(QueryFeedBackBean query, Page page);

    /**
     * 根据ID查询问题反馈
     * @param id
     * @return
     */
    FeedBack getFeedbackDetail(Serializable id);

    /**
     * 更新
     * @param feedBack
     */
    void update(FeedBack feedBack);

    /**
     * 发送处理结果
     * @param feedbackId
     * @param cljg
     */
    void submitCljg(String feedbackId, String cljg);

}
