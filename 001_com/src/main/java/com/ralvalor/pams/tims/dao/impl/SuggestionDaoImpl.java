/*
 * Pages suggestion records joined to the person who submitted them, loads one suggestion by id,
 * and saves a feedback entry through the shared BaseDao.
 */
package com.ralvalor.pams.tims.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.SuggestionBean;
import com.ralvalor.pams.tims.dao.SuggestionDao;
import com.ralvalor.pams.tims.entity.Suggestion;
import com.ralvalor.pams.tims.entity.SuggestionFeedBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SuggestionDaoImpl implements SuggestionDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<Suggestion> query(SuggestionBean query, Page page) {
        // The join to t_person lets the submitter be searched by name. Both text filters below are
        // substring matches.
        String sql = "from t_wtyj_fk s ,t_person p where s.c_fkr_id = p.id";
        List<Object> list = new ArrayList<>();
        if (query != null && StringUtils.isNotBlank(query.getContent())) {
            sql += " and c_content like ? ";
            list.add("%" + query.getContent() + "%");
        }
        if (query != null && StringUtils.isNotBlank(query.getFkrName())) {
            sql += " and p.name like ? ";
            list.add("%" + query.getFkrName() + "%");
        }
        // The dates are bound as strings and converted by to_date with a day-only pattern, so no
        // time part is added to either bound.
        if (query != null && StringUtils.isNotBlank(query.getStartDate())) {
            sql += " and d_fksj >= to_date(?, 'YYYY-MM-DD')";
            list.add(query.getStartDate());
        }
        if (query != null && StringUtils.isNotBlank(query.getEndDate())) {
            sql += " and d_fksj <= to_date(?, 'YYYY-MM-DD')";
            list.add(query.getEndDate());
        }
        String select = "select * " + sql;
        // The count query shares every filter with the select, so both describe the same rows.
        String selectCount = "select count(id) " + sql;
        // Every value bound here is a String. With no filters the array is empty rather than null.
        String[] values = list.toArray(new String[0]);
        return (List<Suggestion>) baseDao.getListBySQL(selectCount, select, values, page, Suggestion.class);
    }

    @Override
    public Suggestion queryById(String id) {

        return (Suggestion) baseDao.getObjectById(Suggestion.class, id);
    }

    @Override
    public void saveSuggestionFeedBack(SuggestionFeedBack suggestionFeedBack) {
        baseDao.create(suggestionFeedBack);

    }

}
