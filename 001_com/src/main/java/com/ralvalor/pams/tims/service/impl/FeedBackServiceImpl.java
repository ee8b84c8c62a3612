/*
 * Delegates every feedback operation straight to FeedBackDao, so queries, detail lookup and both
 * write paths are shaped entirely by the DAO. Only update runs in its own Spring transaction here;
 * the other methods inherit whatever transaction the caller already holds, if any.
 */
package com.ralvalor.pams.tims.service.impl;

import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFeedBackBean;
import com.ralvalor.pams.tims.dao.FeedBackDao;
import com.ralvalor.pams.tims.entity.FeedBack;
import com.ralvalor.pams.tims.service.FeedBackService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FeedBackServiceImpl implements FeedBackService {

    /**
     * Receives every read and write this service performs.
     */
    @Autowired
    private FeedBackDao feedBackDao;

    @Autowired
    private PersonDao personDao;

    @Override
    public List<QueryFeedBackBean> query(QueryFeedBackBean queryBean, Page page) {
        return feedBackDao.query(queryBean, page);
    }

    @Override
    public FeedBack getFeedbackDetail(Serializable id) {
        return feedBackDao.getFeedbackDetail(id);
    }

    /**
     * The transaction boundary means a failing DAO update rolls back when a runtime exception
     * escapes.
     */
    @Override
    @Transactional
    public void update(FeedBack feedBack) {
        feedBackDao.update(feedBack);
    }

    @Override
    public void submitCljg(String id, String cljg) {
        feedBackDao.submitCljg(id,cljg);
    }
}
