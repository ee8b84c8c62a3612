package com.ralvalor.pams.tims.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.SuggestionBean;
import com.ralvalor.pams.tims.entity.Suggestion;
import com.ralvalor.pams.tims.entity.SuggestionFeedBack;

import java.util.List;

/**
 * Description  建议反馈
 */
public interface SuggestionDao {
    //条件分页查询
    List<Suggestion> query(SuggestionBean query, Page page);

    //id 查询建议
    Suggestion queryById(String id);

    //保存建议反馈
    void saveSuggestionFeedBack(SuggestionFeedBack feedBack);


}
