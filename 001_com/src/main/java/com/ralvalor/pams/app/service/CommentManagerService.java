package com.ralvalor.pams.app.service;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppCommentQueryBean;
import com.ralvalor.pams.app.bean.AppCommentReplyBean;
import com.ralvalor.pams.app.bean.AppCommentReplyQueryBean;

/**
 * Lists return JSON strings, but getCommentDetail returns a JSONObject. Both deletes take the
 * acting user's id with the target id.
 */
public interface CommentManagerService {
	//查看评论详细信息
	public JSONObject getCommentDetail(String id);
	/**查看列表评论
	* <li>description 查看列表评论
	* @param appCommentQueryBean 查询条件
	* @return 
	*/
	public String getCommentList(AppCommentQueryBean appCommentQueryBean);
	/**查看列表评论回复
	* <li>description 查看列表评论回复
	* @param appCommentReplyQueryBean 查询条件
	* @return 
	*/
	public String getCommentReplyList(AppCommentReplyQueryBean appCommentReplyQueryBean);
	/**新增评论回复
	* <li>description 新增评论回复
	* @param appCommentReplyBean 参数
	*/
	public void addReply(AppCommentReplyBean appCommentReplyBean);
	/**删除评论回复
	* <li>description 删除评论回复
	* @param replyId 评论回复id
	* @param userId 用户id
	*/
	public void deleteReplyById(String replyId,String userId);

	/**删除评论
	* @param id 评论id
	* @param userId 用户id
	*/
	public void deleteCommentById(String id, String userId);

}
