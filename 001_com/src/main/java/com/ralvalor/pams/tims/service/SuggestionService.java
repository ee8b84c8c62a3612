/*
 * Declares lookup and reply operations for Suggestion records: a paged query filtered by a
 * SuggestionBean, a fetch by id, and adding a SuggestionFeedBack reply.
 */
package com.ralvalor.pams.tims.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.SuggestionBean;
import com.ralvalor.pams.tims.entity.Suggestion;
import com.ralvalor.pams.tims.entity.SuggestionFeedBack;

import java.util.List;

public interface SuggestionService {

	/***
	 * 文体意见查询
	 * @param suggestionBean
	 * @param page
	 * @return
	 */
	List<Suggestion> query(SuggestionBean suggestionBean,Page page);
	
	Suggestion queryById(String id);
	
	/***
	 * 添加文体意见回复
	 * @param suggestionFeedBack
	 */
	void addSuggestionFeedBack(SuggestionFeedBack suggestionFeedBack);
}
