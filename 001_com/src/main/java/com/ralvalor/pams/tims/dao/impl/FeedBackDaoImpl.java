/*
 * Reads and updates feedback records through the shared BaseDao. query turns the filled-in fields
 * of a QueryFeedBackBean into an HQL filter with positional parameters, then hands a count query
 * and a list query, together with the page, to BaseDao. getFeedbackDetail loads one record by id,
 * and update writes a changed record back inside a transaction.
 */
package com.ralvalor.pams.tims.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.tims.bean.QueryFeedBackBean;
import com.ralvalor.pams.tims.dao.FeedBackDao;
import com.ralvalor.pams.tims.entity.FeedBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 文件名称：FeedBackDaoImpl.java
 * </p>
 * <p>
 * 文件描述：意见反馈的dao实现类
 * </p>
 * <p>
 * 内容摘要：意见反馈的dao实现类
 * </p>
 * 
 */
@Repository
public class FeedBackDaoImpl implements FeedBackDao {

    @Autowired
    private BaseDao baseDao;

    private static final Logger log = LoggerFactory.getLogger(FeedBackDaoImpl.class);

    @Override
    public List<QueryFeedBackBean> query(QueryFeedBackBean query, Page page) {
        // The always-true 1=1 lets every filter below begin with and, whatever filters came before
        // it.
        StringBuilder select = new StringBuilder("from FeedBack where 1=1 ");
        List<Object> list = new ArrayList<Object>();
        if (query != null) {
            // Text filters match anywhere in the column, so a jh of abc binds %abc%. Each
            // placeholder is appended together with its value, which keeps the list in the same
            // order as the question marks.
            if (StringUtils.isNotBlank(query.getJh())) {
                select.append(" and jh like ?");
                list.add("%"+query.getJh()+"%");
            }
            if (StringUtils.isNotBlank(query.getDwmc())) {
                select.append(" and dwmc like ?");
                list.add("%"+query.getDwmc()+"%");
            }
            if (StringUtils.isNotBlank(query.getMjxm())) {
                select.append(" and mjxm like ?");
                list.add("%"+query.getMjxm()+"%");
            }
            if (StringUtils.isNotBlank(query.getTitle())) {
                select.append(" and title like ?");
                list.add("%"+query.getTitle()+"%");
            }
            // Type, handling flag and module must match exactly, so their values are bound without
            // wildcards.
            if (StringUtils.isNotBlank(query.getYjlx())) {
                select.append(" and yjlx = ?");
                list.add(query.getYjlx());
            }
            if (StringUtils.isNotBlank(query.getClbz())) {
                select.append(" and clbz = ?");
                list.add(query.getClbz());
            }
            if (StringUtils.isNotBlank(query.getGnmk())) {
                select.append(" and gnmk = ?");
                list.add(query.getGnmk());
            }
            // The start date becomes the first second of its day and the end date below becomes
            // the last second of its day. A range whose two ends fall on the same day therefore
            // covers that whole day.
            if (StringUtils.isNotBlank(query.getStartDate())) {
                select.append(" and fksj >= ?");
                try {
                    Date startDate = Util.parseDate(query.getStartDate()+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    list.add(startDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            if (StringUtils.isNotBlank(query.getEndDate())) {
                select.append(" and fksj <= ?");
                try {
                    Date endDate = Util.parseDate(query.getEndDate()+" 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    list.add(endDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        // The ordering is appended before the count string is built, so the count query carries it
        // too. Both queries share every filter, so they count and list the same rows.
        select.append("  order by clbz,fksj");
        String selectCount = "select count(*) " + select.toString();
        // Stays null when no filter was set, and BaseDao then receives null in place of an empty
        // array.
        Object [] values = null;
        if (list.size()>0) {
            values = list.toArray(new Object[0]);
        }
        
        log.info(select.toString());

        return (List<QueryFeedBackBean>) baseDao.getListByHQL(selectCount, select.toString(), values, page);
    }

    @Override
    public void submitCljg(String id, String cljg) {
    }

    /**
     * Looks the entity up by its id through BaseDao and returns it unchanged.
     */
    @Override
    public FeedBack getFeedbackDetail(Serializable id) {
        FeedBack feedback = (FeedBack) baseDao.getObjectById(FeedBack.class, id);
        return feedback;
    }

    /**
     * Spring wraps the call in a transaction, so the update commits when the method returns
     * normally.
     */
    @Override
    @Transactional
    public void update(FeedBack feedback) {
        baseDao.update(feedback);

    }
}
