package com.ralvalor.pams.tims.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFeedBackBean;
import com.ralvalor.pams.tims.entity.FeedBack;

import java.io.Serializable;
import java.util.List;

public interface FeedBackService {

	/**
	 * 反馈意见查询
	 * @param queryBean
	 * @param page
	 * @return java.util.List<com.ralvalor.pams.tims.bean.QueryFeedBackBean>
	 */
    List<QueryFeedBackBean> query(QueryFeedBackBean queryBean, Page page);

    /**
     * 根据ID查询反馈对象内容
     * @param id
     * @return
     */
	FeedBack getFeedbackDetail(Serializable id);
	
	/**
	 * 保存处理结果
	 * @param id
	 * @param handleResult
	 */
	void submitCljg(String id, String handleResult);


	/**
	 * This takes a whole entity. In the mapping, xgzt is written only through freedBackFirst, not
	 * through setXgzt.
	 */
	void update(FeedBack feedBack);
	
}
