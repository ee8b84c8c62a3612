/*
 * Passes suggestion queries, lookup by id and saving a feedback entry on a suggestion straight to
 * SuggestionDao. Only the feedback save runs in its own transaction; the two reads use whatever
 * transaction the caller has. Paging and filtering depend entirely on the DAO's handling of the
 * bean and page.
 */
package com.ralvalor.pams.tims.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.SuggestionBean;
import com.ralvalor.pams.tims.dao.SuggestionDao;
import com.ralvalor.pams.tims.entity.Suggestion;
import com.ralvalor.pams.tims.entity.SuggestionFeedBack;
import com.ralvalor.pams.tims.service.SuggestionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SuggestionServiceImpl  implements  SuggestionService{
    @Autowired
    private SuggestionDao suggestionDao;

    @Override
    public List<Suggestion> query(SuggestionBean query, Page page) {
        return suggestionDao.query(query,page);
    }

    @Override
    public Suggestion queryById(String id) {
        return suggestionDao.queryById(id);
    }

    /**
     * The save runs in a transaction, so a runtime failure in the DAO rolls the new feedback row
     * back.
     */
    @Transactional
    @Override
    public void addSuggestionFeedBack(SuggestionFeedBack feedBack) {
         suggestionDao.saveSuggestionFeedBack(feedBack);
    }
}
