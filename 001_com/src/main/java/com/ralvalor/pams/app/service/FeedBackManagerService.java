package com.ralvalor.pams.app.service;

import com.ralvalor.pams.app.bean.AppFeedBackQueryBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyQueryBean;

/**
 * All reads return strings, not typed beans. Removing feedback and removing one reply are separate
 * calls, each taking the acting user's id.
 */
public interface FeedBackManagerService {
	/**查看应用反馈
	* <li>description 查看应用反馈
	* @param appFeedBackQueryBean
	* @return 
	*/
	public String getListFeedBack(AppFeedBackQueryBean appFeedBackQueryBean);
	/**反馈详情
	* <li>description 反馈详情
	* @param feedBackId 反馈id
	* @return 
	*/
	public String getFeedBackDetailById(String feedBackId);
	
	/**反馈回复列表
	* <li>description 反馈回复列表
	* @param  appFeedBackReplyQueryBean
	* @return 
	*/
	public String getlistReplyByFeedBackId(AppFeedBackReplyQueryBean appFeedBackReplyQueryBean);
	/**删除反馈
	* <li>description 删除反馈
	* @param feedBackId 反馈id
	* @param userId 用户id
	*/
	public void removeFeedBackByID(String feedBackId,String userId);
	/**删除反馈回复
	* <li>description 删除反馈回复
	* @param replyId 反馈回复id
	* @param userId 用户id
	*/
	public void removeFeedbackReply(String replyId, String userId);

	/**新增反馈回复
	* <li>description 新增反馈回复
	* @param appFeedBackReplyBean
	*/
	public void addReply(AppFeedBackReplyBean appFeedBackReplyBean);

}
